package androidx.appcompat.widget

import app.catholic.ui.Tabs
import com.fenmevik.catholic.misc.CatholicAPI
import core.net.WebClient

/** Posted on the core thread when the song view is built (kind 1): probes the connection and sets the song tab's connected flag, which the video toggle reads. */
class a2_2(private val kind: Int, private val tab: Tabs.SongTab) : Runnable {
    override fun run() {
        val client = WebClient(CatholicAPI.probeUrl)
        client.timeoutSeconds = 5
        client.method = 3
        client.downloader.run()
        tab.connected = client.responseHeaders.isNotEmpty()
    }
}
