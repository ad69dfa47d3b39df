package rs.nit.dnevnikkalorija.hronoishrana.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no way to add fragments, so its list stays empty and it reports zero pages.
 */
public class PrincipleTabAdapter extends r {
    private final List<Fragment> fragments = new ArrayList<>();
    public PrincipleTabAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }


    @Override
    public int b() {
        return fragments.size();
    }

}
