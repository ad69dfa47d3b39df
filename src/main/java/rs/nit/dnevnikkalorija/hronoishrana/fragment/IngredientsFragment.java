package rs.nit.dnevnikkalorija.hronoishrana.fragment;

import android.os.Bundle;
import android.support.v4.app.i;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.firebase.a.a_2;
import com.google.firebase.a.b_2;
import com.google.firebase.a.c_2;
import com.google.firebase.a.e_2;
import com.google.firebase.a.g_2;
import com.google.firebase.a.o;

import java.util.ArrayList;
import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.act.PrikaziRecept;
import rs.nit.dnevnikkalorija.hronoishrana.adapter.IngredientAdapter;
import rs.nit.dnevnikkalorija.hronoishrana.model.Namirnice;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

/**
 * Shows one recipe's name, image and ingredient list, with a banner ad below.
 */
public class IngredientsFragment extends i {

    String recipeId;
    private TextView nameView;
    private ImageView imageView;
    private RecyclerView ingredientList;
    private IngredientAdapter adapter;
    private AdView adView;

    private List<Recepti> recipes = new ArrayList<Recepti>();
    private List<Namirnice> ingredients = new ArrayList<Namirnice>();

    private e_2 rootRef, recipesRef, ingredientsRef;

    public IngredientsFragment() {
    }

    private void loadIngredients() {
        rootRef = g_2.a().b();

        // Ingredients live under "namirnice/" plus the recipe id, e.g. id "r1" reads
        // "namirnice/r1".
        ingredientsRef = rootRef.a("namirnice/" + recipeId);
        ingredientsRef.a(new o() {
            @Override
            public void a(b_2 snapshot) {
                // A fresh list on every delivery, so repeated callbacks replace the rows instead
                // of appending duplicates.
                ingredients = new ArrayList<>();
                for (b_2 ing : snapshot.d()) {
                    // Every child is read for these three keys, and each value is kept as a
                    // string.
                    String ime = ing.a("ime").a().toString();
                    String jedmere = ing.a("jedmere").a().toString();
                    String kolicina = ing.a("kolicina").a().toString();
                    Namirnice namirnice = new Namirnice(ime, jedmere, kolicina);
                    ingredients.add(namirnice);
                }
                showIngredients();
            }

            @Override
            public void a(c_2 databaseError) {}
        });
    }

    private void showIngredients() {
        // A new adapter is built because the field now points at a new list object, not the one an
        // earlier adapter holds.
        adapter = new IngredientAdapter(i(), ingredients);
        ingredientList.setLayoutManager(new LinearLayoutManager(i()));
        adapter.e();
        ingredientList.setAdapter(adapter);
        ingredientList.invalidate();
    }

    private void loadAd() {
        Bundle extras = new Bundle();
        // Request non-personalized ads when that is the stored consent
        if (ConsentInformation.a(k()).g().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        d_2 adRequest = new d_2.a()
                .a(AdMobAdapter.class, extras)
                .a();
        adView.setAdListener(new com.google.android.gms.ads.b_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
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
        adView.a(adRequest);
    }

    private void showRecipe() {
        // Only the first matched recipe is displayed, even when more than one arrives.
        nameView.setText(recipes.get(0).getNaziv());

        // The literal "nema slike" marks a recipe without an image; the bundled placeholder is
        // drawn instead.
        if (recipes.get(0).getSlika().toString().equals("nema slike"))
            com.a.a.c_2.a(k()).a(Integer.valueOf(R.drawable.nemaslike)).a(imageView);
        else
            com.a.a.c_2.a(k()).a(recipes.get(0).getSlika().toString()).a(imageView);
        loadIngredients();
    }

    private void loadRecipe(String recipeId) {
        rootRef = g_2.a().b();
        recipesRef = rootRef.a("recepti");
        recipesRef.e("fid").d(recipeId).a(50).a(new a_2() {
            @Override
            public void a(b_2 dataSnapshot, String previousChildName) {
                Recepti recept = dataSnapshot.a(Recepti.class);
                recipes.add(recept);
                showRecipe();
            }

            @Override
            public void b(b_2 dataSnapshot, String previousChildName) {}

            @Override
            public void c(b_2 dataSnapshot, String previousChildName) {}

            @Override
            public void a(b_2 dataSnapshot) {}

            @Override
            public void a(c_2 databaseError) {}
        });
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before any loading starts, so the callbacks find them assigned.
        View rootView = inflater.inflate(R.layout.tab_fragment_sastojci, container, false);
        nameView = (TextView) rootView.findViewById(R.id.fragmentsastojci_naziv);
        imageView = (ImageView) rootView.findViewById(R.id.fragmentsastojci_slika);
        ingredientList = (RecyclerView) rootView.findViewById(R.id.fragmentsastojci_recnamirnice);
        adView = (AdView) rootView.findViewById(R.id.adView);
        // The fragment must be hosted by PrikaziRecept, otherwise this cast throws
        // ClassCastException.
        recipeId = ((PrikaziRecept) k()).k();
        loadRecipe(recipeId);
        loadAd();
        return rootView;
    }
}
