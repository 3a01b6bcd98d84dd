/*
 * Calls SecurityPlugin methods through the app's bridge and reads the results from the shared
 * Calls. Between calls it changes one device condition at a time with Robolectric: the signing
 * certificate, the ADB setting, installed packages, build properties and an attached-debugger
 * shadow. The integrity token answer is static and set with d_2.answerForTest, so @After clears it
 * to give each test the same starting state.
 */
package com.quasano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import D2.d_2;

import com.getcapacitor.JSObject;

import dalvik.system.VMDebug;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SecurityPluginTest {

    // self-signed certificates made for these tests with keytool
    static final String RELEASE_CERT = "MIIBTTCB9KADAgECAgkA1Z4OS9tQZxMwCgYIKoZIzj0EAwIwGjEYMBYGA1UEAxMPUXVhc2FubyBSZWxlYXNlMCAXDTI2MTIxNjAxMDczN1oYDzIwNTQwNTAzMDEwNzM3WjAaMRgwFgYDVQQDEw9RdWFzYW5vIFJlbGVhc2UwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARuyxHoYqkK3V/uxpsVFWrdeS9Q4hIFI6qigAGCfJyPcKlogWJrm5MFK9Yw0hTw52cmsfmPobri3YZOPkSLY6oLoyEwHzAdBgNVHQ4EFgQUN4dRviWVM5CRROW7LUBdeMB/c2AwCgYIKoZIzj0EAwIDSAAwRQIhAOZNLeSmB69bigGbj9CdSnA6+SBD0IwEBX9cZPi1643UAiAGe3bwe8GRbhvzoHtpXkYJ1pCnvZkw0YJ3HFZXXUMK2A==";
    private static final String DEBUG_CERT = "MIIBiDCCAS6gAwIBAgIJAJNuDparD346MAoGCCqGSM49BAMCMDcxCzAJBgNVBAYTAlVTMRAwDgYDVQQKEwdBbmRyb2lkMRYwFAYDVQQDEw1BbmRyb2lkIERlYnVnMCAXDTI2MTIxNjAxMDczOFoYDzIwNTQwNTAzMDEwNzM4WjA3MQswCQYDVQQGEwJVUzEQMA4GA1UEChMHQW5kcm9pZDEWMBQGA1UEAxMNQW5kcm9pZCBEZWJ1ZzBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABDIMVAhKVKfZoi9vOe9L8aSv75fUwZdUDbAG+dpK1CZLux5S7/QlLnlc4gCGGVpSIVV3tIFD3dSNu4GEzI10OAOjITAfMB0GA1UdDgQWBBQXSI9dG4HUuVJS8kneHJHf7zvk9TAKBggqhkjOPQQDAgNIADBFAiBg7e8LJf6nBca+6UBEmkPynn5tZiKE/zh8Q2kx1zQR2wIhAI9Cae2Hf6a5rkRJNf4eNVrL8RZx0mL+bq2znNssRSQS";

    private MainActivity activity;
    private final Calls calls = new Calls();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void noToken() {
        d_2.answerForTest(null);
    }

    private void call(String method, String json) {
        // Idling after each call lets results delivered on the main looper arrive before the test
        // reads them.
        activity.getBridge().callPluginMethod("SecurityPlugin", calls.call(method, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signWith(String certificate) {
        signWith(activity, certificate);
    }

    /**
     * Replaces the signing info in the package manager's own mutable package record, so later
     * signature reads see the given certificate; it is static so MainActivityTest can sign the app
     * as well.
     */
    static void signWith(Context context, String certificate) {
        SigningInfo info = new SigningInfo();
        // The Base64 text is decoded with default flags (0) into the raw bytes the Signature
        // holds.
        shadowOf(info).setSignatures(new Signature[] {new Signature(Base64.decode(certificate, 0))});
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).signingInfo = info;
    }

    private JSObject check() {
        call("checkDeviceSecurity", "{}");
        return calls.last();
    }

    @Test
    public void checkDeviceSecurityResolvesEveryFlag() throws Exception {
        signWith(RELEASE_CERT);
        // With the release certificate and nothing else changed, every risk flag is false and the
        // reason is "All checks passed".
        JSObject result = check();
        for (String flag : new String[] {"isRooted", "isEmulator", "usbDebuggingEnabled", "debuggerAttached", "playIntegrityPassed", "fridaDetected", "xposedDetected"}) {
            assertFalse(flag, result.getBoolean(flag));
        }
        assertTrue(result.getBoolean("signatureValid") && result.getBoolean("isSafe"));
        assertEquals("All checks passed", result.getString("reason"));
    }

    @Test
    public void eachFailedCheckMakesTheDeviceUnsafe() throws Exception {
        // Unsigned, the signature is invalid; the debug certificate also fails, with "Invalid app
        // signature" as the reason.
        assertFalse(check().getBoolean("signatureValid"));
        signWith(DEBUG_CERT);
        assertEquals("Invalid app signature", check().getString("reason"));

        signWith(RELEASE_CERT);
        // ADB on sets usbDebuggingEnabled and makes the device unsafe; it is switched off again so
        // the next check sees only the root and emulator signals.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        JSObject result = check();
        assertTrue(result.getBoolean("usbDebuggingEnabled"));
        assertFalse(result.getBoolean("isSafe"));
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.ADB_ENABLED, 0);

        // Installing that package and setting an emulator product name make both flags true; the
        // reason lists every failure, comma separated, with root first.
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(activity.getPackageManager()).installPackage(magisk);
        ShadowBuild.setProduct("sdk_gphone64_x86_64");
        result = check();
        assertTrue(result.getBoolean("isRooted") && result.getBoolean("isEmulator"));
        assertEquals("Root detected, Emulator detected", result.getString("reason"));
    }

    /** A debugger attached to the app's process. */
    @Implements(VMDebug.class)
    public static class AttachedDebugger {
        @Implementation
        protected static boolean isDebuggerConnected() {
            return true;
        }
    }

    @Test
    @Config(shadows = AttachedDebugger.class)
    public void checkDeviceSecurityReportsAnAttachedDebugger() throws Exception {
        assertTrue(check().getBoolean("debuggerAttached"));
    }

    @Test
    public void checkPlayIntegrityRejectsWithoutPlayServicesAndResolvesAToken() throws Exception {
        // Without a preset answer the call rejects because the Integrity API is unavailable; with
        // one, the token comes back and the recorded request carries a 44-character nonce.
        call("checkPlayIntegrity", "{}");
        assertEquals("Integrity API is not available", calls.rejected.get(0));

        d_2.answerForTest("token-1");
        call("checkPlayIntegrity", "{}");
        assertEquals("token-1", calls.last().getString("token"));
        assertEquals(44, d_2.lastRequest.nonce.length());
    }

    @Test
    public void checkSafetyNetNeedsAKeyAndIsSettled() {
        // SafetyNet never resolves: without apiKey it rejects asking for the key, and with one it
        // rejects pointing to checkPlayIntegrity.
        call("checkSafetyNet", "{}");
        assertEquals("API key required for SafetyNet", calls.rejected.get(0));
        call("checkSafetyNet", "{\"apiKey\":\"k\"}");
        assertEquals("SafetyNet is not available; use checkPlayIntegrity", calls.rejected.get(1));
        assertTrue(calls.resolved.isEmpty());
    }

    @Test
    public void getSecureDeviceIdIsKeptPerInstall() throws Exception {
        // Two calls in the same install return the same non-empty id.
        call("getSecureDeviceId", "{}");
        call("getSecureDeviceId", "{}");
        assertFalse(calls.resolved.get(0).getString("deviceId").isEmpty());
        assertEquals(calls.resolved.get(0).getString("deviceId"), calls.resolved.get(1).getString("deviceId"));
    }

    @Test
    public void signPayloadSignsAllThreeValues() throws Exception {
        // Bodies 1 to 3 each change one of payload, timestamp or deviceId from body 0, and body 4
        // repeats it, so a matching signature shows signing is repeatable and differing ones show
        // each value is signed.
        String[] bodies = {
            "{\"payload\":\"a\",\"timestamp\":\"1\",\"deviceId\":\"d\"}",
            "{\"payload\":\"b\",\"timestamp\":\"1\",\"deviceId\":\"d\"}",
            "{\"payload\":\"a\",\"timestamp\":\"2\",\"deviceId\":\"d\"}",
            "{\"payload\":\"a\",\"timestamp\":\"1\",\"deviceId\":\"e\"}",
            "{\"payload\":\"a\",\"timestamp\":\"1\",\"deviceId\":\"d\"}",
        };
        for (String body : bodies) {
            call("signPayload", body);
        }
        String first = calls.resolved.get(0).getString("signature");
        for (int i = 1; i < 4; i++) {
            assertNotEquals(first, calls.resolved.get(i).getString("signature"));
        }
        assertEquals(first, calls.resolved.get(4).getString("signature"));

        // Leaving out deviceId rejects with the list of required parameters.
        call("signPayload", "{\"payload\":\"a\",\"timestamp\":\"1\"}");
        assertEquals("Missing required parameters (payload, timestamp, deviceId)", calls.rejected.get(0));
    }
}
