/*
 * Runs the home screen: the category cards and navigation drawer open recipe screens, a horizontal
 * strip shows up to five recipes from the Firebase "recepti" node, and a banner ad is loaded.
 * onCreate sets everything up in a fixed order: it looks up the views, requests a consent status
 * update, and assigns the database references, and only then do setupRecipeList and setupAds run,
 * because they read recipesRef and mAdView. The recepti list is shared with the adapter, so the
 * Firebase listener appends to the list that the adapter reads. A consent form appears only when
 * the updated status comes back UNKNOWN.
 */
package rs.nit.dnevnikkalorija.hronoishrana;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.adapter.RecipeHorizontalAdapter;
import rs.nit.dnevnikkalorija.hronoishrana.act.AboutUs;
import rs.nit.dnevnikkalorija.hronoishrana.act.OsnovniPrincipi;
import rs.nit.dnevnikkalorija.hronoishrana.act.RecViewFb;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

public class HomeAct extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Backing list passed by reference to the adapter in setupRecipeList; the child listener
     * appends to this same list and then notifies the adapter, so the list starts empty and grows
     * as recipes arrive.
     */
    private List<Recepti> recepti = new ArrayList<>();
    /** Glavni adapter za definisanje izgleda unosa RecyclerViewa**/
    private RecipeHorizontalAdapter adapter;
    /**
     * Set by showConsentForm and read back inside its listener to show the form once it has
     * loaded.
     */
    private ConsentForm form;
    private CardView cardBreakfast, cardLunch, cardDinner, cardMisc, cardPrinciples;

    private DatabaseReference rootRef;
    /**
     * Points at the "recepti" child and must be assigned before setupRecipeList runs, because that
     * method builds its query from it.
     */
    private DatabaseReference recipesRef;
    private RecyclerView top;

    private AdView mAdView;


    /**
     * Reached only from the consent update listener in onCreate, when the status is UNKNOWN.
     * Builds a form offering both the personalized and the non-personalized choice, starts loading
     * it, and shows it from onConsentFormLoaded, so nothing appears until loading finishes.
     */
    private void showConsentForm() {
        // The listener reads the form field, not a local, so the field must be assigned before
        // form.load() at the end lets any callback run.
        form = new ConsentForm.Builder(this, buildPrivacyPolicyUrl())
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    // The user's choice is only logged; the banner request made by setupAds is not
                    // sent again from here.
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // react to the user's consent form selection
                        Log.d("Consent","Status : "+consentStatus);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // handle consent form error
                        Log.e("Error",errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    /**
     * Returns the privacy policy address for the consent form; if parsing failed, the stack trace
     * would be printed and null would be passed to the builder.
     */
    private URL buildPrivacyPolicyUrl() {
        URL url = null;
        try {
            url = new URL("http://privacy.example/pp.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }



    /**
     * Needs recipesRef already set. Attaches a horizontal layout and an adapter over recepti, then
     * listens to the first five children of "recepti", ordered by key because the query sets no
     * other order. Only additions change the list; changed, moved, removed and cancelled events
     * arrive and are ignored.
     */
    private void setupRecipeList() {
        top = (RecyclerView) findViewById(R.id.home_recview_top);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        top.setLayoutManager(linearLayoutManager);
        adapter = new RecipeHorizontalAdapter(this, recepti);
        top.setAdapter(adapter);
        //Povezujemo se na Top 5 recepata u Firebase bazi podataka
        Query query = recipesRef.limitToFirst(5);
        //Kucamo novi child listener koji prati kad ima novih recepata i unosimo u recepte listu
        query.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each snapshot is mapped to a Recepti, appended, and the whole adapter is
                // refreshed; with five recipes present, this runs five times and the strip grows
                // from 0 to 5 cards.
                Recepti noviPost = dataSnapshot.getValue(Recepti.class);
                recepti.add(noviPost);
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
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }
        });
    }

    /**
     * Builds one request whose extras depend on the consent status stored at the moment this runs.
     * Example: NON_PERSONALIZED puts "npa" = "1" into the bundle, which AdMob reads as a request
     * for non-personalized ads; PERSONALIZED or UNKNOWN leaves the bundle empty.
     */
    private void setupAds() {
        AdRequest adRequest;
        Bundle extras = new Bundle();
        if (ConsentInformation.getInstance(this)
                .getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }

        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        });

        mAdView.loadAd(adRequest);
    }


    /**
     * Maps the tapped drawer item to an Intent. The four category items open RecViewFb with a
     * "kategorija" extra holding the same strings the home cards send, share opens a chooser, and
     * the others open their own screens. The drawer closes every time and true is returned.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent i = null;
        if(id == R.id.nav_osnovniprincipi) {
            i = new Intent(HomeAct.this, OsnovniPrincipi.class);
        }
        else if(id == R.id.nav_dorucak){
            i = new Intent(HomeAct.this, RecViewFb.class);
            String otherParameter = "doručak";
            i.putExtra("kategorija", otherParameter);
        }
        else if(id == R.id.nav_rucak){
            i = new Intent(HomeAct.this, RecViewFb.class);
            String otherParameter = "ručak";
            i.putExtra("kategorija", otherParameter);
        }
        else if(id == R.id.nav_vecera){
            i = new Intent(HomeAct.this, RecViewFb.class);
            String otherParameter = "večera";
            i.putExtra("kategorija", otherParameter);
        }
        else if(id == R.id.nav_razno){
            i = new Intent(HomeAct.this, RecViewFb.class);
            String otherParameter = "razno";
            i.putExtra("kategorija", otherParameter);
        }
        else if(id == R.id.nav_share){
            // A plain-text send intent wrapped in a chooser, so the system asks each time which
            // app should share the recommendation.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Hrono Ishrana");
            String sAux = "\nPreporučujem ti da skineš i probaš ovu aplikaciju\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=rs.nit.dnevnikkalorija.hronoishrana \n\n";
            intent.putExtra(Intent.EXTRA_TEXT, sAux);
            i = Intent.createChooser(intent, "Odaberi");
        }
        else if(id == R.id.nav_info){
            i = new Intent(HomeAct.this, AboutUs.class);
        }
        else {
            // Ids not matched above leave i null, so this branch closes the drawer and returns
            // before startActivity.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        startActivity(i);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * A Back press with the drawer open only closes the drawer; the activity is left only when
     * Back is pressed with the drawer closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mAdView = (AdView) findViewById(R.id.adView);
        cardBreakfast = (CardView) findViewById(R.id.cardDorucak);
        cardLunch = (CardView) findViewById(R.id.cardRucak);
        cardDinner = (CardView) findViewById(R.id.cardVecera);
        cardMisc = (CardView) findViewById(R.id.cardRazno);
        cardPrinciples = (CardView) findViewById(R.id.cardPrincipi);


        // The update is asynchronous, so setupAds further down runs at once with whatever status
        // is already stored, while the listener may open the consent form later.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if(consentStatus == ConsentStatus.UNKNOWN){
                    showConsentForm();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e("ERROR", errorDescription);
            }
        });



        cardPrinciples.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1  = new Intent(HomeAct.this, OsnovniPrincipi.class);
                startActivity(intent1);
            }
        });
        // keepSynced(true) keeps the local copy of "recepti" refreshed even with no active
        // listener, which works together with the disk persistence enabled in Offlinecapability.
        rootRef = FirebaseDatabase.getInstance().getReference();
        recipesRef = rootRef.child("recepti");
        recipesRef.keepSynced(true);
        // Each card starts RecViewFb with its category name under "kategorija", the same values
        // the drawer branches send, so both routes open the same list.
        cardBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeAct.this, RecViewFb.class);
                String otherParameter = "doručak";
                intent.putExtra("kategorija", otherParameter);
                startActivity(intent);
            }
        });

        cardLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeAct.this, RecViewFb.class);
                String otherParameter = "ručak";
                intent.putExtra("kategorija", otherParameter);
                startActivity(intent);
            }
        });

        cardDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeAct.this, RecViewFb.class);
                String otherParameter = "večera";
                intent.putExtra("kategorija", otherParameter);
                startActivity(intent);
            }
        });

        cardMisc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeAct.this, RecViewFb.class);
                String otherParameter = "razno";
                intent.putExtra("kategorija", otherParameter);
                startActivity(intent);
            }
        });

        // Placed after the assignments it depends on: the recipe list reads recipesRef and the ad
        // setup reads mAdView.
        setupRecipeList();
        setupAds();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer, and syncState sets the icon
        // to match the drawer's current state.
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
