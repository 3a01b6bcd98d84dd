/*
 * Identifies the OS through reflection, so the code runs where the vendor classes are absent. Any
 * reflection error means not HarmonyOS, or an empty version string. isHarmonyOsNext and
 * getPlatformDescription both call isHarmonyOs first and only then read the version.
 */
package platform;

import android.os.Build;

/**
 * Tells HarmonyOS from Android by what the system itself reports: Huawei's BuildEx gives the OS
 * brand, and the system property hw_sc.build.platform.version the HarmonyOS version.
 */
public final class PlatformDetector {

    private PlatformDetector() {
    }

    public static boolean isHarmonyOs() {
        try {
            Object brand = Class.forName("com.huawei.system.BuildEx")
                    .getMethod("getOsBrand").invoke(null);
            // String.valueOf turns a null brand into "null", which fails the comparison instead of
            // throwing.
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Exception e) {
            return false;
        }
    }

    /** HarmonyOS NEXT is HarmonyOS at major version 5 or later. */
    public static boolean isHarmonyOsNext() {
        if (!isHarmonyOs()) {
            return false;
        }
        try {
            // Example: "5.0.1" gives major 5 and true, while "4.2.0" gives false. An empty version
            // splits to a single empty string, so parseInt throws and the result is false.
            return Integer.parseInt(harmonyVersion().split("\\.")[0]) >= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getPlatformDescription() {
        if (isHarmonyOs()) {
            return "HarmonyOS " + harmonyVersion();
        }
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    private static String harmonyVersion() {
        try {
            // SystemProperties.get is reached by reflection; the empty-string default comes back
            // when the property is unset.
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "hw_sc.build.platform.version", "");
        } catch (Exception e) {
            return "";
        }
    }
}
