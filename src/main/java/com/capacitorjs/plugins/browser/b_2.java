/*
 * Serves two callback roles. onControllerReady always forwards owner, Uri, Integer and call to
 * BrowserPlugin.c, whatever kind is. In a, kind 1 forwards the message to
 * CapacitorUpdaterPlugin.F. Any other kind treats owner as s_2 and argument as another b_2, and
 * passes the message on to it. Because the fields are typed Object, each construction must supply
 * the types its kind casts to, or the casts throw ClassCastException.
 */
package com.capacitorjs.plugins.browser;

import android.content.SharedPreferences;
import android.net.Uri;

import com.getcapacitor.PluginCall;

import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin;
import ee.forgr.capacitor_updater.c_2;
import ee.forgr.capacitor_updater.s_2;

import java.util.HashMap;

public final class b_2 implements BrowserControllerListener, c_2 {
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final Object extra;
    public final Object call;

    /**
     * Fixes kind 1 and stores forceReset in extra and call in call, the order the kind 1 branch
     * reads them back in.
     */
    public b_2(
            CapacitorUpdaterPlugin owner, String callbackId, PluginCall call, Boolean forceReset) {
        this.kind = 1;
        this.owner = owner;
        this.argument = callbackId;
        this.call = call;
        this.extra = forceReset;
    }

    public b_2(Object owner, Object argument, Object extra, Object call, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
        this.call = call;
    }

    @Override
    public void a(HashMap message) {
        switch (this.kind) {
            case 1:
                CapacitorUpdaterPlugin.F(
                    (CapacitorUpdaterPlugin) this.owner,
                    (String) this.argument,
                    (PluginCall) this.call,
                    (Boolean) this.extra,
                    message);
                break;
            default:
                {
                    s_2 updater = (s_2) this.owner;
                    // A message carrying "error" is passed on without storing the channel.
                    boolean containsKey = message.containsKey("error");
                    b_2 next = (b_2) this.argument;
                    if (containsKey) {
                        next.a(message);
                    } else {
                        // store the new default channel before passing the result on
                        String channel = (String) this.extra;
                        updater.o = channel;
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.call;
                        editor.putString("CapacitorUpdater.defaultChannel", channel);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the log line follows without waiting for the write.
                        editor.apply();
                        String logMessage = "defaultChannel persisted locally: " + channel;
                        updater.a_4.c(logMessage);
                        next.a(message);
                    }
                    break;
                }
        }
    }

    @Override
    public void onControllerReady(BrowserControllerActivity controller) {
        BrowserPlugin.c(
            (BrowserPlugin) this.owner,
            (Uri) this.argument,
            (Integer) this.extra,
            (PluginCall) this.call,
                controller);
    }
}
