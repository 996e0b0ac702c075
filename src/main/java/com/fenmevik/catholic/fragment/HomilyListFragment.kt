/*
 * Shows every stored homily as a list. onCreateView publishes the root view and fragment in
 * StaticStorage, and loadHomilies queries HomilyBD and feeds the rows to a RecyclerAdapter.
 * ViewReadyAction is posted to the core handler once the list is built.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenmevik.catholic.R
import com.fenmevik.catholic.mvc.HomilyBD
import com.fenmevik.catholic.mvc.HomilyVO
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.catholic.ui.BindHomilyRowHandler
import app.catholic.ui.Tabs
import core.client.Database
import core.ui.Menu
import core.ui.adapter.RecyclerAdapter
import app.validation.RecordRepository
import app.task.WorkerHandlers

class HomilyListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.screen_homilylist, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        loadHomilies()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    private fun loadHomilies() {

        /**
         * 1. TAB
         */
        Tabs.instance.homilyListTab

        /**
         * 2. MENU
         */
        Menu.setVisibleItems(emptyMap())

        /**
         * 3. ADAPTER
         */
        val adapter = RecyclerAdapter()

        /**
         * 4. BUSINESS / QUERY
         */
        val businessData = HomilyBD(HomilyVO())

        val order = Database.Order()
        // Sorting on time in descending order puts the largest time first; rows with times 300 and
        // 100 are listed as 300, then 100.
        order.add("time", Database.Direction.DESC)
        val result = businessData.query(order = order)

        /**
         * 5. DADOS
         */
        adapter.addItems(result.rows)

        /**
         * 6. BIND VIEW
         */
        adapter.layoutResId = R.layout.component_genericlist_item
        // Rows are bound by BindHomilyRowHandler with the generic list item layout.
        adapter.onDrawListener = BindHomilyRowHandler
        // setupRecyclerView is called only after the rows, layout and draw listener are assigned.
        adapter.setupRecyclerView()
    }
}
