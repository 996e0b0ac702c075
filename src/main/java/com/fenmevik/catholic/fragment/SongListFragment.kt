/*
 * Lists the songs of the category held by the song category tab. The menu search field shows the
 * category title, and a RecyclerAdapter is filled with SongBD rows whose categoryId equals the
 * category id, sorted ascending on "query". Each row is drawn by BindSongRowLambda. As in the
 * other screens, root and fragment go into StaticStorage, the list is built synchronously, and
 * ViewReadyAction is posted to the core handler afterwards.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.catholic.ui.BindSongRowLambda
import app.catholic.ui.Tabs
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.task.WorkerHandlers
import com.fenmevik.catholic.R
import com.fenmevik.catholic.mvc.SongBD
import com.fenmevik.catholic.mvc.SongVO
import core.client.Database
import core.ui.Menu
import core.ui.adapter.RecyclerAdapter

class SongListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.screen_songcategorylist, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        SongListLoadAction().invoke()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    private class SongListLoadAction : () -> Unit {
        override operator fun invoke() {
            with(Tabs.instance.songCategoryTab) {
                // SETUP THE MENU
                Menu.setSearchQuery(category?.getRequiredString("title") ?: "")
                // Called with an empty map, so no menu item is bound to an action here, unlike the
                // song view, which binds copy and share by item id.
                Menu.setVisibleItems(emptyMap())
                // SETUP THE LIST
                RecyclerAdapter().also {
                    it.dividerEnabled = true
                    // With no category the let is skipped and the adapter gets an empty list, so
                    // getRequiredInt is only reached when a category exists.
                    it.addItems(category?.getRequiredInt("id")?.let { id ->
                        SongBD(SongVO()).query(
                            Database.Condition().apply { equal(id, "categoryId") },
                            Database.Order().apply { add("query", Database.Direction.ASC) },
                        ).rows
                    } ?: emptyList())
                    // The row binder and the simple_list_item_1 layout are both set on the adapter
                    // before setupRecyclerView is called on it.
                    it.onDrawListener = BindSongRowLambda
                    it.layoutResId = android.R.layout.simple_list_item_1
                }.setupRecyclerView()
            }
        }
    }
}
