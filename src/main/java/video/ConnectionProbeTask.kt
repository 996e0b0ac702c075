/*
 * Sends a HEAD request to the probe URL with a five-second timeout, running it on this thread.
 */
package video

import app.catholic.ui.Tabs
import com.fenmevik.catholic.misc.CatholicAPI
import core.net.WebClient

/** Posted on the core thread when the song view is built: probes the connection and sets the song tab's connected flag, which the video toggle reads. */
class ConnectionProbeTask(private val tab: Tabs.SongTab) : Runnable {
    override fun run() {
        val client = WebClient(CatholicAPI.probeUrl)
        client.timeoutSeconds = 5
        client.method = WebClient.METHOD_HEAD
        client.downloader.run()
        // Connected only when the response brought at least one header.
        tab.connected = client.responseHeaders.isNotEmpty()
    }
}
