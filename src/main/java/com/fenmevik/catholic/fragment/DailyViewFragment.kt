/*
 * Hosts the daily screen: creating the view publishes it and the fragment through StaticStorage
 * and queues ViewReadyAction on the core handler, resuming makes sure the daily tab's first run
 * has happened, and pausing cancels whatever background task is current.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.catholic.ui.Tabs
import app.task.BackgroundTask
import app.task.WorkerHandlers

class DailyViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.screen_dailyview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    override fun onResume() {
        super.onResume()
        try {
            // Any exception from ensureFirstRun is printed and swallowed, so onResume still
            // completes.
            Tabs.instance.dailyTab.ensureFirstRun()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // With no current task, the safe call skips cancel.
        BackgroundTask.current?.cancel()
    }
}
