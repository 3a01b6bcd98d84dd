/*
 * Runs the app from the command line by having main start one JUnit run of the start test, since
 * Robolectric only provides its Android environment inside its test runner. JUnitCore creates the
 * test instance itself, so the arguments go from main to the test through a system property,
 * joined with newlines.
 */
package com.quasano.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: runs the real MainActivity under Robolectric (the app's host here) and, when
 * given a plugin name, a method and JSON data, passes that one call through the bridge as the web
 * side does. Prints the app's log, any dialog shown and the call's result.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // Makes Robolectric instrument the Android classes itself instead of loading
        // preinstrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // A newline is the separator, so no single argument may contain one.
        System.setProperty("launcher.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Sends the app's log to standard output while it runs.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the looper so work posted during startup, such as a security dialog, has happened
        // before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        // With no arguments the default "" splits into one element, so no call is made; a plugin
        // and a method are both required, and the data defaults to an empty object.
        String[] args = System.getProperty("launcher.args", "").split("\n");
        if (args.length >= 2) {
            JSObject data = new JSObject(args.length > 2 ? args[2] : "{}");
            // The listener prints the outcome when the call settles; the idle that follows lets
            // calls that finish on the main looper report too.
            activity.getBridge().callPluginMethod(args[0], new PluginCall("launcher", args[1], data,
                    (result, error) -> System.out.println(error == null ? "Resolved: " + result : "Rejected: " + error)));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
