/*
 * Holds a process-wide flag, false until set, and a shared logger. The AtomicBoolean lets threads
 * read and change the flag without locking.
 */
package fips;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Whether only FIPS-validated crypto may be used (off unless set), and the logger for its checks.
 */
public final class FipsState {

    public static final AtomicBoolean fipsOnly = new AtomicBoolean(false);
    public static final Logger logger = Logger.getLogger(FipsState.class.getName());

    private FipsState() {
    }
}
