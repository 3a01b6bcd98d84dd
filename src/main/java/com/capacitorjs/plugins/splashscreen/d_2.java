package com.capacitorjs.plugins.splashscreen;

import h.j;

/**
 * Runs one of two helpers chosen by mode. Mode 0 calls SplashScreen$3 with settings. Any other
 * value calls SplashScreen.g with a j. Both get the animated flag and the listener.
 */
public final class d_2 implements Runnable {

    public final int mode;
    public final Object target;

    public final Object argument;

    public final boolean animated;

    public final SplashListener listener;

    public d_2(
            Object target, Object argument, boolean animated, SplashListener listener, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.animated = animated;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SplashScreen$3.a(
                        (SplashScreen$3) target, (SplashScreenSettings) argument, animated,
                        listener);
                break;

            default:
                SplashScreen.g(
                        (SplashScreen) target, (j) argument, animated, listener);
                break;
        }
    }
}
