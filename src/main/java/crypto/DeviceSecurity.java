/*
 * Keeps a per-install random UUID and a 32-byte random HMAC key in private shared preferences,
 * creating each on first use, and signs strings with that key. sign fetches the key through
 * secretKey on every call, so all signatures on this install use the same stored key.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The install's device id and payload signatures. Both the id and the HMAC key are made once per
 * install and kept in the app's private preferences.
 */
public final class DeviceSecurity {

    private static final String PREFS = "device_security";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_SECRET = "hmac_key";

    private DeviceSecurity() {
    }

    /**
     * The method is synchronized on the class, so two first calls cannot each create and store a
     * different id. secretKey shares the same monitor.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the new value, so the next call in this process reads it.
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** Base64 HMAC-SHA256 of payload, timestamp and device id, joined by '|'. */
    public static String sign(Context context, String payload, String timestamp, String deviceId)
            throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secretKey(context), "HmacSHA256"));
        // Example: payload "a", timestamp "1" and deviceId "d" are signed as the UTF-8 bytes of
        // "a|1|d". A verifier must join the same three fields in the same order.
        byte[] digest = mac.doFinal(
                (payload + "|" + timestamp + "|" + deviceId).getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the 32-byte digest as a single 44-character string with no line breaks.
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    private static synchronized byte[] secretKey(Context context) {
        SharedPreferences prefs = prefs(context);
        String key = prefs.getString(KEY_SECRET, null);
        if (key == null) {
            // A new 256-bit key comes from SecureRandom and is stored Base64-encoded, since
            // preferences hold strings.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(KEY_SECRET, key).apply();
        }
        // The stored string is decoded back to the raw key bytes on every call.
        return Base64.decode(key, Base64.NO_WRAP);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
