/*
 * Lists recipes from the Firebase "recepti" node in a RecyclerView and lets the user narrow them
 * with a search box. onCreate reads the "kategorija" extra, points reference at "recepti" with
 * keepSynced, hooks the text watcher, loads a banner and calls setupRecyclerView, which starts
 * loadRecipes. Both loadRecipes and searchRecipes replace the shared query and listener fields,
 * and each of their listeners appends every added child to the recipes list shown by the adapter.
 * searchRecipes detaches the current listener before attaching a new one, and onDestroy detaches
 * whichever listener is current.
 */
package rs.nit.dnevnikkalorija.hronoishrana.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.adapter.RecipeTopAdapter;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

public class RecViewFb extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecipeTopAdapter adapter;
    /**
     * Passed to the adapter in setupRecyclerView. searchRecipes clears it in place rather than
     * replacing it, and every listener appends to it.
     */
    private List<Recepti> recipes = new ArrayList<>();
    private DatabaseReference database;
    private DatabaseReference reference;
    /** The query that fills the list now, and its listener. */
    private Query query;
    private ChildEventListener listener;
    private EditText searchEdit;
    private AdView adView;
    /**
     * Default only until onCreate overwrites it with the "kategorija" extra, which is null if the
     * intent has none.
     */
    String category = "nista";

    /**
     * The last query is stopped first, so only the newest one fills the list. An empty term goes
     * back to the category listing. Any other term has its first character upper-cased before
     * querying, e.g. "pita" becomes "Pita".
     */
    private void searchRecipes(String term) {
        // The list is emptied and the view refreshed at once, so old results vanish before
        // children of the new query arrive.
        recipes.clear();
        adapter.notifyDataSetChanged();
        // Needs query and listener from an earlier loadRecipes or search; setupRecyclerView sets
        // them during onCreate.
        query.removeEventListener(listener);
        if (term.equals("")) {
            loadRecipes();
        } else {
            // substring(0, 1) needs a non-empty term, which the empty check above guarantees. Only
            // the first character changes, e.g. "pITA" becomes "PITA".
            String termCapitalized = term.substring(0, 1).toUpperCase() + term.substring(1);
            // prefix search: range from the term up to the term followed by a very high code point
            query = reference.orderByChild("naziv/").startAt(termCapitalized).endAt(termCapitalized + "\uf8ff");
            listener = query.addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildRemoved(DataSnapshot dataSnapshot) {

                        }

                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            // Each matching child is mapped onto Recepti and appended, with a full
                            // adapter refresh per child; list order is the order in which Firebase
                            // reports the children.
                            Recepti recepti = dataSnapshot.getValue(Recepti.class);
                            recipes.add(recepti);
                            adapter.notifyDataSetChanged();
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
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recview_recepti);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecipeTopAdapter(this, recipes);
        recyclerView.setAdapter(adapter);
        loadRecipes();
    }

    private void loadRecipes() {
        // Exact match on the "kategorija" child, capped at the first 50 matches. Clearing the
        // search box comes back here and rebuilds the same listing.
        query = reference.orderByChild("kategorija").equalTo(category).limitToFirst(50);
        listener = query.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Children arrive one at a time, and each one triggers a full refresh of the
                // adapter.
                Recepti recepti = dataSnapshot.getValue(Recepti.class);
                recipes.add(recepti);
                adapter.notifyDataSetChanged();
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

    private void loadAds() {
        // A plain request without the consent extras that the fragments add to their banner
        // requests.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Every callback here is empty or only calls the superclass method, so ad events change
        // nothing in this activity.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_view_fb);
        adView = (AdView) findViewById(R.id.adView);

        searchEdit = (EditText) findViewById(R.id.et_search);


        // reference and category must be set before setupRecyclerView runs below, because it
        // queries with both.
        Intent intent = getIntent();
        category = intent.getStringExtra("kategorija");
        database = FirebaseDatabase.getInstance().getReference();
        reference = database.child("recepti");
        // Asks Firebase to keep the whole "recepti" node synced locally, so queries under it can
        // be answered from the local copy.
        reference.keepSynced(true);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than the changed span, so each keystroke
                // starts a fresh search for the full term.
                String newTerm = searchEdit.getText().toString();
                searchRecipes(newTerm);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadAds();
        // Runs last, after reference and category are set, because it calls loadRecipes.
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener of the current query, whether category or search, so no callbacks
        // reach the list after the activity is gone.
        query.removeEventListener(listener);
        super.onDestroy();
    }
}
