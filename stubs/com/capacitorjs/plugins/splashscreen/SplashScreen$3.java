/*
 * Stand-in for the splash-screen plugin's fade-in end: reports to the listener and, when the
 * settings ask for auto-hide, hides the splash after their show duration.
 */
package com.capacitorjs.plugins.splashscreen;

import android.os.Handler;
import android.os.Looper;

import h.j;

public class SplashScreen$3 {

    public final SplashScreen splash;
    public final j activity;

    public SplashScreen$3(SplashScreen splash, j activity) {
        this.splash = splash;
        this.activity = activity;
    }

    public static void a(SplashScreen$3 fadeIn, SplashScreenSettings settings, boolean animated,
            SplashListener listener) {
        listener.completed();
        if (settings.autoHide) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new a_2(fadeIn.splash, 0, fadeIn.activity), settings.showDuration);
        }
    }
}
