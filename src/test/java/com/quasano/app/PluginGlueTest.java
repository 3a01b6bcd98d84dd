/*
 * Builds small callback objects of several plugins directly, with the plugin, the call and a
 * trailing number, instead of going through the bridge, so each branch can be reached on its own.
 * The different results for each number show that it selects the behaviour. Results are read from
 * Robolectric's started-activity records, views and dialogs, shared preferences, the log and the
 * shared Calls. Resolved and rejected entries are matched by index, so the order inside each test
 * matters.
 */
package com.quasano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.capacitorjs.plugins.browser.BrowserControllerActivity;
import com.capacitorjs.plugins.browser.BrowserPlugin;
import com.capacitorjs.plugins.browser.b_2;
import com.capacitorjs.plugins.camera.CameraPlugin;
import com.capacitorjs.plugins.privacyscreen.PrivacyMode;
import com.capacitorjs.plugins.privacyscreen.PrivacyScreenDialog;
import com.capacitorjs.plugins.splashscreen.SplashListener;
import com.capacitorjs.plugins.splashscreen.SplashScreen;
import com.capacitorjs.plugins.splashscreen.SplashScreen$2;
import com.capacitorjs.plugins.splashscreen.SplashScreen$3;
import com.capacitorjs.plugins.splashscreen.SplashScreenSettings;
import com.capacitorjs.plugins.splashscreen.a_2;
import com.capacitorjs.plugins.splashscreen.d_2;

