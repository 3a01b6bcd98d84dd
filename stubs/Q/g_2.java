/*
 * Stand-in for the splash-screen library's installer: a() switches the activity from its launch
 * theme to the theme that the launch theme names as its postSplashScreenTheme.
 */
package Q;

import android.app.Activity;
import android.util.TypedValue;

public class g_2 {

    protected final Activity activity;

    public g_2(Activity activity) {
        this.activity = activity;
    }

    public void a() {
        int attr = activity.getResources()
                .getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(attr, value, true)) {
            activity.setTheme(value.resourceId);
        }
    }
}
