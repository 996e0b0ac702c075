/*
 * Marks the player inactive first; a null web view skips the unload.
 */
package video

/** Closes a song's video player (posted when the video toggle is turned off): the playback page is unloaded. */
class CloseVideoPlayerTask(private val player: VideoPlayer) : Runnable {
    override fun run() {
        player.active = false
        player.webView?.loadUrl("about:blank")
    }
}
