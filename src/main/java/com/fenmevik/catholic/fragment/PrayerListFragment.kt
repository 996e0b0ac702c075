/*
 * Builds the prayer list screen for the category held by prayerCategoryTab, reusing the category
 * list layout. StaticStorage is filled before PrayerListLoader runs, and ViewReadyAction is queued
 * on mainHandler rather than run here.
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

class PrayerListFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.screen_prayercategorylist, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        PrayerListLoader.invoke()
        WorkerHandlers.mainHandler.post(ViewReadyAction())
        return root
    }
}
