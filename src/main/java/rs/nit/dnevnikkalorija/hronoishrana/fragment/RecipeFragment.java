/*
 * Shows the header of one recipe: date, author, time, description, name and image. onCreateView
 * binds the views, starts loadRecipe with the id from PrikaziRecept, then loads an interstitial
 * and a banner ad. loadRecipe queries "recepti" by "fid", and each match calls showRecipe, which
 * fills the views from the first match. Both ad requests add an "npa" extra of "1" when
 * ConsentInformation reports NON_PERSONALIZED, and the interstitial is shown as soon as it loads.
 * onDestroyView detaches the recipe listener.
 */
package rs.nit.dnevnikkalorija.hronoishrana.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.act.PrikaziRecept;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

public class RecipeFragment extends Fragment {
    private TextView dateView;
    private TextView authorView;
    private TextView timeView;
    private TextView descView;
    private TextView nameView;
    private ImageView imageView;
    /**
     * Appended to per match; only index 0 is displayed, so a second match changes nothing on
     * screen.
     */
    private List<Recepti> recipes = new ArrayList<>();
    private DatabaseReference database;
    private DatabaseReference recipeRef;
    /** What this view listens to; the listener stops when the view is destroyed. */
    private Query recipeQuery;
    private ChildEventListener recipeListener;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Called just after an append, so the list is non-empty. getSlika() must return non-null or
     * toString throws. The value "nema slike" selects the bundled nemaslike drawable, and any
     * other value is handed to Glide to load.
     */
    private void showRecipe() {
        dateView.setText(recipes.get(0).getDatum());
        authorView.setText(recipes.get(0).getAutor());
        timeView.setText(recipes.get(0).getVreme());
        descView.setText(recipes.get(0).getOpis());
        nameView.setText(recipes.get(0).getNaziv());
        (recipes.get(0).getSlika().toString().equals("nema slike") ?
                Glide.with(getActivity()).load(R.drawable.nemaslike) :
                Glide.with(getActivity()).load(recipes.get(0).getSlika().toString())).into(imageView);

    }

    /**
     * Needs adView from onCreateView and an attached activity for the consent lookup.
     */
    private void loadBannerAd() {
        Bundle extras = new Bundle();
        // Any status other than NON_PERSONALIZED sends an empty extras bundle, so the request is
        // personalized by default.
        if (ConsentInformation.getInstance(getActivity()).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // Callbacks are empty or defer to the superclass, so ad events have no effect here.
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

    private void loadRecipe(String recipeId) {
        database = FirebaseDatabase.getInstance().getReference();
        recipeRef = database.child("recepti");
        // Matches recipes whose "fid" child equals the id, at most 50; each one arrives through
        // onChildAdded.
        recipeQuery = recipeRef.orderByChild("fid").equalTo(recipeId).limitToFirst(50);
        recipeListener = recipeQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildRemoved(com.google.firebase.database.DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildAdded(com.google.firebase.database.DataSnapshot dataSnapshot, String s) {
                // Each match is mapped onto Recepti and appended, then the views are refilled from
                // index 0.
                Recepti recepti = dataSnapshot.getValue(Recepti.class);
                recipes.add(recepti);
                showRecipe();
            }

            @Override
            public void onChildChanged(com.google.firebase.database.DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildMoved(com.google.firebase.database.DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.tab_fragment_recept, container, false);
        dateView = (TextView) mainView.findViewById(R.id.fragmentrecept_txtdatum);
        authorView = (TextView) mainView.findViewById(R.id.fragmentrecept_txtautor);
        timeView = (TextView) mainView.findViewById(R.id.fragmentrecept_txtvreme);
        descView = (TextView) mainView.findViewById(R.id.fragmentrecept_opis);
        nameView = (TextView) mainView.findViewById(R.id.fragmentrecept_naziv);
        imageView = (ImageView) mainView.findViewById(R.id.fragmentrecept_slika);
        adView = (AdView) mainView.findViewById(R.id.adView);
        // The cast ties this fragment to PrikaziRecept, and the views must be bound above before
        // any match can call showRecipe.
        loadRecipe(((PrikaziRecept) getActivity()).getFoodId());

        // The interstitial starts before the banner; both need getActivity(), which is available
        // while the view is being created.
        loadInterstitialAd();
        loadBannerAd();
        return mainView;
    }

    @Override
    public void onDestroyView() {
        // recipeQuery is set in onCreateView, so it is non-null here; after this no match can
        // refill the views.
        recipeQuery.removeEventListener(recipeListener);
        super.onDestroyView();
    }

    /**
     * Builds a new ad on every call, with the same consent extras as the banner. The listener is
     * attached after loadAd; its callback does nothing unless interstitialAd.isLoaded() returns true.
     */
    public void loadInterstitialAd() {
        Bundle extras = new Bundle();
        if (ConsentInformation.getInstance(getActivity()).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        // Each call builds a new ad and replaces the previous instance in the field.
        interstitialAd = new InterstitialAd(getActivity());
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
