/*
 * setUp points the app at DATA and opens PrikaziRecept with fid fr1 through its full lifecycle,
 * idling the main looper so each tab's data is delivered before any test asserts. The recipe tests
 * read views of all three tabs straight from the activity, and they switch the ViewPager first
 * where a tab's list rows must be laid out. The last three tests build their own activities: one
 * destroyed while starting, the principles screen and the about screen.
 */
package rs.nit.dnevnikkalorija.hronoishrana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static rs.nit.dnevnikkalorija.hronoishrana.TestDatabase.idle;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import rs.nit.dnevnikkalorija.hronoishrana.act.AboutUs;
import rs.nit.dnevnikkalorija.hronoishrana.act.OsnovniPrincipi;
import rs.nit.dnevnikkalorija.hronoishrana.act.PrikaziRecept;

/** The recipe screen with its three tabs, the principles screen and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class PrikaziReceptTest {
    /**
     * Built in setUp for fid fr1. The last three tests do not use it, but its ads are still
     * logged.
     */
    private PrikaziRecept activity;

    @Before
    public void setUp() throws Exception {
        TestDatabase.use(TestDatabase.DATA);
        // fr1 is r1's fid and also the key of its ingredients and steps in DATA.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrikaziRecept.class).putExtra("fid", "fr1");
        activity = Robolectric.buildActivity(PrikaziRecept.class, intent).setup().get();
        idle();
    }

    private String text(int id) {
        // If the id is missing, findViewById gives null and getText throws a NullPointerException.
        // If the view is not a TextView, the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertTabs(TabLayout tabs, String... titles) {
        // The count is checked first, so a missing or extra tab fails before any title is
        // compared.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void recipeTabShowsTheRecipeOfItsFid() throws Exception {
        assertTabs((TabLayout) activity.findViewById(R.id.tabsLayout), "Recept", "Sastojci", "Priprema");
        // Each expected text is recipe()'s value for key r1, for example "Datum " plus r1.
        assertEquals("Pita", text(R.id.fragmentrecept_naziv));
        assertEquals("Datum r1", text(R.id.fragmentrecept_txtdatum));
        assertEquals("Autor r1", text(R.id.fragmentrecept_txtautor));
        assertEquals("Vreme r1", text(R.id.fragmentrecept_txtvreme));
        assertEquals("Opis r1", text(R.id.fragmentrecept_opis));
        ImageView image = activity.findViewById(R.id.fragmentrecept_slika);
        TestDatabase.awaitImage(image);
        assertNotNull(image.getDrawable());
        // Opening the recipe screen shows an interstitial, which is logged under the Ads tag.
        assertTrue(TestDatabase.adLogs().contains("interstitial shown"));
    }

    @Test
    public void ingredientsTabListsTheRowsOfItsRecipe() throws Exception {
        // The ingredients tab is read before it is selected; its views are found because the pager
        // has already built that page.
        assertEquals("Pita", text(R.id.fragmentsastojci_naziv));
        RecyclerView rows = activity.findViewById(R.id.fragmentsastojci_recnamirnice);
        // fr1 has two ingredient rows in DATA: Kore and Sir.
        assertEquals(2, rows.getAdapter().getItemCount());
        ((ViewPager) activity.findViewById(R.id.vpContainer)).setCurrentItem(1, false);
        // After switching to this page and idling, the rows are laid out, so getChildAt(1) is the
        // second row.
        idle();
        // Row 1 is entry "2" of fr1: Sir, 300, g.
        assertEquals("Sir", ((TextView) rows.getChildAt(1).findViewById(R.id.recnamirnice_txtime)).getText().toString());
        assertEquals("300", ((TextView) rows.getChildAt(1).findViewById(R.id.recnamirnice_txtkolicina)).getText().toString());
        assertEquals("g", ((TextView) rows.getChildAt(1).findViewById(R.id.recnamirnice_txtmera)).getText().toString());
        ImageView image = activity.findViewById(R.id.fragmentsastojci_slika);
        TestDatabase.awaitImage(image);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void preparationTabListsTheStepsOfItsRecipe() throws Exception {
        ((ViewPager) activity.findViewById(R.id.vpContainer)).setCurrentItem(2, false);
        // Switching to the third page and idling makes sure its fragment and its list of steps are
        // built and filled before the checks.
        idle();
        assertEquals("Pita", text(R.id.fragmentspriprema_naziv));
        RecyclerView steps = activity.findViewById(R.id.fragmentspriprema_recpriprema);
        assertEquals(2, steps.getAdapter().getItemCount());
        // Row 1 is step "2" of fr1 in DATA: Peći.
        assertEquals("Peći", ((TextView) steps.getChildAt(1).findViewById(R.id.recnpriprema_txtime)).getText().toString());
        ImageView image = activity.findViewById(R.id.fragmentspriprema_slika);
        TestDatabase.awaitImage(image);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void leavingBeforeTheRecipeArrivesDoesNotCrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrikaziRecept.class).putExtra("fid", "fr1");
        // Only create() runs here. The rest of the lifecycle is driven below so the destroy can be
        // slotted in between.
        final ActivityController<PrikaziRecept> leaving = Robolectric.buildActivity(PrikaziRecept.class, intent).create();
        // the user leaves once the tabs are laid out, ahead of the recipe that their queries posted
        leaving.get().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() ->
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> leaving.pause().stop().destroy()));
        // visible() lays out the window, which fires the listener above. The test asserts only
        // that the activity reached destroyed with no exception along the way.
        leaving.start().resume().visible();
        assertTrue(leaving.get().isDestroyed());
    }

    @Test
    public void principlesScreenHasTwoTabsBannersAndTheInterstitial() {
        // setUp already opened a recipe screen that logged its own ads. Clearing the log lets the
        // banner count below come from the principles screen alone.
        ShadowLog.reset();
        OsnovniPrincipi principles = Robolectric.buildActivity(OsnovniPrincipi.class).setup().get();
        idle();
        assertTabs((TabLayout) principles.findViewById(R.id.tabsLayout), "Osnovni principi", "Restrikcije");
        // Counted with frequency, so a third banner with empty extras would fail just as one too
        // few would.
        assertEquals(2, Collections.frequency(TestDatabase.adLogs(), "banner Bundle[{}]"));
        assertTrue(TestDatabase.adLogs().contains("interstitial shown"));
    }

    @Test
    public void aboutScreenShowsTheAppName() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        ViewGroup content = about.findViewById(android.R.id.content);
        // The first child of the content frame must be the TextView with the app name; a layout
        // with another root breaks this cast.
        assertEquals("Hrono Ishrana", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
