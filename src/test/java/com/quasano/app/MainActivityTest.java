/*
 * Starts MainActivity under Robolectric and checks what it sets up: the theme, the orientation,
 * the WebView settings and web clients, the security alert shown when a startup check fails, and
 * the in-app update flow. The update check reads an AppUpdateInfo reported through
 * e_2.reportForTest, a static value. The @After method resets it to no update so that one test's
 * report cannot reach the next.
 */
package com.quasano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import guard.SecureWebViewClient;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import support.AppWebChromeClient;

import z2.AppUpdateInfo;
import z2.e_2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void noUpdate() {
        e_2.reportForTest(new AppUpdateInfo(AppUpdateInfo.UPDATE_NOT_AVAILABLE, false));
    }

    private static MainActivity start() {
        // setup carries the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startSetsUpThemeOrientationWebViewAndPlugin() {
        MainActivity activity = start();
        assertEquals(R.style.AppTheme_NoActionBar, activity.getThemeResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        WebSettings settings = activity.getBridge().getWebView().getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled()
                && settings.getDatabaseEnabled() && settings.getAllowContentAccess()
                && settings.getUseWideViewPort() && settings.getLoadWithOverviewMode());
        // Media may play without a user gesture, but file access and zoom stay off and mixed
        // content is never allowed.
        assertFalse(settings.getMediaPlaybackRequiresUserGesture() || settings.getAllowFileAccess()
                || settings.supportZoom() || settings.getBuiltInZoomControls());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        // Robolectric's WebSettings drops Safe Browsing, so the outlined call is checked on its own
        boolean[] safeBrowsing = {false};
        // The override records whatever value reaches setSafeBrowsingEnabled, and the assertion
        // requires true.
        A2.l_2.v(new RoboWebSettings() {
            @Override
            public void setSafeBrowsingEnabled(boolean enabled) {
                safeBrowsing[0] = enabled;
            }
        });
        assertTrue(safeBrowsing[0]);
        Calls calls = new Calls();
        // A SecurityPlugin method called through the bridge proves the plugin was registered at
        // startup; it resolves before the next line with no looper idle.
        activity.getBridge().callPluginMethod("SecurityPlugin", calls.call("getSecureDeviceId", "{}"));
        assertEquals(1, calls.resolved.size());
    }

    @Test
    public void webViewClientsKeepAppUrlsInsideAndGrantGeolocation() {
        MainActivity activity = start();
        WebView webView = activity.getBridge().getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client instanceof SecureWebViewClient);
        // A localhost URL stays in the WebView (false, nothing started), while an outside URL
        // returns true and is handed to an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://localhost/wallet")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.com/")));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/", intent.getDataString());

        // The callback stores origin, allow and retain as one string, so the expected text means
        // localhost is allowed and the grant is not retained.
        AppWebChromeClient chrome = (AppWebChromeClient) shadowOf(webView).getWebChromeClient();
        String[] granted = new String[1];
        chrome.onGeolocationPermissionsShowPrompt("https://localhost",
                (origin, allow, retain) -> granted[0] = origin + allow + retain);
        assertEquals("https://localhosttruefalse", granted[0]);
    }

    private static WebResourceRequest request(String url) {
        // Only getUrl returns a value from this proxy; every other WebResourceRequest method
        // returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    @Test
    public void failedCheckShowsSecurityAlertInPrecedenceOrder() {
        // With no release signature set, the first start shows a Security Alert that cannot be
        // cancelled and has an Exit button.
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Security Alert", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("App integrity verification failed."));
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());

        // Test-keys tags and emulator hardware give the root message even though the signature
        // still fails, so root comes before integrity in the order.
        ShadowBuild.setTags("test-keys");
        ShadowBuild.setHardware("ranchu");
        start();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("This device appears to be rooted."));

        // USB debugging alone has no message of its own
        ShadowBuild.reset();
        // Signing with the release certificate clears the signature failure and the reset clears
        // the root signals, leaving only ADB enabled, which gets the generic message.
        SecurityPluginTest.signWith(RuntimeEnvironment.getApplication(), SecurityPluginTest.RELEASE_CERT);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        start();
        assertEquals("For your security, this app cannot run on this device.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void updateInfoStartsImmediateUpdateOnCreateAndResumesOnResume() {
        // With no update reported, starting launches nothing.
        assertNull(shadowOf(start()).getNextStartedActivityForResult());

        e_2.reportForTest(new AppUpdateInfo(AppUpdateInfo.UPDATE_AVAILABLE, true));
        // Only create runs here: an available update that allows immediate updating starts the
        // flow from onCreate once the looper idles, with updateType set to IMMEDIATE.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent flow = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(e_2.ACTION_UPDATE_FLOW, flow.getAction());
        assertEquals(e_2.IMMEDIATE, flow.getIntExtra("updateType", 0));

        // An update already in progress starts the same flow action again when the activity
        // resumes.
        e_2.reportForTest(new AppUpdateInfo(AppUpdateInfo.UPDATE_IN_PROGRESS, false));
        controller.start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(e_2.ACTION_UPDATE_FLOW,
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
    }
}
