/*
 * Stand-in for Capacitor's Plugin base class: the bridge hands itself in when it registers the
 * plugin, then calls load().
 */
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

public class Plugin {

    Bridge bridge;

    public void load() {
    }

    public Context getContext() {
        return bridge.getContext();
    }

    public Activity getActivity() {
        return bridge.getActivity();
    }
}
