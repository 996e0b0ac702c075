/*
 * Labels each tab from the adapter item at the same position, so the tab order must match the item
 * list.
 */
package pager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import core.ui.adapter.PagerAdapter

/** Names each tab after its pager item. */
class TabConfigurator(private val adapter: PagerAdapter) : TabLayoutMediator.TabConfigurationStrategy {
	override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
		tab.text = adapter.items[position].label
	}
}
