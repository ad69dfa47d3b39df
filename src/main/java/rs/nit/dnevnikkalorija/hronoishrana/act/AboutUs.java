/*
 * Shows a screen whose content comes only from the activity_about_us layout; the activity loads no
 * data and keeps no state.
 */
package rs.nit.dnevnikkalorija.hronoishrana.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import rs.nit.dnevnikkalorija.hronoishrana.R;

public class AboutUs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
