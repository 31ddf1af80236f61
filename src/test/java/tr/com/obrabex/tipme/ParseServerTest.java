/*
 * Runs the app's screens against a live Parse Server and checks what the lists show. Before each
 * test the Tips class is purged, and tip() seeds rows over REST with the master key. Each test
 * then opens BaseActivity and uses await to poll until the server's reply has reached the views.
 * The call helper sends every request, and the rows and text helpers read the resulting
 * RecyclerView contents.
 */
package tr.com.obrabex.tipme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseInstallation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;

import tr.com.obrabex.tipme.activities.BaseActivity;
import tr.com.obrabex.tipme.fragments.DailyTipsFragment;

/**
 * Runs the app against the Parse Server that server/start runs here, seeding it with the master key.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseServerTest {

    /**
     * Runs before every test, so each one starts with no Tips rows whatever an earlier test saved.
     */
    @Before
    public void emptyTips() throws Exception {
        call("DELETE", "purge/Tips", null);
    }

    @Test
    public void appStartSavesThisInstallation() throws Exception {
        // The where clause matches only this device's installation id, so other installations on
        // the server do not change the count.
        String where = "{\"installationId\":\"" + ParseInstallation.getCurrentInstallation().getInstallationId() + "\"}";
        String path = "installations?where=" + URLEncoder.encode(where, "UTF-8");
        // await never fails by itself; the assertion on the next line is what fails the test if
        // the installation was not saved in time.
        await(() -> call("GET", path, null).getJSONArray("results").length() == 1);
        assertEquals(1, call("GET", path, null).getJSONArray("results").length());
    }

    @Test
    public void dailyTipsShowUnfinishedNewestFirst() throws Exception {
        // Galatasaray is unfinished and Besiktas has no bitti field, so only Fenerbahce, which is
        // finished, should be kept out of the daily list.
        tip("Galatasaray", false, false);
        tip("Fenerbahce", true, true);
        tip("Besiktas", null, false);
        RecyclerView list = rows(Robolectric.setupActivity(BaseActivity.class), R.id.dailyTipsRecyclerView, 2);

        // Besiktas was saved last, so newest-first order puts it in row 0, with Galatasaray in row
        // 1.
        assertEquals("Besiktas", text(list.getChildAt(0), R.id.tips_evsahibi));
        View row = list.getChildAt(1);
        assertEquals("tr", row.findViewById(R.id.flag).getContentDescription());
        // Every field of row 1 is joined into one string so a single assertion shows all
        // mismatches together. The 9:05 comes from the hour and minute tip() sets.
        assertEquals("9:05 Super Lig %80 Galatasaray Trabzonspor 1.85 MS1", text(row, R.id.tarih) + " " + text(row, R.id.lig)
                + " " + text(row, R.id.trustable) + " " + text(row, R.id.tips_evsahibi) + " " + text(row, R.id.tips_deplasman)
                + " " + text(row, R.id.rate) + " " + text(row, R.id.tahmin));
    }

    @Test
    public void failedQueryIsLoggedAndLeavesTheListAsItWas() throws Exception {
        // The client may not read a class that does not exist, so the query fails.
        call("DELETE", "schemas/Tips", null);
        // Deleting the schema makes the client's query fail, so this test reaches the fragment's
        // error branch.
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        await(() -> !ShadowLog.getLogsForTag("DailyTipsFragment").isEmpty());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("DailyTipsFragment").get(0).type);
        // Because the failed callback never calls update, the adapter must still be empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.dailyTipsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void historyTabShowsFinishedTipsColouredByResult() throws Exception {
        // Galatasaray and Besiktas are finished and Fenerbahce is not, so history should show two
        // rows. The tuttu values differ so that both result colours are checked.
        tip("Galatasaray", true, true);
        tip("Fenerbahce", false, true);
        tip("Besiktas", true, false);
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.baseToolbar);
        BottomNavigationView bnv = activity.findViewById(R.id.bnv);
        bnv.setSelectedItemId(R.id.history);
        RecyclerView list = rows(activity, R.id.historyRecyclerView, 2);

        assertEquals(activity.getString(R.string.history_text), toolbar.getSubtitle());
        assertEquals("Besiktas", text(list.getChildAt(0), R.id.tips_evsahibi));
        // Besiktas has tuttu false, and the test expects its tahmin text in red.
        assertEquals(Color.RED, ((TextView) list.getChildAt(0).findViewById(R.id.tahmin)).getCurrentTextColor());
        assertEquals("Galatasaray", text(list.getChildAt(1), R.id.tips_evsahibi));
        assertEquals(Color.parseColor("#689F38"), ((TextView) list.getChildAt(1).findViewById(R.id.tahmin)).getCurrentTextColor());

        // Switching back checks that the daily tab replaces the history fragment in the container
        // and resets the toolbar subtitle.
        bnv.setSelectedItemId(R.id.daily_tips);
        rows(activity, R.id.dailyTipsRecyclerView, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.baseContainer) instanceof DailyTipsFragment);
        assertEquals(activity.getString(R.string.daily_tips_text), toolbar.getSubtitle());
    }

    /**
     * bitti is a Boolean so that a test can pass null. The JSONObject put call with a null value
     * removes the key, so that tip is saved with no bitti field.
     */
    private static void tip(String evsahibi, Boolean bitti, boolean tuttu) throws Exception {
        // Uses today's date at 09:05 in the default time zone, sent as a Parse Date. The app's
        // time text should therefore read 9:05.
        String tarih = ZonedDateTime.now().withHour(9).withMinute(5).toInstant().toString();
        call("POST", "classes/Tips", new JSONObject().put("tarih", new JSONObject().put("__type", "Date").put("iso", tarih))
                .put("lokasyon", "tr").put("guven", "%80").put("lig", "Super Lig").put("evsahibi", evsahibi)
                .put("deplasman", "Trabzonspor").put("oran", "1.85").put("tahmin", "MS1").put("bitti", bitti)
                .put("tuttu", tuttu).toString());
    }

    /**
     * Waits until the list exists with exactly count children, then looks it up again, because the
     * view may not exist when polling starts.
     */
    private static RecyclerView rows(BaseActivity activity, int listId, int count) throws Exception {
        await(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getChildCount() == count;
        });
        return activity.findViewById(listId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    interface Check {
        boolean done() throws Exception;
    }

    /**
     * Checks up to 100 times with a 100 ms sleep between checks, about ten seconds in all. After
     * each sleep it runs the main looper's pending work so that background results posted to the
     * main thread get delivered. It returns quietly on timeout.
     */
    private static void await(Check check) throws Exception {
        for (int i = 0; i < 100 && !check.done(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each request carries the application id and the master key, which lets it purge classes and
     * delete schemas. getInputStream throws on an HTTP error status, so a failed call fails the
     * test.
     */
    private static JSONObject call(String method, String path, String body) throws Exception {
        String server = RuntimeEnvironment.getApplication().getString(R.string.parse_server);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "YOUR_PARSE_MASTER_KEY");
        if (body != null) {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
