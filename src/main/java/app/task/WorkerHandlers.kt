package app.task

import android.os.Handler
import android.os.HandlerThread
import app.catholic.ui.StaticStorage

object WorkerHandlers {
    val mainHandler = Handler(StaticStorage.context.mainLooper)

    private val threadMap = mutableMapOf<String, Item>()

    /**
     * Creates and starts the "core" HandlerThread on the first call, then returns the same
     * Handler. start() must run before looper is read.
     */
    fun coreHandler(): Handler {
        val map = threadMap
        return map["core"]
            ?.handler
            ?: {
                val thread = HandlerThread("core").apply { start() }
                val handler = Handler(thread.looper)
                map["core"] = Item(thread, handler)
                handler
            }()
    }

    private data class Item(val thread: HandlerThread, val handler: Handler)
}
