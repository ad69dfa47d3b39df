/*
 * Gives tests a JSON database. DATA and recipe() build the text; use() writes it to a temporary
 * file and names that file in the firebase.database.file system property, which the app's database
 * reads. idle() and awaitImage() run the main looper, and awaitImage also waits for images loaded
 * on other threads. adLogs() returns what was logged under the Ads tag. use() must run before an
 * activity is built.
 */
package rs.nit.dnevnikkalorija.hronoishrana;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Writes the database file that the tests' app reads, and waits for what it delivers. */
final class TestDatabase {
    /** Six recipes, three of them starting with "P", with the ingredients and steps of r1. */
    static final String DATA = "{\"recepti\":{"
            + recipe("r1", "Pita", "doručak", "nema slike") + ","
            + recipe("r2", "Palačinke", "doručak", "android.resource://rs.nit.dnevnikkalorija.hronoishrana/drawable/nemaslike") + ","
            + recipe("r3", "Supa", "ručak", "nema slike") + ","
            + recipe("r4", "Paprikaš", "večera", "nema slike") + ","
            + recipe("r5", "Orasi", "razno", "nema slike") + ","
            + recipe("r6", "Omlet", "doručak", "nema slike") + "},"
            + "\"namirnice\":{\"fr1\":{\"1\":{\"ime\":\"Kore\",\"jedmere\":\"kom\",\"kolicina\":\"5\"},"
            + "\"2\":{\"ime\":\"Sir\",\"jedmere\":\"g\",\"kolicina\":\"300\"}}},"
            + "\"priprema\":{\"fr1\":{\"1\":{\"ime\":\"Izmešati\"},\"2\":{\"ime\":\"Peći\"}}}}";

    private TestDatabase() {
    }

    /**
     * Builds one "key":{...} JSON member. id is the key, fid is "f" plus the key, and autor,
     * datum, vreme and opis are their label plus the key, so recipe("r1", ...) gives fid fr1 and
     * autor "Autor r1". Nothing is escaped, so a quote in an argument breaks the JSON.
     */
    static String recipe(String key, String naziv, String kategorija, String slika) {
        return "\"" + key + "\":{\"id\":\"" + key + "\",\"fid\":\"f" + key + "\",\"naziv\":\"" + naziv
                + "\",\"autor\":\"Autor " + key + "\",\"datum\":\"Datum " + key + "\",\"kategorija\":\""
                + kategorija + "\",\"slika\":\"" + slika + "\",\"vreme\":\"Vreme " + key + "\",\"opis\":\"Opis "
                + key + "\"}";
    }

    /** Also drops Glide's singleton: it outlives the test, and jobs an earlier test left never end. */
    static void use(String json) throws IOException {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Each call makes a new file that is deleted only when the JVM exits, so files from
        // earlier calls remain until then.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The property is global to the JVM, so the latest use() call decides what every later
        // read gets.
        System.setProperty("firebase.database.file", file.getPath());
    }

    static void idle() {
        // Runs the tasks waiting on the main looper, including ones those tasks post; work on
        // other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the ad stand-ins logged: banners with their extras, shown interstitials and consent forms. */
    static List<String> adLogs() {
        List<String> messages = new ArrayList<>();
        // Robolectric keeps these log items until ShadowLog.reset(), so messages from earlier
        // activities in the same test are included.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Glide loads on its own threads: idle the main looper until the image is set. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // At most 300 rounds of about 10 ms, roughly three seconds. On timeout it returns quietly,
        // and the caller's assertNotNull then fails.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            idle();
            Thread.sleep(10);
        }
    }
}
