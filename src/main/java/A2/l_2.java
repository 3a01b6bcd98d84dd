/*
 * Enables Safe Browsing on the given WebView settings through a single static method.
 */
package A2;

import android.webkit.WebSettings;

/**
 * Framework calls outlined by the compiler for API 35 and later.
 */
public final class l_2 {

    private l_2() {
    }

    public static void v(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
