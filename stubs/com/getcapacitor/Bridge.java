/*
 * Stand-in for Capacitor's Bridge: holds the activity and the WebView the web app runs in, keeps
 * the registered plugins by name and passes a call from the web side to a plugin's
 * {@link PluginMethod} method by name.
 */
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Bridge {

    private final Activity activity;
    private final WebView webView;
    private final Map<String, Plugin> plugins = new HashMap<>();

    public Bridge(Activity activity) {
        this.activity = activity;
        this.webView = new WebView(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    /** The origin the web app is served from inside the WebView. */
    public String getAppUrl() {
        // This stub returns a fixed value; Capacitor's Bridge builds it from the configured scheme
        // and hostname.
        return "https://localhost/";
    }

    /** Makes the plugin, hands it the bridge and loads it; its name comes from its annotation. */
    public Plugin registerPlugin(Class<? extends Plugin> pluginClass) {
        Plugin plugin;
        try {
            plugin = pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create plugin " + pluginClass.getName(), e);
        }
        CapacitorPlugin annotation = pluginClass.getAnnotation(CapacitorPlugin.class);
        plugins.put(annotation != null ? annotation.name() : pluginClass.getSimpleName(), plugin);
        plugin.bridge = this;
        plugin.load();
        return plugin;
    }

    /** Runs the call's method on the named plugin, as a call from the web side does. */
    public void callPluginMethod(String pluginName, PluginCall call) {
        Plugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            call.reject("Plugin not registered: " + pluginName);
            return;
        }
        for (Method method : plugin.getClass().getMethods()) {
            if (method.getName().equals(call.getMethodName())
                    && method.isAnnotationPresent(PluginMethod.class)) {
                try {
                    // The method runs on the calling thread here; Capacitor's Bridge hands plugin
                    // calls to its own plugin thread.
                    method.invoke(plugin, call);
                } catch (ReflectiveOperationException e) {
                    call.reject(String.valueOf(e.getCause()));
                }
                return;
            }
        }
        call.reject("Method not found: " + pluginName + "." + call.getMethodName());
    }
}
