/*
 * Stand-in for Capacitor's PluginCall: one call from the web side, with its data; resolve and
 * reject hand the result back to the caller's listener.
 */
package com.getcapacitor;

public class PluginCall {

    /** Receives each settlement: the data it resolves with, or the message it rejects with. */
    public interface ResultListener {
        void onResult(JSObject data, String error);
    }

    private final String callbackId;
    private final String methodName;
    private final JSObject data;
    private final ResultListener listener;

    public PluginCall(String callbackId, String methodName, JSObject data, ResultListener listener) {
        this.callbackId = callbackId;
        this.methodName = methodName;
        this.data = data;
        this.listener = listener;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getMethodName() {
        return methodName;
    }

    public JSObject getData() {
        return data;
    }

    public String getString(String name) {
        return getString(name, null);
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void resolve(JSObject result) {
        listener.onResult(result, null);
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void reject(String message) {
        listener.onResult(null, message);
    }
}
