package com.capacitorjs.plugins.splashscreen;

import h.j;

/**
 * Pairs a SplashScreen with a j. Both fields are final, set once here.
 */
public final class b_2 {

    public final SplashScreen a;
    public final j b;

    public b_2(SplashScreen splashScreen, j runnable) {
        this.a = splashScreen;
        this.b = runnable;
    }
}
