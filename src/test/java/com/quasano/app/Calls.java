/*
 * Collects the outcome of every call it creates, in order: a null error counts as a resolve and
 * any other error as a rejection, and tests read last() for the newest resolved data.
 */
package com.quasano.app;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** Makes plugin calls as the web side does and records what each is settled with. */
final class Calls implements PluginCall.ResultListener {

    final List<JSObject> resolved = new ArrayList<>();
    final List<String> rejected = new ArrayList<>();

    /** A call whose id is also its method name. */
    PluginCall call(String id, String json) {
        try {
            return new PluginCall(id, id, new JSObject(json), this);
        } catch (JSONException e) {
            // Malformed JSON is a mistake in the test itself, so the checked JSONException becomes
            // an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    JSObject last() {
        // Throws IndexOutOfBoundsException when nothing has resolved yet.
        return resolved.get(resolved.size() - 1);
    }

    @Override
    public void onResult(JSObject data, String error) {
        if (error == null) {
            resolved.add(data);
        } else {
            rejected.add(error);
        }
    }
}
