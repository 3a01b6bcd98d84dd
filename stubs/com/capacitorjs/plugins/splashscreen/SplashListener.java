/*
 * Stand-in for the splash-screen plugin's listener: told when a show step is done.
 */
package com.capacitorjs.plugins.splashscreen;

public interface SplashListener {
    void completed();
}
