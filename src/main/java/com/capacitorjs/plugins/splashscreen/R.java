package com.capacitorjs.plugins.splashscreen;

/**
 * Integer IDs of the splash screen style resources. The private constructor keeps the class from
 * being instantiated.
 */
public final class R {

    private R() {}

    public static final class style {

        /** Capacitor SplashScreen default style. */
        public static int capacitor_default_style = 2131952762;

        /** Capacitor SplashScreen full screen style. */
        public static int capacitor_full_screen_style = 2131952763;
        /** Capacitor SplashScreen immersive style. */
        public static int capacitor_immersive_style = 2131952764;

        private style() {}
    }
}
