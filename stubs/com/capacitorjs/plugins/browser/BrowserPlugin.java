/*
 * Stand-in for the browser plugin: once its activity is ready, opens the page and resolves.
 */
package com.capacitorjs.plugins.browser;

import android.net.Uri;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

public class BrowserPlugin extends Plugin {

    public static void c(BrowserPlugin plugin, Uri uri, Integer toolbarColor, PluginCall call,
            BrowserControllerActivity controller) {
        controller.open(uri, toolbarColor);
        call.resolve();
    }
}
