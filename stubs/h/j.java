/*
 * Stand-in for the app-compat activity base (AppCompatActivity) that Capacitor's BridgeActivity
 * extends; the splash-screen steps take the activity as this type.
 */
package h;

import android.app.Activity;

/**
 * Empty body over plain Activity, so none of AppCompat's own behaviour is present.
 */
public class j extends Activity {
}
