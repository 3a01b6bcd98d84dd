/*
 * Gathers six device checks into one SecurityCheckResult. These are root traces, emulator build
 * properties, the global ADB setting, the FRIDA_FILES paths and process memory map, the
 * XposedBridge class or installer package, and the signing certificates. Each check returns a
 * boolean and handles its own lookup errors. Every check except the signature check reads an error
 * as not detected. The signature check reads any error as an invalid signature.
 */
package detection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import guard.SecurityCheckResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Runs the native device checks: root, emulator, USB debugging, Frida, Xposed and the app's
 * signature. No expected certificate digest is known, so the signature passes only when the app
 * is signed and none of its certificates is a debug certificate.
 */
public final class SecurityChecker {

    /**
     * Only the existence of each path is tested; any single one present counts as rooted.
     */
    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sd/xbin/su",
        "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"
    };
    /**
     * Package names looked up through PackageManager; any one installed counts as rooted.
     */
    private static final String[] ROOT_PACKAGES = {
        "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
        "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.kingroot.kinguser"
    };
    private static final String[] FRIDA_FILES = {
        "/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server"
    };

    private SecurityChecker() {
    }

    public static SecurityCheckResult check(Context context) {
        // The argument order must match the SecurityCheckResult constructor. The ADB flag counts
        // only when the global setting equals 1, and 0 is the default when the setting is unset.
        return new SecurityCheckResult(
                isRooted(context),
                isEmulator(),
                Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1,
                isFridaPresent(),
                isXposedPresent(context),
                isSignatureValid(context));
    }

    private static boolean isRooted(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        // Build.TAGS can be null, hence the check; "test-keys" in the tags marks a build not
        // signed with release keys.
        return (Build.TAGS != null && Build.TAGS.contains("test-keys"))
                || anyInstalled(context, ROOT_PACKAGES);
    }

    private static boolean isEmulator() {
        // Any one match marks an emulator. The substring tests are case-sensitive: a PRODUCT of
        // "sdk_gphone" matches "sdk", but a MODEL of "emulator" does not match "Emulator".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator");
    }

    private static boolean isFridaPresent() {
        for (String path : FRIDA_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        try {
            // Reads this process's own memory map as text and searches it for the substring. A
            // read error, such as a missing /proc file, counts as not present.
            return new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("frida");
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isXposedPresent(Context context) {
        try {
            // If the class can be loaded into this process, it counts as present before any
            // package lookup.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return anyInstalled(context, new String[] {"de.robv.android.xposed.installer"});
        }
    }

    private static boolean isSignatureValid(Context context) {
        try {
            // GET_SIGNING_CERTIFICATES and signingInfo need API 28 or later.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signers = info.signingInfo == null
                    ? null : info.signingInfo.getApkContentsSigners();
            // Having no signers counts as invalid, as does any exception in this block.
            if (signers == null || signers.length == 0) {
                return false;
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (Signature signer : signers) {
                X509Certificate certificate = (X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(signer.toByteArray()));
                // Matches the subject of the default debug certificate by substring; a single
                // debug signer among several fails the whole check.
                if (certificate.getSubjectX500Principal().getName().contains("CN=Android Debug")) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean anyInstalled(Context context, String[] packages) {
        PackageManager manager = context.getPackageManager();
        for (String name : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for a missing package; the first
                // name found ends the search.
                manager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