import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin;
import ee.forgr.capacitor_updater.s_2;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginGlueTest {

    private MainActivity activity;
    private final Calls calls = new Calls();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void browserControllerReadyOpensTheUrlAndResolves() {
        BrowserPlugin plugin = (BrowserPlugin) activity.getBridge().registerPlugin(BrowserPlugin.class);
        BrowserControllerActivity controller =
                Robolectric.buildActivity(BrowserControllerActivity.class).setup().get();
        // When the controller is ready, the test expects the browser intent to be started from it
        // with the URL and the toolbar colour 0xFF112233, and the open call to resolve.
        new b_2(plugin, Uri.parse("https://example.com/"), 0xFF112233, calls.call("open", "{}"), 0)
                .onControllerReady(controller);
        Intent intent = shadowOf(controller).getNextStartedActivity();
        assertEquals("https://example.com/", intent.getDataString());
        assertEquals(0xFF112233, intent.getIntExtra(BrowserControllerActivity.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(1, calls.resolved.size());
    }

    @Test
    public void updaterStoresTheChannelThenSettlesTheCall() throws Exception {
        CapacitorUpdaterPlugin plugin = (CapacitorUpdaterPlugin) activity.getBridge().registerPlugin(CapacitorUpdaterPlugin.class);
        SharedPreferences prefs = activity.getSharedPreferences("CapacitorUpdater", 0);
        s_2 updater = new s_2();
        HashMap<String, Object> message = new HashMap<>();
        message.put("status", "ok");
        // settle wraps the setChannel call and is reused in the failing case, so both outcomes
        // land on the same Calls lists.
        b_2 settle = new b_2(plugin, "cb", calls.call("setChannel", "{}"), false);
        // A success message is expected to leave "beta" in o and in the preferences under
        // CapacitorUpdater.defaultChannel, log that, and resolve with the message.
        new b_2(updater, settle, "beta", prefs.edit(), 0).a(message);
        assertEquals("beta", updater.o);
        assertEquals("beta", prefs.getString("CapacitorUpdater.defaultChannel", null));
        assertEquals("defaultChannel persisted locally: beta",
                ShadowLog.getLogsForTag("CapacitorUpdater").get(0).msg);
        assertEquals("ok", calls.last().getString("status"));

        s_2 failing = new s_2();
        // Adding an error to the same map makes it a failure: o stays null, the stored channel
        // keeps "beta", and the call is rejected with the error text.
        message.put("error", "channel_not_found");
        new b_2(failing, settle, "gamma", prefs.edit(), 0).a(message);
        assertNull(failing.o);
        assertEquals("beta", prefs.getString("CapacitorUpdater.defaultChannel", null));
        assertEquals("channel_not_found", calls.rejected.get(0));
    }

    @Test
    public void cameraChoiceStartsItsIntentAndPicksSettleTheCall() throws Exception {
        CameraPlugin plugin = (CameraPlugin) activity.getBridge().registerPlugin(CameraPlugin.class);
        // Both objects share the plugin; the last argument separates single-photo from multi-photo
        // handling, as their results show.
        com.capacitorjs.plugins.camera.a_2 one = new com.capacitorjs.plugins.camera.a_2(plugin, calls.call("one", "{}"), 0);
        com.capacitorjs.plugins.camera.a_2 many = new com.capacitorjs.plugins.camera.a_2(plugin, calls.call("many", "{}"), 1);
        // Choice 0 starts the camera capture intent and choice 1 the picker; each is taken off the
        // activity's started-for-result queue in turn.
        one.onSelected(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        one.onSelected(1);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // One URI resolves as path; a list resolves as a JSON array of their strings, whose
        // slashes JSONArray.toString escapes; an empty list counts as cancelled and rejects.
        one.onActivityResult(Uri.parse("content://photos/1"));
        assertEquals("content://photos/1", calls.last().getString("path"));
        many.onActivityResult(Arrays.asList(Uri.parse("content://photos/2"), Uri.parse("content://photos/3")));
        assertEquals("[\"content:\\/\\/photos\\/2\",\"content:\\/\\/photos\\/3\"]",
                calls.last().getJSONArray("photos").toString());
        many.onActivityResult(Collections.emptyList());
        assertEquals("User cancelled photos app", calls.rejected.get(0));
    }

    @Test
    public void splashStepsShowAndHideTheSplash() {
        SplashScreen splash = new SplashScreen();
        // The counter is shared by every step, and each d_2 run notifies it once, so it reaches 1
        // after the first and 4 after the fourth.
        int[] heard = {0};
        SplashListener listener = () -> heard[0]++;

        // The test expects the view to have a parent after this step and none after the a_2 step
        // with 0, while 1 and 2 show and then dismiss the dialog.
        new d_2(splash, activity, false, listener, 1).run();
        View view = splash.splashView;
        assertNotNull(view.getParent());
        assertEquals(1, heard[0]);
        new a_2(splash, 0, activity).run();
        assertNull(view.getParent());

        new a_2(splash, 1, activity).run();
        assertTrue(splash.dialog.isShowing());
        new a_2(splash, 2, activity).run();
        assertFalse(splash.dialog.isShowing());

        new d_2(splash, activity, true, listener, 1).run();
        view = splash.splashView;
        // Hiding through the SplashScreen$2 wrapper with default settings also detaches the view.
        new a_2(new SplashScreen$2(splash), 3, new SplashScreenSettings()).run();
        assertNull(view.getParent());

        new d_2(splash, activity, true, listener, 1).run();
        view = splash.splashView;
        SplashScreenSettings settings = new SplashScreenSettings();
        // With a 500 ms show duration the view stays attached until the looper is advanced 500 ms,
        // and then it is gone.
        settings.showDuration = 500;
        new d_2(new SplashScreen$3(splash, activity), settings, true, listener, 0).run();
        assertEquals(4, heard[0]);
        assertNotNull(view.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(view.getParent());
    }

    @Test
    public void privacyScreenDimsOrShowsTheSplashAndGoesAway() {
        // getEntries lists the three modes in declaration order.
        assertEquals(Arrays.asList(PrivacyMode.NONE, PrivacyMode.DIM, PrivacyMode.SPLASH), PrivacyMode.getEntries());

        // true gives the dimming variant: it sets FLAG_DIM_BEHIND and the first touch dismisses
        // it.
        PrivacyScreenDialog dim = new PrivacyScreenDialog(activity, true);
        dim.show();
        assertTrue((dim.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        dim.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(shadowOf(dim).hasBeenDismissed());

        // false shows the splash drawable as the content background without dimming.
        PrivacyScreenDialog splash = new PrivacyScreenDialog(activity, false);
        splash.show();
        View content = splash.getWindow().getDecorView().findViewById(android.R.id.content);
        assertEquals(R.drawable.splash, shadowOf(content.getBackground()).getCreatedFromResId());
        assertEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Losing focus hides the dialog at once, but the dismissal is posted, so it counts as
        // dismissed only after the looper idles.
        splash.onWindowFocusChanged(false);
        assertFalse(splash.isShowing());
        assertFalse(shadowOf(splash).hasBeenDismissed());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(splash).hasBeenDismissed());
    }
}
