/*
 * Builds the song reader. It hides the ad, posts a connection probe to the core handler, and binds
 * copy and share menu items for the current song. It then inflates a view pager into the root and
 * fills it with one page per song from listSongs, each bound by BindSongItemAction. Ad state is
 * switched by setting AdManager.onLoaded and posting ResetStateTask to the main handler; onDestroy
 * restores ShowAdAction the same way. onResume replays any pending view through PendingViewAction.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import video.ConnectionProbeTask
import androidx.fragment.app.Fragment
import app.catholic.ui.BindSongItemAction
import app.catholic.ui.CopySongAction
import app.catholic.ui.SongPageChangeAction
import app.catholic.ui.ShareSongAction
import app.catholic.ui.Tabs
import app.pending.PendingView
import app.pending.PendingViewAction
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.ui.AdManager
import app.ui.HideAdAction
import app.ui.ResetStateTask
import app.ui.ShowAdAction
import app.task.WorkerHandlers
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.R
import core.ui.Menu
import core.ui.adapter.PagerAdapter

class SongViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.screen_songview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        SongViewBuildAction().invoke()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.log("chamou show")
        // On leaving the screen, onLoaded goes back to ShowAdAction before the reset is posted,
        // mirroring the hide step in the build action.
        AdManager.onLoaded = ShowAdAction
        AdManager.run { WorkerHandlers.mainHandler.post(ResetStateTask(this)) }
    }

    override fun onResume() {
        super.onResume()
        // This only happens when a PendingView instance exists. The action is posted, so it runs
        // later on the main handler's queue rather than inside onResume.
        PendingView.instance?.run {
            WorkerHandlers.mainHandler.post(PendingViewAction(0, this))
        }
    }

    private class SongViewBuildAction : () -> Unit {
        override fun invoke() {
            with(Tabs.instance.songTab) {
                println("chamou songview.build")
                /* hide the ad */
                AdManager.run {
                    AdManager.log("chamou hide")
                    // onLoaded is set before ResetStateTask is posted, so the value is already
                    // HideAdAction when that task runs on the main handler.
                    AdManager.onLoaded = HideAdAction
                    WorkerHandlers.mainHandler.post(ResetStateTask(this))
                }
                WorkerHandlers.coreHandler().post(ConnectionProbeTask(this))
                /* set up the menu */
                song?.let {
                    Menu.setVisibleItems(mapOf(
                        R.id.item2 to CopySongAction(it),
                        R.id.item1 to ShareSongAction(this),
                    ))
                    Menu.setSearchQuery("")
                }
                /* set up the view pager */
                ViewInflater.inflateInto(StaticStorage.root as ViewGroup, R.layout.fragment_viewpager)
                /* hide the tab bar */
                StaticStorage.root.findViewById<View>(R.id.tabLayout1)?.visibility = View.GONE
                val songs = listSongs()
                PagerAdapter(0).also {
                    // With no current song the pager gets no pages. Otherwise every song from
                    // listSongs becomes a page with an empty title, bound to that song by
                    // BindSongItemAction.
                    it.addItems(*(if (song == null) emptyList() else listSongs().map { song ->
                        PagerAdapter.Item(R.layout.fragment_song_tab, "", BindSongItemAction(this, song))
                    }).toTypedArray())
                    // Swiping is locked, and page changes are reported to SongPageChangeAction
                    // together with the songs list captured above.
                    it.userInputLocked = true
                    it.onChangeListener = SongPageChangeAction(this, songs)
                    it.attach()
                }
                Tabs.instance.settings.applyKeepScreenOn()
            }
        }
    }
}
