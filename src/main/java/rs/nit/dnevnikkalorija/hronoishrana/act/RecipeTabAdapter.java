/*
 * Pager adapter over an internal list: addFragment appends, getItem returns the fragment at a
 * position and getCount returns the list size, so pages appear in the order they were added.
 */
package rs.nit.dnevnikkalorija.hronoishrana.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecipeTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    public RecipeTabAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    /**
     * Must be called before the adapter is set on a ViewPager, as both activities do. This method
     * does not notify the pager that the list changed.
     */
    public void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
