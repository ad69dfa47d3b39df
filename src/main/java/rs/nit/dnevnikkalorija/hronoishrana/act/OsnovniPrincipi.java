/*
 * Shows two swipeable tabs, one holding an OsnovniFragment and one a RestrictionsFragment, in a
 * ViewPager linked to a TabLayout. onCreate inflates the layout and fills the pager through
 * setupPager. It then reads the "fid" extra into foodId and binds and titles the tabs. Titles are
 * set by index after binding, so their order must match the order in which setupPager adds the
 * fragments.
 */
package rs.nit.dnevnikkalorija.hronoishrana.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.fragment.OsnovniFragment;
import rs.nit.dnevnikkalorija.hronoishrana.fragment.RestrictionsFragment;

public class OsnovniPrincipi extends AppCompatActivity{
    private ViewPager viewPager;
    private PrincipleTabAdapter principleAdapter;
    private String foodId;
    /**
     * Uses a RecipeTabAdapter because that type offers addFragment. The order of adding fixes tab
     * order: position 0 is OsnovniFragment and position 1 is RestrictionsFragment.
     */
    private void setupPager(ViewPager mViewPager){
        RecipeTabAdapter adapter = new RecipeTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new OsnovniFragment());
        adapter.addFragment(new RestrictionsFragment());
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osnovni_principi);
        principleAdapter = new PrincipleTabAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.vpContainer);
        setupPager(viewPager);

        Intent intent = getIntent();
        foodId = intent.getStringExtra("fid");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabsLayout);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) and getTabAt(1)
        // exist only because setupPager added two fragments before this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Osnovni principi");
        tabLayout.getTabAt(1).setText("Restrikcije");

    }
}
