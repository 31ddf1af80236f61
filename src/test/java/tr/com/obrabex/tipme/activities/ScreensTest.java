/*
 * Drives the splash, menu, about, ads and back navigation under Robolectric. Time moves only
 * through idleFor, which advances the main looper's clock. The ad checks read the Ads log tag
 * through adLog, which clears the log after each read.
 */
package tr.com.obrabex.tipme.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import tr.com.obrabex.tipme.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void splashPlaysThenOpensBaseScreenAfterThreeSeconds() {
        // Running Lottie tasks inline makes the composition load during setup, so it is already
        // present when the next assertion runs.
        LottieTask.EXECUTOR = Runnable::run;
        // Frames run only as the test moves the clock, as the looping animation would move it itself.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        LottieAnimationView lottie = activity.findViewById(R.id.lottie);
        assertNotNull(lottie.getComposition());
        idleFor(100);
        assertTrue(lottie.isAnimating());

        // After 100 + 2800 = 2900 ms nothing has started yet. After another 100 ms, at 3000 ms,
        // BaseActivity must be started.
        idleFor(2800);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(100);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

        // Left with back within the three seconds, the splash opens nothing.
        MainActivity left = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        // The delay passes in full after destroy, so any pending start would have run by now.
        idleFor(3000);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void menuOpensAboutWhoseArrowGoesBack() {
        BaseActivity base = Robolectric.setupActivity(BaseActivity.class);
        Toolbar toolbar = base.findViewById(R.id.baseToolbar);
        // Returns true only if a menu item with that id exists and was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.about_us, 0));
        Intent intent = shadowOf(base).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        Toolbar aboutToolbar = about.findViewById(R.id.aboutUsToolbar);
        // The navigation arrow is the toolbar's ImageButton child, so clicking each such child
        // presses it without depending on its position.
        for (int i = 0; i < aboutToolbar.getChildCount(); i++) {
            View child = aboutToolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(about.isFinishing());
    }

    @Test
    public void adsAreShownAtEachCheckAndLoadedAgainAfterClosing() {
        ShadowLog.clear();
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        String shown = "interstitial YOUR_ADMOB_INTERSTITIAL_ID shown", loaded = "interstitial YOUR_ADMOB_INTERSTITIAL_ID loaded";
        // On setup the banner loads and the interstitial loads. It is shown right away, and
        // because show() closes the ad at once, it loads again.
        assertEquals(Arrays.asList("banner loaded", loaded, shown, loaded), adLog());

        // After 30 seconds another check shows the loaded interstitial, which then loads again.
        idleFor(30000);
        assertEquals(Arrays.asList(shown, loaded), adLog());

        // Calling the activity's own listener directly, with no ad shown, is expected to log only
        // a banner load.
        ReflectionHelpers.<AdListener>getField(activity, "adListener").onAdClosed();
        assertEquals(Arrays.asList("banner loaded"), adLog());

        controller.destroy();
        // After destroy, a further 30 seconds must pass with no ad lines, so the periodic check no
        // longer runs.
        idleFor(30000);
        assertTrue(adLog().isEmpty());
    }

    @Test
    public void backClosesTheTask() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ads stand-in's log lines since the last call. */
    private static List<String> adLog() {
        // Reads and then clears the log, so each call sees only the lines since the previous call.
        List<String> lines = ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return lines;
    }
}
