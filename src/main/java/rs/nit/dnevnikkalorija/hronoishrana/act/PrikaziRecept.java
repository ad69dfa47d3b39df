/*
 * Shows one recipe in three tabs, RecipeFragment, IngredientsFragment and PreparationFragment,
 * hosted in a ViewPager linked to a TabLayout. The recipe id arrives as the "fid" intent extra and
 * is kept in foodId. The fragments read it back by casting their activity and calling getFoodId.
 * Tab titles are set by index, so they must follow the order in which setupPager adds the
 * fragments.
 */
package rs.nit.dnevnikkalorija.hronoishrana.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.fragment.IngredientsFragment;
import rs.nit.dnevnikkalorija.hronoishrana.fragment.PreparationFragment;
import rs.nit.dnevnikkalorija.hronoishrana.fragment.RecipeFragment;

public class PrikaziRecept extends AppCompatActivity {
    private ViewPager viewPager;
    private RecipeTabAdapter recipeAdapter;
    private String foodId;

    /**
     * Adds the fragments in tab order; positions 0, 1 and 2 must line up with the three titles set
     * in onCreate.
     */
    private void setupPager(ViewPager mViewPager){
        RecipeTabAdapter adapter = new RecipeTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new RecipeFragment());
        adapter.addFragment(new IngredientsFragment());
        adapter.addFragment(new PreparationFragment());
        mViewPager.setAdapter(adapter);
    }

    /**
     * Read by the tab fragments through a cast of getActivity(). Returns null until onCreate has
     * read the extra, or when the intent carries no "fid".
     */
    public String getFoodId(){
        return foodId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prikazi_recept);
        recipeAdapter = new RecipeTabAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.vpContainer);
        setupPager(viewPager);

        Intent intent = getIntent();
        foodId = intent.getStringExtra("fid");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabsLayout);
        // Creates one tab per page, so the three getTabAt calls below rely on setupPager having
        // added exactly three fragments.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Recept");
        tabLayout.getTabAt(1).setText("Sastojci");
        tabLayout.getTabAt(2).setText("Priprema");

    }


}
