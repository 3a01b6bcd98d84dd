package com.capacitorjs.plugins.splashscreen;

import h.j;

/**
 * Runs one SplashScreen helper chosen by mode. Modes 0, 1 and 2 pass the SplashScreen and
 * a j. Any other value calls SplashScreen$2 with settings.
 */
public final class a_2 implements Runnable {

    public final int mode;

    public final Object target;

    public final Object argument;

    public a_2(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                SplashScreen$2.a((SplashScreen$2) target, (SplashScreenSettings) argument);
                break;

            case 2:
                SplashScreen.f((SplashScreen) target, (j) argument);
                break;

            case 1:
                SplashScreen.a((SplashScreen) target, (j) argument);
                break;

            case 0:
                SplashScreen.j((SplashScreen) target, (j) argument);
                break;
        }
    }
}
