/*
 * Runs one of six GeolocationPlugin static methods with the stored plugin and call and returns its
 * result. kind picks the method: 0 to 4 map to c, e, h, f and d, and any other value, negatives
 * included, maps to i.
 */
package com.capacitorjs.plugins.geolocation;

import com.getcapacitor.PluginCall;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final int kind;
    public final GeolocationPlugin plugin;
    public final PluginCall call;

    public a_2(GeolocationPlugin plugin, PluginCall call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GeolocationPlugin.c(this.plugin, this.call);
            case 1:
                return GeolocationPlugin.e(this.plugin, this.call);
            case 2:
                return GeolocationPlugin.h(this.plugin, this.call);
            case 3:
                return GeolocationPlugin.f(this.plugin, this.call);
            case 4:
                return GeolocationPlugin.d(this.plugin, this.call);
            default:
                return GeolocationPlugin.i(this.plugin, this.call);
        }
    }
}
