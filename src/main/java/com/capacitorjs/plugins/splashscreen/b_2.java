/*
 * Holds one SplashScreen paired with one j in two final fields set once by the constructor.
 */
package com.capacitorjs.plugins.splashscreen;

import h.j;

public final class b_2 {

    public final SplashScreen splashScreen;
    public final j activity;

    public b_2(SplashScreen splashScreen, j activity) {
        this.splashScreen = splashScreen;
        this.activity = activity;
    }
}
