/*
 * Stand-in for the splash-screen plugin's fade-out end: removes the splash view.
 */
package com.capacitorjs.plugins.splashscreen;

public class SplashScreen$2 {

    public final SplashScreen splash;

    public SplashScreen$2(SplashScreen splash) {
        this.splash = splash;
    }

    public static void a(SplashScreen$2 fadeOut, SplashScreenSettings settings) {
        fadeOut.splash.removeSplashView();
    }
}
