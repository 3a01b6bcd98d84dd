/*
 * Answers every geolocation prompt with allow for the asking origin; the false third argument
 * keeps the decision from being stored.
 */
package support;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Grants the page's geolocation prompt for its origin, without retaining the grant.
 */
public class AppWebChromeClient extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(
            String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
