/*
 * Decides WebView navigation by comparing each URL's prefix with the bridge's app URL. A matching
 * URL returns false so the WebView loads it. Any other URL starts an ACTION_VIEW activity and
 * returns true so the WebView does not load it. Every SSL error is cancelled.
 */
package guard;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.getcapacitor.Bridge;

/**
 * Keeps navigation inside the app: URLs of the app's own origin load in the WebView, any other URL
 * goes to the system as a view intent. An SSL error cancels the load.
 */
public class SecureWebViewClient extends WebViewClient {

    private final Bridge bridge;

    public SecureWebViewClient(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request.getUrl().toString().startsWith(bridge.getAppUrl())) {
            return false;
        }
        // startActivity throws ActivityNotFoundException when no app can handle the URL.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling instead of proceeding means a page with a certificate error never loads.
        handler.cancel();
    }
}
