package app.task

import android.os.Handler
import android.os.HandlerThread
import app.catholic.ui.StaticStorage

/** The handlers that work is posted to: the main thread's and the background "core" thread's. */
object WorkerHandlers {
    @JvmField
    val mainHandler = Handler(StaticStorage.context.mainLooper)

    private val threadMap = mutableMapOf<String, Item>()

    /**
     * Creates and starts the "core" HandlerThread on the first call, then returns the same
     * Handler. start() must run before looper is read.
     */
    @JvmStatic
    fun coreHandler(): Handler {
        return threadMap["core"]
            ?.handler
            ?: run {
                val thread = HandlerThread("core").apply { start() }
                val handler = Handler(thread.looper)
                threadMap["core"] = Item(thread, handler)
                handler
            }
    }

    private data class Item(val thread: HandlerThread, val handler: Handler)
}
