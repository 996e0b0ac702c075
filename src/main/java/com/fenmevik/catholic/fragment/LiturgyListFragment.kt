/*
 * Shows the list of liturgy weeks. onCreateView stores the root and fragment in StaticStorage
 * before loadWeeks runs, then posts ViewReadyAction to the core handler.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.catholic.ui.Tabs
import app.task.WorkerHandlers

class LiturgyListFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.screen_liturgylist, container, false)

        StaticStorage.root = root
        StaticStorage.fragment = this

        loadWeeks()

        WorkerHandlers.coreHandler().post(
            ViewReadyAction()
        )

        return root
    }

    private fun loadWeeks() {

        // loadWeeks runs after StaticStorage.root is set, so render() is called with the new root
        // already published.
        val tab = Tabs.instance.liturgyWeeks

        // All of this list's content comes from the liturgy weeks tab's render().
        tab.render()
    }
}
