/*
 * Stores the six check outcomes and builds the reason string once, in the constructor. isSafe and
 * reason come from the same flags, so they agree. signatureValid is the only flag where true means
 * passed, so it is negated for both.
 */
package guard;

/**
 * Outcome of the device checks. The device is safe only when every check passes; reason names
 * each check that failed.
 */
public final class SecurityCheckResult {

    public final boolean isRooted;
    public final boolean isEmulator;
    public final boolean usbDebuggingEnabled;
    public final boolean fridaDetected;
    public final boolean xposedDetected;
    public final boolean signatureValid;
    public final String reason;

    public SecurityCheckResult(boolean isRooted, boolean isEmulator, boolean usbDebuggingEnabled,
            boolean fridaDetected, boolean xposedDetected, boolean signatureValid) {
        this.isRooted = isRooted;
        this.isEmulator = isEmulator;
        this.usbDebuggingEnabled = usbDebuggingEnabled;
        this.fridaDetected = fridaDetected;
        this.xposedDetected = xposedDetected;
        this.signatureValid = signatureValid;
        // Example: rooted plus an invalid signature gives "Root detected, Invalid app signature".
        // The order follows the append calls below.
        StringBuilder failed = new StringBuilder();
        append(failed, isRooted, "Root detected");
        append(failed, isEmulator, "Emulator detected");
        append(failed, usbDebuggingEnabled, "USB debugging enabled");
        append(failed, fridaDetected, "Frida detected");
        append(failed, xposedDetected, "Xposed detected");
        append(failed, !signatureValid, "Invalid app signature");
        this.reason = failed.length() == 0 ? "All checks passed" : failed.toString();
    }

    private static void append(StringBuilder failed, boolean condition, String name) {
        if (condition) {
            // The separator goes in only after the first name, so no leading comma appears.
            failed.append(failed.length() == 0 ? "" : ", ").append(name);
        }
    }

    public boolean isSafe() {
        return !isRooted && !isEmulator && !usbDebuggingEnabled && !fridaDetected
                && !xposedDetected && signatureValid;
    }
}
