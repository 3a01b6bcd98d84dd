/*
 * Stand-in for the splash-screen plugin's settings: whether to hide by itself, and after how long.
 */
package com.capacitorjs.plugins.splashscreen;

public class SplashScreenSettings {

    public boolean autoHide = true;
    public long showDuration = 3000;
}
