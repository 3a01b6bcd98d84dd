/*
 * Wraps one PluginCall and settles it: onToken resolves with an object holding the token under
 * "token", and onError rejects with the given message.
 */
package callbacks;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

/**
 * Settles a checkPlayIntegrity call: with the token, or with the error's message.
 */
public class IntegrityCallback {

    public final PluginCall call;

    public IntegrityCallback(PluginCall call) {
        this.call = call;
    }

    public void onToken(String token) {
        JSObject ret = new JSObject();
        ret.put("token", token);
        call.resolve(ret);
    }

    public void onError(String message) {
        call.reject(message);
    }
}
