/*
 * Shows the selected saint day in a pager, flanked by up to two neighbouring days on each side by
 * id. onCreateView only inflates the screen and fills StaticStorage. The pager is built in
 * onViewCreated from the saint held by saintTab, with share and copy menu actions. The
 * keep-screen-on setting is applied even when no saint is selected.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.catholic.ui.CopySaintAction
import app.catholic.ui.SaveLastViewHandler
import app.catholic.ui.ShareSaintAction
import app.catholic.ui.Tabs
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.task.WorkerHandlers
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.R
import com.fenmevik.catholic.mvc.SaintDayBD
import com.fenmevik.catholic.mvc.SaintDayVO
import core.ui.Menu
import core.ui.adapter.PagerAdapter
import core.util.Date

class SaintViewFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tab = Tabs.instance.saintTab
        // StaticStorage.fragment was set to this fragment in onCreateView, so this is the root
        // view it returned. The view pager is inflated even if no saint is selected.
        val root = StaticStorage.fragment.view as ViewGroup
        ViewInflater.inflateInto(root, R.layout.fragment_viewpager)
        tab.saint?.let {
            // Stamps the current saint with the time of this view, in epoch seconds.
            it.put<Int>(Date().epochSeconds(), "timeLastView")
            var currentPosition = 0
            val sortedRecords: MutableList<SaintDayVO> = ArrayList<SaintDayVO>()
            Menu.setVisibleItems(
                mapOf(
                    Pair(R.id.item1, ShareSaintAction(tab)),
                    Pair(R.id.item2, CopySaintAction(tab))
                )
            )
            val adapter = PagerAdapter(R.id.tabLayout1)
            val itemList: MutableList<PagerAdapter.Item> = ArrayList()
            // the two saint days before the current one
            for (i in 2 downTo 1) {
                val record = SaintDayBD(SaintDayVO().put<Int?>(
                    it.getRequiredInt("id") - i, "id"
                ))
                // A missing record or a failed load skips that day instead of aborting the pager.
                // The loop for later days below has no such catch.
                try {
                    if (!record.loadByPrimaryKey()) {
                        continue
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    continue
                }
                val vo = SaintDayVO().apply { mergeFrom(record.record) }
                sortedRecords.add(vo)
                itemList.add(Tabs.SaintTab.buildItem(tab, vo))
            }
            // The current saint's page index equals the number of earlier days found. For id 100,
            // with 98 missing and 99 present, it is 1; when neither earlier id loads, it is 0.
            currentPosition = itemList.size
            sortedRecords.add(it)
            itemList.add(Tabs.SaintTab.buildItem(tab, it))
            // the two saint days after the current one
            for (i in 1..2) {
                val record = SaintDayBD(SaintDayVO().put<Int?>(it.getRequiredInt("id") + i, "id"))
                if (record.loadByPrimaryKey()) {
                    val vo = SaintDayVO().apply { mergeFrom(record.record) }
                    sortedRecords.add(vo)
                    itemList.add(Tabs.SaintTab.buildItem(tab, vo))
                }
            }
            adapter.addItems(*itemList.toTypedArray())
            adapter.currentPosition = currentPosition
            // sortedRecords was appended in step with itemList, so each of its indices matches the
            // page at that position for the change handler.
            adapter.onChangeListener = SaveLastViewHandler(sortedRecords, tab)
            adapter.attach()
        }
        Tabs.instance.settings.applyKeepScreenOn()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.screen_saintview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        WorkerHandlers.mainHandler.post(ViewReadyAction())
        return root
    }
}
