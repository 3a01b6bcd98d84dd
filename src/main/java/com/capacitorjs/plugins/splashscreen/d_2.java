package com.capacitorjs.plugins.splashscreen;

import h.j;

/**
 * Runs one of two helpers chosen by mode a. Mode 0 calls SplashScreen$3 with settings. Any other
 * value calls SplashScreen.g with a j. Both get the animated flag and the listener.
 */
public final class d_2 implements Runnable {

    public final int a;
    public final Object d;

    public final Object e;

    public final boolean b;

    public final SplashListener c;

    public d_2(
            Object target, Object settings, boolean animated, SplashListener listener, int mode) {
        this.a = mode;
        this.d = target;
        this.e = settings;
        this.b = animated;
        this.c = listener;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                SplashScreen$3.a(
                        (SplashScreen$3) d, (SplashScreenSettings) e, b, c);
                break;

            default:
                SplashScreen.g(
                        (SplashScreen) d, (j) e, b, c);
                break;
        }
    }
}
