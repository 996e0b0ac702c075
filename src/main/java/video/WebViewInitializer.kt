/*
 * Replaces whatever chrome client the web view had; WebView calls belong on the view's own thread,
 * which is why this is posted.
 */
package video

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Posted on the web view once the player page is loading: gives it the chrome client that HTML5 video plays through. */
class WebViewInitializer(private val webView: WebView) : Runnable {
    override fun run() {
        webView.webChromeClient = WebChromeClient()
    }
}
