/*
 * Shows the preparation steps of the recipe whose id PrikaziRecept holds. onCreateView reads that
 * id and starts loadRecipe and a banner ad. loadRecipe queries "recepti" by "fid", and each match
 * triggers showRecipe, which fills the name and image from the first match and calls
 * loadPreparations. loadPreparations listens on the "priprema" entry for the id and, on every
 * change, rebuilds the step list and gives the RecyclerView a new adapter. Both listeners are
 * detached in onDestroyView.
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
import rs.nit.dnevnikkalorija.hronoishrana.adapter.PreparationAdapter;
import rs.nit.dnevnikkalorija.hronoishrana.model.Priprema;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

public class PreparationFragment extends Fragment {
    /**
     * Read from the hosting activity in onCreateView; loadRecipe matches on it and
     * loadPreparations builds the "priprema" path from it.
     */
    String recipeId;
    private RecyclerView recyclerView;
    private PreparationAdapter adapter;
    private TextView nameView;
    private ImageView imageView;
    private AdView adView;
    /**
     * Filled by the recipe query. Only element 0 is ever displayed; later matches just run
     * showRecipe again.
     */
    private List<Recepti> recipes = new ArrayList<>();
    /**
     * Replaced on each data change, so the adapter built in setupRecycler always gets the steps of
     * the latest snapshot.
     */
    private List<Priprema> preparations = new ArrayList<>();
    private DatabaseReference database;
    private DatabaseReference recipeRef;
    private DatabaseReference preparationRef;
    /** What this view listens to; the listeners stop when the view is destroyed. */
    private Query recipeQuery;
    private ChildEventListener recipeListener;
    private ValueEventListener preparationListener;

    private void loadPreparations() {
        database = FirebaseDatabase.getInstance().getReference();
        // A later recipe match replaces the step listener of an earlier one.
        if (preparationListener != null) preparationRef.removeEventListener(preparationListener);
        // The path joins the node name and the recipe id, e.g. id "r12" gives "priprema/r12".
        preparationRef = database.child("priprema/" + recipeId);
        preparationListener = preparationRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A fresh list per snapshot, so steps from an earlier snapshot never mix with new
                // ones; a snapshot with no children gives an empty list.
                preparations = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each step must have an "ime" child; without one getValue() returns null and
                    // the toString call throws.
                    String name = child.child("ime").getValue().toString();
                    Priprema priprema = new Priprema(name);
                    preparations.add(priprema);
                }
                setupRecycler();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void setupRecycler() {
        // A new adapter and layout manager are set on every data change, so the list is rebuilt
        // from scratch rather than updated in place. Needs recyclerView from onCreateView.
        adapter = new PreparationAdapter(getContext(), preparations);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        recyclerView.invalidate();
    }

    private void loadAds() {
        // A plain request without the consent extras that the other fragments add.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Callbacks are empty or defer to the superclass, so ad events do not affect this
        // fragment.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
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

    private void showRecipe() {
        // Always shows the first match, even when called for a later one. The caller has just
        // appended, so the list is non-empty. The image value "nema slike" selects the bundled
        // nemaslike drawable; any other value is loaded by Glide.
        nameView.setText(recipes.get(0).getNaziv());
        (recipes.get(0).getSlika().toString().equals("nema slike") ?
                com.bumptech.glide.Glide.with(getActivity())
                        .load(R.drawable.nemaslike) :
                com.bumptech.glide.Glide.with(getActivity())
                        .load(recipes.get(0).getSlika().toString())).into(imageView);
        // Steps load only after a recipe match arrives; with no match, the steps list stays empty.
        loadPreparations();
    }

    private void loadRecipe(String recipeId) {
        database = FirebaseDatabase.getInstance().getReference();
        recipeRef = database.child("recepti");
        // Matches recipes whose "fid" child equals the id, at most 50 of them; each one arrives
        // through onChildAdded.
        recipeQuery = recipeRef.orderByChild("fid").equalTo(recipeId).limitToFirst(50);
        recipeListener = recipeQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Mapped onto Recepti and appended; showRecipe runs after every append.
                Recepti recepti = dataSnapshot.getValue(Recepti.class);
                recipes.add(recepti);
                showRecipe();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.tab_fragment_priprema, container, false);
        nameView = (TextView) mainView.findViewById(R.id.fragmentspriprema_naziv);
        imageView = (ImageView) mainView.findViewById(R.id.fragmentspriprema_slika);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.fragmentspriprema_recpriprema);
        adView = (AdView) mainView.findViewById(R.id.adView);

        // The cast ties this fragment to PrikaziRecept; in any other activity it throws
        // ClassCastException. The id must be read before loadRecipe uses it.
        recipeId = ((PrikaziRecept) getActivity()).getFoodId();
        loadRecipe(recipeId);
        loadAds();
        return mainView;
    }

    @Override
    public void onDestroyView() {
        // recipeQuery is set in onCreateView, so it is non-null here. The step listener exists
        // only if a recipe match arrived, hence the null check.
        recipeQuery.removeEventListener(recipeListener);
        if (preparationListener != null) preparationRef.removeEventListener(preparationListener);
        super.onDestroyView();
    }
}
