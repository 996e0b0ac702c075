/*
 * Holds a video id, an active flag and the web view found when the player is constructed.
 */
package video

import android.webkit.WebView
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.R

/** The video player of a song page: the page's web view, into which VideoToggleClickListener loads the player for videoId. */
class VideoPlayer(val videoId: String) {
    @JvmField
    var active = false

    @JvmField
    val webView: WebView? = StaticStorage.root.findViewById(R.id.webView1)

    /** The object that the player page reaches as `bridge`. */
    inner class JsBridge
}
