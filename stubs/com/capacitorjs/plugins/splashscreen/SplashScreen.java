/*
 * Stand-in for the splash-screen plugin's SplashScreen: shows the app's splash drawable over the
 * activity, as a view or as a dialog, and takes it away. It declares no anonymous class, since
 * SplashScreen$2 and SplashScreen$3 are top-level classes of those names.
 */
package com.capacitorjs.plugins.splashscreen;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import h.j;

public class SplashScreen {

    public ImageView splashView;
    public Dialog dialog;

    private static ImageView splashImage(j activity) {
        ImageView view = new ImageView(activity);
        view.setImageResource(activity.getResources()
                .getIdentifier("splash", "drawable", activity.getPackageName()));
        return view;
    }

    void removeSplashView() {
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }

    /** Shows the splash view over the activity and reports to the listener. */
    public static void g(SplashScreen splash, j activity, boolean animated, SplashListener listener) {
        splash.splashView = splashImage(activity);
        activity.addContentView(splash.splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.completed();
    }

    /** Removes the splash view. */
    public static void j(SplashScreen splash, j activity) {
        splash.removeSplashView();
    }

    /** Shows the splash as a dialog. */
    public static void a(SplashScreen splash, j activity) {
        splash.dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        splash.dialog.setContentView(splashImage(activity));
        splash.dialog.setCancelable(false);
        splash.dialog.show();
    }

    /** Dismisses the splash dialog. */
    public static void f(SplashScreen splash, j activity) {
        if (splash.dialog != null) {
            splash.dialog.dismiss();
        }
    }
}
