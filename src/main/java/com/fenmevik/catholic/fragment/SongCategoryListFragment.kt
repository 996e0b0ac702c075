/*
 * Inflates the song category list screen, stores its root view and fragment in StaticStorage, then
 * has the song search tab set up its menu and refresh. The load runs synchronously inside
 * onCreateView, and ViewReadyAction is posted to the core worker handler only after it finishes.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.catholic.ui.Tabs
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.task.WorkerHandlers
import com.fenmevik.catholic.R
import core.ui.Navigation

class SongCategoryListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.screen_songcategorylist, container, false)
        // Both values are set before SongCategoryLoadAction runs, so they already point at this
        // screen when the tab setup is invoked.
        StaticStorage.root = root
        StaticStorage.fragment = this
        SongCategoryLoadAction().invoke()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    private class SongCategoryLoadAction : () -> Unit {
        override operator fun invoke() {
            with(Tabs.instance.songSearch) {
                try {
                    setupMenu()
                    refresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Navigation.navigateToRoots(R.id.tabDaily)
                }
            }
        }
    }
}
