/*
 * Stand-in for Capacitor's BridgeActivity: makes the bridge, with its WebView as the content, in
 * onCreate, and registers plugins on it.
 */
package com.getcapacitor;

import android.os.Bundle;

import h.j;

public class BridgeActivity extends j {

    protected Bridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge = new Bridge(this);
        setContentView(bridge.getWebView());
    }

    public Bridge getBridge() {
        return bridge;
    }

    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        // Works only after onCreate, since bridge is null until then; Capacitor's BridgeActivity
        // also accepts plugins registered earlier.
        bridge.registerPlugin(pluginClass);
    }
}
