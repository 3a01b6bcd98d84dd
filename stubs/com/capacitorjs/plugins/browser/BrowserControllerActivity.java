/*
 * Stand-in for the browser plugin's activity: opens a page as a view intent that carries the
 * toolbar colour.
 */
package com.capacitorjs.plugins.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BrowserControllerActivity extends Activity {

    public static final String EXTRA_TOOLBAR_COLOR = "toolbarColor";

    public void open(Uri uri, Integer toolbarColor) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (toolbarColor != null) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor.intValue());
        }
        startActivity(intent);
    }
}
