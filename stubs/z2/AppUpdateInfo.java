/*
 * Stand-in for Play's in-app update info: the update's availability and whether an immediate
 * update is allowed.
 */
package z2;

public final class AppUpdateInfo {

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
    public static final int UPDATE_IN_PROGRESS = 3;

    /**
     * Play's class also carries version code and staleness.
     */
    public final int availability;
    public final boolean immediateAllowed;

    public AppUpdateInfo(int availability, boolean immediateAllowed) {
        this.availability = availability;
        this.immediateAllowed = immediateAllowed;
    }
}
