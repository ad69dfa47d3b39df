/*
 * Shows one recipe's name, image and ingredient list inside a PrikaziRecept screen, with a banner
 * ad below. onCreateView binds the views, reads the food id from the host activity, starts a
 * Realtime Database query on recepti for entries whose fid equals that id, and requests the ad.
 * Each match is appended to recipes, and showRecipe then draws the first entry and subscribes to
 * namirnice/<id>. That subscription rebuilds the ingredient list and its adapter on every change.
 * Both listeners are kept in fields so that onDestroyView can detach them.
 */
package rs.nit.dnevnikkalorija.hronoishrana.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.act.PrikaziRecept;
import rs.nit.dnevnikkalorija.hronoishrana.adapter.IngredientAdapter;
import rs.nit.dnevnikkalorija.hronoishrana.model.Namirnice;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

public class IngredientsFragment extends Fragment {

    /**
     * Set from the host activity in onCreateView; used both as the fid matched in recepti and as
     * the key under namirnice.
     */
    String recipeId;
    private TextView nameView;
    private ImageView imageView;
    private RecyclerView ingredientList;
    private IngredientAdapter adapter;
    private AdView adView;

    /**
     * Matches are appended in arrival order, but only index 0 is ever displayed, so a later match
     * redraws the first recipe.
     */
    private List<Recepti> recipes = new ArrayList<Recepti>();
    /**
     * Replaced with a new list on every snapshot rather than cleared, so an adapter built on the
     * old list keeps its own contents.
     */
    private List<Namirnice> ingredients = new ArrayList<Namirnice>();

    private DatabaseReference rootRef, recipesRef, ingredientsRef;
    /** What this view listens to; the listeners stop when the view is destroyed. */
    private Query recipeQuery;
    private ChildEventListener recipeListener;
    private ValueEventListener ingredientsListener;

    public IngredientsFragment() {
    }

    /**
     * Called after each recipe match; the path depends only on recipeId, so repeated calls
     * re-subscribe to the same node.
     */
    private void loadIngredients() {
        rootRef = FirebaseDatabase.getInstance().getReference();
        // A later recipe match replaces the ingredient listener of an earlier one.
        if (ingredientsListener != null) ingredientsRef.removeEventListener(ingredientsListener);

        // For example, recipeId "42" gives the path namirnice/42.
        ingredientsRef = rootRef.child("namirnice/" + recipeId);
        ingredientsListener = ingredientsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A value snapshot carries the whole node, so the list is rebuilt from scratch
                // instead of being appended to.
                ingredients = new ArrayList<>();
                for (DataSnapshot ing : snapshot.getChildren()) {
                    String ime = ing.child("ime").getValue().toString();
                    String jedmere = ing.child("jedmere").getValue().toString();
                    String kolicina = ing.child("kolicina").getValue().toString();
                    // Only ime, jedmere and kolicina are read; fid and id stay null on these
                    // objects.
                    Namirnice namirnice = new Namirnice(ime, jedmere, kolicina);
                    ingredients.add(namirnice);
                }
                showIngredients();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    /**
     * Builds a fresh adapter over the current list and swaps it in, replacing the previous one;
     * runs on every ingredient snapshot.
     */
    private void showIngredients() {
        adapter = new IngredientAdapter(getContext(), ingredients);
        ingredientList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
        ingredientList.setAdapter(adapter);
        ingredientList.invalidate();
    }

    private void loadAd() {
        Bundle extras = new Bundle();
        // Request non-personalized ads when that is the stored consent
        if (ConsentInformation.getInstance(getActivity()).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        // The extras bundle is attached even when it is empty, which is the case when consent is
        // not NON_PERSONALIZED.
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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
        }
        );
        adView.loadAd(adRequest);
    }

    /**
     * Needs at least one entry in recipes; its only caller runs right after an add, so index 0
     * exists.
     */
    private void showRecipe() {
        nameView.setText(recipes.get(0).getNaziv());

        // The literal "nema slike" selects the bundled placeholder drawable; any other slika value
        // is handed to Glide as the image source.
        if (recipes.get(0).getSlika().toString().equals("nema slike"))
            Glide.with(getActivity()).load(R.drawable.nemaslike).into(imageView);
        else
            Glide.with(getActivity()).load(recipes.get(0).getSlika().toString()).into(imageView);
        loadIngredients();
    }

    /**
     * Shadows the field of the same name; onCreateView passes the field's value, so both hold the
     * same id.
     */
    private void loadRecipe(String recipeId) {
        rootRef = FirebaseDatabase.getInstance().getReference();
        recipesRef = rootRef.child("recepti");
        // Matches at most 50 recepti children; onChildAdded fires once for each existing match,
        // and again for matches added while attached.
        recipeQuery = recipesRef.orderByChild("fid").equalTo(recipeId).limitToFirst(50);
        recipeListener = recipeQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                // Firebase maps the child's keys onto Recepti's public fields and setters, which
                // relies on its no-argument constructor.
                Recepti recept = dataSnapshot.getValue(Recepti.class);
                recipes.add(recept);
                showRecipe();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {}

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {}

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {}

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.tab_fragment_sastojci, container, false);
        nameView = (TextView) rootView.findViewById(R.id.fragmentsastojci_naziv);
        imageView = (ImageView) rootView.findViewById(R.id.fragmentsastojci_slika);
        ingredientList = (RecyclerView) rootView.findViewById(R.id.fragmentsastojci_recnamirnice);
        adView = (AdView) rootView.findViewById(R.id.adView);
        // The cast requires the host to be PrikaziRecept. The views are bound first because the
        // database callbacks write into them.
        recipeId = ((PrikaziRecept) getActivity()).getFoodId();
        loadRecipe(recipeId);
        loadAd();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // recipeListener exists once onCreateView has run, while ingredientsListener appears only
        // after a recipe match, hence the null check here.
        recipeQuery.removeEventListener(recipeListener);
        if (ingredientsListener != null) ingredientsRef.removeEventListener(ingredientsListener);
        super.onDestroyView();
    }
}
