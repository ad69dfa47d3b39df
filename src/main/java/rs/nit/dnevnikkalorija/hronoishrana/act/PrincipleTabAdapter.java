/*
 * Pager adapter backed by a final list: getItem returns the fragment at a position and getCount
 * returns the list size, so valid positions run from 0 to size minus one.
 */
package rs.nit.dnevnikkalorija.hronoishrana.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrincipleTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    public PrincipleTabAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list makes List.get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

}
