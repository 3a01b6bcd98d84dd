/*
 * Starts the Capacitor bridge screen and gates it behind native device checks. onCreate runs a
 * helper picked by Android version before the superclass, logs the detected platform, asks
 * PlayUpdateManager for update info, runs SecurityChecker, locks portrait on smaller screens,
 * registers SecurityPlugin and then tunes the bridge WebView and its clients. A failed check posts
 * a dialog that cannot be dismissed and whose only button ends the process. onResume repeats the
 * update lookup through the same playUpdateManager, passing 1 instead of 0 to UpdateInfoListener.
 */
package com.quasano.app;

import A2.l_2;

import Q.g_2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasano.app.security.SecurityPlugin;
import com.getcapacitor.BridgeActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import detection.SecurityChecker;

import guard.SecureWebViewClient;
import guard.SecurityCheckResult;

import platform.PlatformDetector;

import support.AppWebChromeClient;
import support.PlayUpdateManager;
import support.UpdateInfoListener;

public class MainActivity extends BridgeActivity {

    private static final String TAG = "AcmewalletMainActivity";
    /**
     * Set in onCreate and reused by onResume, which tests it for null before use.
     */
    private PlayUpdateManager playUpdateManager;
    private static final boolean ENABLE_AUTOMATIC_SECURITY_CHECKS = true;

    /**
     * Static route from the lambda in handleSecurityViolation to the private showAlert, always
     * with the same title.
     */
    public static void showSecurityAlert(MainActivity activity, String message) {
        activity.showAlert("Security Alert", message);
    }

    /**
     * Called by the dialog's Exit button and passes both arguments on to exitApp unchanged.
     */
    public static void handleAlertButton(MainActivity activity, DialogInterface dialog, int which) {
        activity.exitApp(dialog, which);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new Q.f_2(this) : new g_2(this)).a();

        // The helper chosen above by SDK level has already run its a() before this call;
        // getBridge() is read only after it.
        super.onCreate(savedInstanceState);

            Log.d(TAG, "========================================");
            Log.d(TAG, "Platform Detection:");
            Log.d(TAG, PlatformDetector.getPlatformDescription());
            // HarmonyOS NEXT is tested first, so a device matching both tests gets the NEXT
            // message; these branches only log and change no later step.
            if (PlatformDetector.isHarmonyOsNext()) {
                Log.w(TAG, "⚠️ Running on HarmonyOS NEXT - Security checks will be skipped");
            } else if (PlatformDetector.isHarmonyOs() ) {
                Log.d(TAG, "✅ Running on HarmonyOS 2.x-4.x - Security checks enabled");
            } else {
                Log.d(TAG, "✅ Running on Android - Security checks enabled");
            }
        Log.d(TAG, "========================================");

            playUpdateManager = new PlayUpdateManager(this);
            // On success the Task's result goes to UpdateInfoListener with mode 0 on the main
            // thread; onResume does the same with mode 1.
            Task updateInfoTask = playUpdateManager.appUpdateManager.b();
            updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoListener(playUpdateManager, 0));
            // A failed check only posts a dialog to the UI thread, so orientation, plugin
            // registration and WebView setup below still run in this onCreate.
            performAutomaticSecurityChecks();
            setPortraitOrientationForPhones();
            registerPlugin(SecurityPlugin.class);
        WebView webView = getBridge().getWebView();
        // Without a WebView both settings and clients are skipped.
        if (webView != null) {
            configureWebViewSettings(webView);
            setupWebViewClients(webView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playUpdateManager != null) {
            Task updateInfoTask = playUpdateManager.appUpdateManager.b();
            updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoListener(playUpdateManager, 1));
        }
    }

    private void performAutomaticSecurityChecks() {
            Log.d(TAG, "🔒 Performing automatic native security checks...");
        // Runs synchronously on the calling thread; isSafe() alone picks the branch, and reason is
        // only logged.
        SecurityCheckResult result = SecurityChecker.check(this);
        if (!result.isSafe()) {
            Log.e(TAG, "🚨 Security check failed: " + result.reason);
            handleSecurityViolation(result);
        } else {
            Log.d(TAG, "✅ Security checks passed - device is safe");
        }
    }

    private void setPortraitOrientationForPhones() {
        try {
            // Masking leaves the size class: a typical phone reports NORMAL (2), below LARGE (3),
            // so portrait is forced, while LARGE and XLARGE (4) keep the current orientation.
            int screenSize = getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Log.d(TAG, "Portrait orientation locked (phone detected)");
            } else {
                Log.d(TAG, "Orientation unlocked (tablet/large screen detected)");
            }
        } catch (Exception e) {
            // Any exception is logged and the orientation request is left unchanged.
            Log.e(TAG, "Failed to set orientation: " + e.getMessage());
        }
    }

    private void handleSecurityViolation(SecurityCheckResult result) {
        String message;

        // The first matching flag picks the message, so a rooted emulator gets the rooted text;
        // the last branch covers a failed result with none of these flags set.
        if (result.isRooted) {
            message = "This device appears to be rooted. " +
                    "For your security, Acmewallet cannot run on rooted devices.";
        } else if (result.isEmulator) {
            message = "This app cannot run on an emulator. " +
                    "Please use a physical device.";
        } else if (result.fridaDetected || result.xposedDetected) {
            message = "A security framework has been detected. " +
                    "For your security, Acmewallet cannot run on this device.";
        } else if (!result.signatureValid) {
            message = "App integrity verification failed. " +
                    "Please download Acmewallet from an official app store.";
        } else {
            message = "For your security, this app cannot run on this device.";
        }

        // The dialog is shown from the UI thread.
        runOnUiThread(() -> MainActivity.showSecurityAlert(MainActivity.this, message));
    }

    private void showAlert(String title, String message) {
        // With setCancelable(false) the back button and outside taps do not close the dialog, so
        // Exit is the only way out.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> MainActivity.handleAlertButton(MainActivity.this, dialog, which))
                .show();
    }

    private void exitApp(DialogInterface dialog, int which) {
        finish();
        // Ends the whole process right after finish() instead of leaving it alive in the
        // background.
        System.exit(0);
    }

    private void configureWebViewSettings(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // From Android 15 mixed content is never loaded and file access is off; older versions use
        // compatibility mode, which lets some insecure content load inside secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Log.d(TAG, "Configuring for Android 15+");

            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            l_2.v(settings);

            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setLoadsImagesAutomatically(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

        } else {
            Log.d(TAG, "Configuring for older Android versions");
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Applied on every version: zoom is disabled and wide viewport with overview mode fits the
        // page to the screen width.
        settings.setGeolocationEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    private void setupWebViewClients(WebView webView) {
        // Replaces the bridge WebView's current clients with ones built here, the first given the
        // bridge.
        webView.setWebViewClient(new SecureWebViewClient(getBridge()));
        webView.setWebChromeClient(new AppWebChromeClient());
    }
}
