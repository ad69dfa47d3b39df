/*
 * Robolectric tests of the home screen: the persistence setting and menus, the top recipe row, the
 * category cards, drawer navigation and sharing, the back key and the ad consent flow. setUp
 * points the app at TestDatabase.DATA before anything is built. start() then builds HomeAct
 * through its full lifecycle and idles the main looper, so posted database results and ad
 * callbacks have arrived before any assertion. Opened screens are read back from the shadow
 * activity's queue of started intents, one per getNextStartedActivity call, in click order.
 */
package rs.nit.dnevnikkalorija.hronoishrana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.nit.dnevnikkalorija.hronoishrana.TestDatabase.idle;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import rs.nit.dnevnikkalorija.hronoishrana.act.AboutUs;
import rs.nit.dnevnikkalorija.hronoishrana.act.OsnovniPrincipi;
import rs.nit.dnevnikkalorija.hronoishrana.act.PrikaziRecept;
import rs.nit.dnevnikkalorija.hronoishrana.act.RecViewFb;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
    /**
     * Set by start(); it stays null until a test calls start.
     */
    private HomeAct activity;

    @Before
    public void setUp() throws Exception {
        // This must run before the activity is built, since use() sets the file the app's database
        // reads and also drops Glide left over from an earlier test.
        TestDatabase.use(TestDatabase.DATA);
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible. idle() then runs what those
        // steps posted to the main looper.
        activity = Robolectric.buildActivity(HomeAct.class).setup().get();
        idle();
    }

    @Test
    public void startTurnsOnPersistenceAndOpensTheHomeScreen() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Offlinecapability);
        // Read by reflection from the shared FirebaseDatabase instance; true means persistence was
        // switched on before the activity ran.
        assertEquals(true, ReflectionHelpers.getField(FirebaseDatabase.getInstance(), "persistenceEnabled"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.onCreateOptionsMenu(toolbar.getMenu()));
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Seven items: the principles, four categories, info and share, which the drawer test
        // below taps one by one.
        assertEquals(7, navigation.getMenu().size());
        // With consent still UNKNOWN in a fresh test, the logged banner extras hold no npa key.
        assertTrue(TestDatabase.adLogs().contains("banner Bundle[{}]"));
    }

    @Test
    public void topRowShowsTheFirstFiveRecipesAndOpensOne() throws Exception {
        start();
        RecyclerView top = activity.findViewById(R.id.home_recview_top);
        // DATA holds six recipes, so getting five shows that the row stops at five.
        assertEquals(5, top.getAdapter().getItemCount());
        TextView naziv = top.getChildAt(0).findViewById(R.id.pocetnatop_naziv);
        // Child 0 is r1, Pita. Its autor, datum and kategorija texts come from recipe(), which
        // builds them from the key r1.
        assertEquals("Pita", naziv.getText().toString());
        assertEquals("Autor r1", ((TextView) top.getChildAt(0).findViewById(R.id.pocetnatop_txtautor)).getText().toString());
        assertEquals("Datum r1", ((TextView) top.getChildAt(0).findViewById(R.id.pocetnatop_txtdatum)).getText().toString());
        assertEquals("doručak", ((TextView) top.getChildAt(0).findViewById(R.id.pocetnatop_txtkategorija)).getText().toString());
        ImageView image = top.getChildAt(0).findViewById(R.id.pocetnatop_img);
        // The image loads off the main thread, so this polls until a drawable is set or about
        // three seconds pass.
        TestDatabase.awaitImage(image);
        assertNotNull(image.getDrawable());

        top.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrikaziRecept.class.getName(), next.getComponent().getClassName());
        // The fid is "f" plus the recipe key, so r1 gives fr1.
        assertEquals("fr1", next.getStringExtra("fid"));
    }

    @Test
    public void cardsOpenTheirCategoriesAndThePrinciples() {
        start();
        // These are parallel arrays: card i must open category i.
        int[] cards = {R.id.cardDorucak, R.id.cardRucak, R.id.cardVecera, R.id.cardRazno};
        String[] categories = {"doručak", "ručak", "večera", "razno"};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads only
            // the intent its own click queued.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RecViewFb.class.getName(), next.getComponent().getClassName());
            assertEquals(categories[i], next.getStringExtra("kategorija"));
        }
        activity.findViewById(R.id.cardPrincipi).performClick();
        assertEquals(OsnovniPrincipi.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Drives the drawer's close animation. Each of 100 steps advances the clock and the main
     * looper by 16 ms and lets the drawer's scroller move one frame, about 1.6 s in all, so the
     * close finishes before isDrawerOpen is checked.
     */
    private void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            SystemClock.sleep(16);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_osnovniprincipi, R.id.nav_dorucak, R.id.nav_rucak, R.id.nav_vecera,
                R.id.nav_razno, R.id.nav_info};
        String[] screens = {OsnovniPrincipi.class.getName(), RecViewFb.class.getName(), RecViewFb.class.getName(),
                RecViewFb.class.getName(), RecViewFb.class.getName(), AboutUs.class.getName()};
        // null for the principles and info screens, whose intents carry no kategorija extra.
        String[] categories = {null, "doručak", "ručak", "večera", "razno", null};
        for (int i = 0; i < items.length; i++) {
            // false opens the drawer at once without animation, so each item starts from an open
            // drawer.
            drawer.openDrawer(GravityCompat.START, false);
            // Runs the menu item as a tap would, through the NavigationView's selection listener.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            assertEquals(categories[i], next.getStringExtra("kategorija"));
        }

        // Share is tried without reopening the drawer. Its result is a chooser that wraps the send
        // intent.
        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Odaberi", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent as its EXTRA_INTENT parcelable.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=rs.nit.dnevnikkalorija.hronoishrana"));
    }

    @Test
    public void backClosesAnOpenDrawerElseLeaves() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer, so the activity keeps running. The
        // second press, with the drawer closed, finishes it.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownConsentLoadsAndShowsTheFormElseBannersAreNonPersonalized() {
        start();
        // A fresh test starts with consent UNKNOWN, so start() loads the consent form and then
        // shows it.
        assertTrue(TestDatabase.adLogs().contains("consent form shown"));

        // Clears the captured log so the checks below see only the second start's messages.
        ShadowLog.reset();
        // The status is stored in preferences, so the next activity built reads NON_PERSONALIZED.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // This builds a second activity in the same test, and the activity field now refers to it.
        start();
        assertFalse(TestDatabase.adLogs().contains("consent form shown"));
        // npa=1 in the banner extras asks for non-personalized ads.
        assertTrue(TestDatabase.adLogs().contains("banner Bundle[{npa=1}]"));
    }
}
