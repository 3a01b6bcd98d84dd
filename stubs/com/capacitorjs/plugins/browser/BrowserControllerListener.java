/*
 * Stand-in for the browser plugin's listener: told when the browser activity is ready.
 */
package com.capacitorjs.plugins.browser;

public interface BrowserControllerListener {
    void onControllerReady(BrowserControllerActivity controller);
}
