/*
 * Builds the saint list screen: it inflates the layout, publishes the root and this fragment
 * through StaticStorage, lets SaintListSetup configure the toolbar search and show the list, then
 * queues ViewReadyAction on mainHandler.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.task.WorkerHandlers
import com.fenmevik.catholic.R

class SaintListFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.screen_saintlist, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        SaintListSetup.invoke()
        WorkerHandlers.mainHandler.post(ViewReadyAction())
        return root
    }
}
