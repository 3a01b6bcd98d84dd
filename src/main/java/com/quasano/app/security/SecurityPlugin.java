/*
 * Exposes native security calls to JavaScript as a Capacitor plugin. checkDeviceSecurity reports
 * SecurityChecker flags at once, checkPlayIntegrity requests an integrity token whose outcome
 * reaches the call later through listeners, checkSafetyNet only rejects, and getSecureDeviceId and
 * signPayload pass work to DeviceSecurity. Exceptions in these methods end in call.reject with a
 * message instead of escaping.
 */
package com.quasano.app.security;

import D2.d_2;
import D2.j;

import android.content.Context;
import android.os.Debug;
import android.util.Base64;
import android.util.Log;

import callbacks.IntegrityCallback;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import crypto.DeviceSecurity;

import detection.SecurityChecker;

import guard.IntegrityTokenListener;
import guard.SecurityCheckResult;

import java.security.SecureRandom;

@CapacitorPlugin(name = "SecurityPlugin")
public class SecurityPlugin extends Plugin {

    private static final String TAG = "SecurityPlugin";

    @Override
    public void load() {
        super.load();
        Log.d(TAG, "✅ SecurityPlugin loaded successfully");
    }

    @PluginMethod
    public void checkDeviceSecurity(PluginCall call) {
        Log.d(TAG, "🔒 checkDeviceSecurity called from JavaScript");

        Context context = getContext();

        // Same checker MainActivity runs at startup; every flag is returned separately with
        // isSafe() and reason, so the web side can act on each one.
        SecurityCheckResult result = SecurityChecker.check(context);

        JSObject ret = new JSObject();
        ret.put("isRooted", result.isRooted);
        ret.put("isEmulator", result.isEmulator);
        ret.put("usbDebuggingEnabled", result.usbDebuggingEnabled);
        // Read from the runtime at call time rather than taken from SecurityChecker.
        ret.put("debuggerAttached", Debug.isDebuggerConnected());
        // No integrity verdict is read here: checkPlayIntegrity gets the token for the server to check.
        ret.put("playIntegrityPassed", false);
        ret.put("fridaDetected", result.fridaDetected);
        ret.put("xposedDetected", result.xposedDetected);
        ret.put("signatureValid", result.signatureValid);
        ret.put("isSafe", result.isSafe());
        ret.put("reason", result.reason);

        Log.d(TAG, "Security check result: isSafe=" + result.isSafe() + ", reason=" + result.reason);

        call.resolve(ret);
    }

    @PluginMethod
    public void checkPlayIntegrity(PluginCall call) {
        Log.d(TAG, "🔒 checkPlayIntegrity called from JavaScript");

        Context context = getContext();
        // The listeners and the catch below all settle the call through this one wrapper.
        IntegrityCallback callback = new IntegrityCallback(call);

        try {
            d_2 integrityManager = D2.c_2.a(context);

            SecureRandom random = new SecureRandom();
            // A fresh nonce per call: 32 random bytes in Base64 without line breaks give 11 groups
            // of 4, so 44 characters ending in one padding sign.
            byte[] nonceBytes = new byte[32];
            random.nextBytes(nonceBytes);
            String nonce = Base64.encodeToString(nonceBytes, Base64.NO_WRAP);
            // The thrown exception is caught below, so the call is rejected with "Play Integrity
            // error: Null nonce".
            if (nonce == null) {
                throw new NullPointerException("Null nonce");
            }

            Task tokenTask = integrityManager.a(new j(nonce, null));

            // Success is handled on the main thread; the failure listener has no executor given
            // and uses a second listener around the same callback.
            tokenTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new IntegrityTokenListener(callback));
            tokenTask.addOnFailureListener(new IntegrityTokenListener(callback));

        } catch (Exception e) {
            Log.e("AdvancedSecurity", "❌ Play Integrity error", e);
            String errorMsg = "Play Integrity error: " + e.getMessage();
            Log.e(TAG, "❌ Play Integrity check failed: " + errorMsg);
            callback.call.reject(errorMsg);
        }
    }

    @PluginMethod
    public void checkSafetyNet(PluginCall call) {
        Log.d(TAG, "🔒 checkSafetyNet called from JavaScript");

        // A missing apiKey defaults to empty, so absent and empty both get the first rejection;
        // any other key gets the second, and this method never resolves.
        String apiKey = call.getString("apiKey", "");
        if (apiKey.isEmpty()) {
            call.reject("API key required for SafetyNet");
            return;
        }
        call.reject("SafetyNet is not available; use checkPlayIntegrity");
    }

    @PluginMethod
    public void getSecureDeviceId(PluginCall call) {
        try {
            Context context = getContext();
            String deviceId = DeviceSecurity.getDeviceId(context);

            JSObject ret = new JSObject();
            ret.put("deviceId", deviceId);

            Log.d(TAG, "✅ Retrieved secure device ID");
            call.resolve(ret);

        } catch (Exception e) {
            // The exception text is only logged; JavaScript receives a fixed message.
            Log.e(TAG, "❌ Failed to get secure device ID: " + e.getMessage());
            call.reject("Failed to get secure device ID");
        }
    }

    @PluginMethod
    public void signPayload(PluginCall call) {
        try {
            String payload = call.getString("payload");
            String timestamp = call.getString("timestamp");
            String deviceId = call.getString("deviceId");

            // Only null fails this test, so empty strings are passed on to sign.
            if (payload == null || timestamp == null || deviceId == null) {
                call.reject("Missing required parameters (payload, timestamp, deviceId)");
                return;
            }

            Context context = getContext();
            String signature = DeviceSecurity.sign(context, payload, timestamp, deviceId);

            // A null signature gets a fixed rejection, while an exception rejects with the
            // exception's own message.
            if (signature != null) {
                JSObject ret = new JSObject();
                ret.put("signature", signature);

                Log.d(TAG, "✅ Payload signed successfully");
                call.resolve(ret);
            } else {
                call.reject("Failed to generate signature");
            }

        } catch (Exception e) {
            Log.e(TAG, "❌ Error signing payload: " + e.getMessage());
            call.reject(e.getMessage());
        }
    }
}
