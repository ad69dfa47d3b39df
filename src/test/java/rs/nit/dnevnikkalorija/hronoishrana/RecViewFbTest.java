/*
 * Tests of RecViewFb, the list of one category's recipes, and of its search. start() opens the
 * list with a kategorija extra through the full lifecycle and idles the main looper. names() reads
 * recipe names straight from the adapter's recepti list, so it also sees entries whose rows are
 * not laid out. Each test chooses its database before starting; one uses 51 generated recipes.
 */
package rs.nit.dnevnikkalorija.hronoishrana;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.act.PrikaziRecept;
import rs.nit.dnevnikkalorija.hronoishrana.act.RecViewFb;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

@RunWith(RobolectricTestRunner.class)
public class RecViewFbTest {
    private RecViewFb start(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecViewFb.class).putExtra("kategorija", category);
        RecViewFb activity = Robolectric.buildActivity(RecViewFb.class, intent).setup().get();
        TestDatabase.idle();
        return activity;
    }

    private static List<String> names(RecViewFb activity) {
        RecyclerView list = activity.findViewById(R.id.recview_recepti);
        List<String> names = new ArrayList<>();
        // Casts to RecipeTopAdapter and reads its recepti field directly, so that class and field
        // must stay public for this test package.
        for (Recepti recept : ((rs.nit.dnevnikkalorija.hronoishrana.adapter.RecipeTopAdapter) list.getAdapter()).recepti) {
            names.add(recept.getNaziv());
        }
        return names;
    }

    @Test
    public void listsTheCategoryAndOpensARecipe() throws Exception {
        TestDatabase.use(TestDatabase.DATA);
        RecViewFb activity = start("doručak");
        // Only the three doručak recipes of DATA are listed, in DATA's order: r1, r2, r6.
        assertEquals(java.util.Arrays.asList("Pita", "Palačinke", "Omlet"), names(activity));

        RecyclerView list = activity.findViewById(R.id.recview_recepti);
        assertEquals("Pita", ((TextView) list.getChildAt(0).findViewById(R.id.pocetnatop_naziv)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrikaziRecept.class.getName(), next.getComponent().getClassName());
        assertEquals("fr1", next.getStringExtra("fid"));
    }

    @Test
    public void listsAtMostFiftyRecipes() throws Exception {
        StringBuilder json = new StringBuilder("{\"recepti\":{");
        for (int i = 0; i < 51; i++) {
            // Generates recipes k0 to k50, 51 in all, every one razno, with a comma before each
            // entry except the first.
            json.append(i == 0 ? "" : ",").append(TestDatabase.recipe("k" + i, "R" + i, "razno", "nema slike"));
        }
        TestDatabase.use(json.append("}}").toString());
        // 51 are stored and 50 listed, so the list stops at fifty.
        assertEquals(50, names(start("razno")).size());
    }

    @Test
    public void searchListsEveryPrefixMatchAndAnEmptyTermGoesBackToTheCategory() throws Exception {
        TestDatabase.use(TestDatabase.DATA);
        RecViewFb activity = start("doručak");
        EditText search = activity.findViewById(R.id.et_search);

        search.setText("p");
        TestDatabase.idle();
        // "p" matches names from other categories too: Paprikaš is večera. The results come in
        // name order, and the lowercase term matches capitalised names.
        assertEquals(java.util.Arrays.asList("Palačinke", "Paprikaš", "Pita"), names(activity));

        search.setText("pa");
        TestDatabase.idle();
        // "pa" drops Pita, which shares only its first letter with the term.
        assertEquals(java.util.Arrays.asList("Palačinke", "Paprikaš"), names(activity));

        search.setText("");
        TestDatabase.idle();
        // An empty term brings back the category list from start.
        assertEquals(java.util.Arrays.asList("Pita", "Palačinke", "Omlet"), names(activity));

        // the next key comes before the last term's results: only the newest term's show
        search.setText("o");
        // "om" arrives before the results for "o". Those would list Omlet and Orasi, so getting
        // only Omlet shows that the older term's results were dropped.
        search.setText("om");
        TestDatabase.idle();
        assertEquals(java.util.Arrays.asList("Omlet"), names(activity));
    }
}
