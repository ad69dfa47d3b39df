/*
 * Shows the restrictions tab of OsnovniPrincipi: onCreateView inflates its layout, finds the
 * AdView and loads a banner into it. The banner request carries an "npa" extra of "1" only when
 * ConsentInformation reports NON_PERSONALIZED. The ad listener's callbacks are empty or defer to
 * the superclass.
 */
package rs.nit.dnevnikkalorija.hronoishrana.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rs.nit.dnevnikkalorija.hronoishrana.R;

public class RestrictionsFragment extends Fragment {
    private AdView adView;
    /**
     * Needs adView to be set first, so onCreateView looks it up before calling this.
     */
    private void loadBannerAd() {
        Bundle extras = new Bundle();
        // getActivity() feeds the consent lookup, so this must run while the fragment is attached.
        if (ConsentInformation.getInstance(getActivity()).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.tab_fragment_restrikcije, container, false);
        adView = (AdView) mainView.findViewById(R.id.adView);
        loadBannerAd();
        return mainView;
    }
}
