/*
 * At app start, enables disk persistence for the Firebase Realtime Database before it is used,
 * skipping this when no Firebase app exists.
 */
package rs.nit.dnevnikkalorija.hronoishrana;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class Offlinecapability extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if(!FirebaseApp.getApps(this).isEmpty())
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
