package androidx.activity

import video.VideoPlayer

/** Closes a song's video player (kind 2, posted when the video toggle is turned off): the playback page is unloaded. */
class h_2(private val kind: Int, private val player: VideoPlayer) : Runnable {
    override fun run() {
        player.active = false
        player.webView?.loadUrl("about:blank")
    }
}
