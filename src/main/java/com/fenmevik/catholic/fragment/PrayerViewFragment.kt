/*
 * Builds the prayer view screen. StaticStorage.root must be assigned before PrayerPagerSetup runs,
 * because that setup inflates the view pager into it and looks up tabLayout1 there.
 * ViewReadyAction is then queued on mainHandler.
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

class PrayerViewFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.screen_prayerview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        PrayerPagerSetup.invoke()
        WorkerHandlers.mainHandler.post(ViewReadyAction())
        return root
    }
}
