/*
 * Builds the prayer category list screen: it inflates the layout, publishes the root and this
 * fragment through StaticStorage, runs the category loader, then queues ViewReadyAction.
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

class PrayerCategoryListFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.screen_prayercategorylist, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        // Calling the object runs its invoke(). That sets up and refreshes the prayerSearch tab,
        // or navigates to tabDaily if either step throws.
        PrayerCategoryLoader()
        WorkerHandlers.mainHandler.post(ViewReadyAction())
        return root
    }
}
