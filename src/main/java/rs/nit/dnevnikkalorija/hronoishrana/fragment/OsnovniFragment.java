/*
 * Shows the first tab of OsnovniPrincipi: it inflates its layout and requests a banner ad and an
 * interstitial ad. Both requests read the consent status from ConsentInformation. When the status
 * is NON_PERSONALIZED, they pass an "npa" extra of "1" to the AdMob adapter. The interstitial is
 * shown as soon as it finishes loading, so it may appear each time this fragment's view is
 * created.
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
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.model.Namirnice;
import rs.nit.dnevnikkalorija.hronoishrana.model.Priprema;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

public class OsnovniFragment extends Fragment {
    private AdView adView;
    private List<Recepti> recipes = new ArrayList<>();
    private List<Priprema> preparations = new ArrayList<>();
    private List<Namirnice> ingredients = new ArrayList<>();
    private InterstitialAd interstitialAd;

    private void loadBannerAd() {
        Bundle extras = new Bundle();
        // getActivity() must be non-null for the consent lookup, which holds while onCreateView
        // runs.
        if (ConsentInformation.getInstance(getActivity()).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            // "npa" set to "1" is the AdMob extra for non-personalized ads; any other status sends
            // an empty extras bundle.
            extras.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // Callbacks are empty or defer to the superclass, so ad events have no effect on this
        // fragment.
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
        View mainView = inflater.inflate(R.layout.tab_fragment_osnovni, container, false);
        adView = (AdView) mainView.findViewById(R.id.adView);
        // The interstitial starts loading before the banner; both use getActivity(), so they run
        // here while the fragment is attached.
        loadInterstitialAd();
        loadBannerAd();
        return mainView;
    }

    /**
     * Builds a new ad and request on every call, with the same consent extras as the banner. The
     * listener is attached after loadAd; its callback does nothing unless interstitialAd.isLoaded()
     * returns true.
     */
    public void loadInterstitialAd() {
        Bundle extras = new Bundle();
        if (ConsentInformation.getInstance(getActivity()).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        interstitialAd = new InterstitialAd(getActivity());
        // The ad unit id comes from the interstitial_full_screen string resource.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The isLoaded check guards show() even inside the loaded callback.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }
}
