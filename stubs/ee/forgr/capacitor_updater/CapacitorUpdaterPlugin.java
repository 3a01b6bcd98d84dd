/*
 * Stand-in for the live updater plugin: settles a call from the updater's result message.
 */
package ee.forgr.capacitor_updater;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import java.util.HashMap;
import java.util.Map;

public class CapacitorUpdaterPlugin extends Plugin {

    /** An error entry rejects the call with its text; otherwise it resolves with the entries. */
    public static void F(CapacitorUpdaterPlugin plugin, String callbackId, PluginCall call,
            Boolean forceReset, HashMap message) {
        if (message.containsKey("error")) {
            call.reject(String.valueOf(message.get("error")));
            return;
        }
        JSObject ret = new JSObject();
        for (Object entry : message.entrySet()) {
            ret.put(String.valueOf(((Map.Entry) entry).getKey()), ((Map.Entry) entry).getValue());
        }
        call.resolve(ret);
    }
}
