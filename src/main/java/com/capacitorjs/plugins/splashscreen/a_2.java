package com.capacitorjs.plugins.splashscreen;

import h.j;

/**
 * Runs one SplashScreen helper chosen by the mode in a. Modes 0, 1 and 2 pass the SplashScreen and
 * a j. Any other value calls SplashScreen$2 with settings.
 */
public final class a_2 implements Runnable {

    public final int a;

    public final Object b;

    public final Object c;

    public a_2(Object target, int mode, Object p) {
        this.a = mode;
        this.b = target;
        this.c = p;
    }

    @Override
    public final void run() {
        switch (a) {
            default:
                SplashScreen$2.a((SplashScreen$2) b, (SplashScreenSettings) c);
                break;

            case 2:
                SplashScreen.f((SplashScreen) b, (j) c);
                break;

            case 1:
                SplashScreen.a((SplashScreen) b, (j) c);
                break;

            case 0:
                SplashScreen.j((SplashScreen) b, (j) c);
                break;
        }
    }
}
