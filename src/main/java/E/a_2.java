/*
 * Runs a deferred call on target that kind chooses; only kind 8 does anything, and every other
 * kind does nothing when run.
 */
package E;

import com.capacitorjs.plugins.privacyscreen.PrivacyScreenDialog;

/**
 * Runnable glue: kind selects the call. Kind 8 dismisses a PrivacyScreenDialog.
 */
public final class a_2 implements Runnable {

    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            // The cast throws ClassCastException when target is not a PrivacyScreenDialog.
            PrivacyScreenDialog.a((PrivacyScreenDialog) target);
        }
    }
}
