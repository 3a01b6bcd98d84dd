/*
 * Stand-in for the live updater's result callback.
 */
package ee.forgr.capacitor_updater;

import java.util.HashMap;

public interface c_2 {
    void a(HashMap message);
}
