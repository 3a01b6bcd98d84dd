/*
 * Stand-in for the geolocation plugin's handlers that a_2 dispatches to. Each returns Kotlin's
 * Unit. The suspending controller methods run with a completion that settles the call.
 */
package com.capacitorjs.plugins.geolocation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import app.location.LocationController;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import F6.u_2;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public class GeolocationPlugin extends Plugin {

    public static final int PERMISSION_REQUEST_CODE = 9401;

    private LocationController controller;

    @Override
    public void load() {
        controller = new LocationController(getContext().getSystemService(LocationManager.class));
    }

    /** Current position. */
    public static Unit c(GeolocationPlugin plugin, PluginCall call) {
        Object outcome = plugin.controller.requestLocation(
                call.getData().optLong("timeout", 10000),
                call.getData().optBoolean("enableHighAccuracy", false),
                new CallCompletion(call));
        if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
            settle(call, outcome);
        }
        return Unit.INSTANCE;
    }

    /** Starts a watch keyed by the call's id; the call is kept and resolved with each position. */
    public static Unit e(GeolocationPlugin plugin, PluginCall call) {
        plugin.controller.startUpdates(call.getCallbackId(), new u_2(batch -> {
            for (Object position : (List) ((f6.g_2) batch).a) {
                call.resolve((JSObject) position);
            }
            return Unit.INSTANCE;
        }));
        return Unit.INSTANCE;
    }

    /** Stops the watch named by the call's id. */
    public static Unit h(GeolocationPlugin plugin, PluginCall call) {
        plugin.controller.stopUpdates(call.getString("id"), true);
        call.resolve();
        return Unit.INSTANCE;
    }

    /** Location permission states. */
    public static Unit f(GeolocationPlugin plugin, PluginCall call) {
        call.resolve(new JSObject()
                .put("location", state(plugin, Manifest.permission.ACCESS_FINE_LOCATION))
                .put("coarseLocation", state(plugin, Manifest.permission.ACCESS_COARSE_LOCATION)));
        return Unit.INSTANCE;
    }

    /** Requests the location permissions, then gives their states. */
    public static Unit d(GeolocationPlugin plugin, PluginCall call) {
        plugin.getActivity().requestPermissions(new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        }, PERMISSION_REQUEST_CODE);
        // The states are given at once, before the user answers; Capacitor's own permission
        // request settles only after the answer comes back.
        return f(plugin, call);
    }

    /** Location services are off. */
    public static Unit i(GeolocationPlugin plugin, PluginCall call) {
        call.reject(LocationController.LOCATION_DISABLED);
        return Unit.INSTANCE;
    }

    private static String state(GeolocationPlugin plugin, String permission) {
        // Any permission not granted counts as prompt in this stub; Capacitor also reports denied.
        return plugin.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                ? "granted" : "prompt";
    }

    /** Resolves with the position, or rejects with the failure's message. */
    static void settle(PluginCall call, Object outcome) {
        Object value = outcome instanceof f6.g_2 ? ((f6.g_2) outcome).a : outcome;
        if (value instanceof Result.Failure) {
            call.reject(((Result.Failure) value).exception.getMessage());
        } else {
            call.resolve((JSObject) value);
        }
    }

    /** The completion the suspending methods resume when they finish. */
    static final class CallCompletion extends ContinuationImpl {

        private final PluginCall call;

        CallCompletion(PluginCall call) {
            super(new Continuation<Object>() {
                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(Object result) {
                }
            });
            this.call = call;
        }

        @Override
        protected Object invokeSuspend(Object result) {
            settle(call, result);
            return Unit.INSTANCE;
        }
    }
}
