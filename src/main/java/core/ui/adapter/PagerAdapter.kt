/*
 * Drives a ViewPager2 of fragment pages described by Item entries, optionally linked to a
 * TabLayout. Callers add items and set the start position, swipe lock and change listener before
 * calling attach. Attach installs a fragment adapter whose page count follows the items list,
 * applies those settings and links the tabs through TabConfigurator. The newest instance is kept
 * in current for shared access. After attach, a task posted to the main thread reports the stored
 * tab, if any, to onChangeListener.
 */
package core.ui.adapter

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.task.WorkerHandlers
import app.ui.ItemViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenmevik.catholic.R
import pager.DefaultOnChangeListener
import pager.PageFragment
import pager.TabConfigurator
import app.catholic.ui.StaticStorage

class PagerAdapter(tabLayoutId: Int) {

	companion object {

		/**
		 * Assigned on every construction, so it points to the most recently created adapter.
		 */
		var current: PagerAdapter? = null

	}

	var currentPosition = 0

	var userInputLocked = false

	var tab: Tab? = null

	/**
	 * Null when the root has no such view or it is not a ViewPager2; attach then returns without
	 * doing anything.
	 */
	private val viewPager = StaticStorage.root.findViewById<View>(R.id.viewPager1) as? ViewPager2
	val items = ArrayList<Item>()
	var onChangeListener: (OnChangeArgs) -> Any? = DefaultOnChangeListener
	private val tabLayout = StaticStorage.root
		.findViewById<View>(tabLayoutId) as? TabLayout

	init {
		current = this
	}

	fun attach() {
		if (viewPager == null) return

		// Set the adapter for the ViewPager2
		viewPager.setAdapter(PagerFragmentAdapter(StaticStorage.fragment))

		// Set the current position if it's not the default
		if (currentPosition > 0) viewPager.setCurrentItem(currentPosition, false)

		// Disallow swiping gesture if needed
		if (userInputLocked) viewPager.setUserInputEnabled(false)

		// Attach the TabLayout if provided
		if (tabLayout != null) TabLayoutMediator(
			tabLayout, viewPager, TabConfigurator(this)
		).attach()

		// Posted to the main handler, so it runs after attach returns and reads tab at that time;
		// a tab set in between is still reported, and nothing is reported while tab is null.
		WorkerHandlers.mainHandler.post {
			// Notify the change listener about the current tab
			tab?.let {
				onChangeListener.invoke(
					OnChangeArgs(
						this,
						it.view,
						it.viewWrapper,
						it.position,
						it.fragment,
						it.item
					)
				)
			}
		}
	}

	/**
	 * @param items
	 * Expecting [Item]
	 */
	fun addItems(vararg items: Item) {
		for (item in items) {
			this.items.add(item)
		}
	}

	private inner class PagerFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

		override fun getItemCount(): Int {
			return items.size
		}

		override fun createFragment(position: Int): Fragment {
			return PageFragment(position)
		}

	}

	data class OnChangeArgs(
		val adapter: PagerAdapter,
		val view: View,
		val viewWrapper: ItemViewHolder,
		val position: Int,
		val fragment: PageFragment,
		val item: Item,
	)

	data class OnDrawArgs(
		val adapter: PagerAdapter,
		val view: View,
		val viewWrapper: ItemViewHolder,
		val position: Int,
	)

	data class Item(
		val layoutResourceId: Int,
		val label: String,
		val onDraw: (OnDrawArgs) -> Any?
	)

	data class Tab(
		val view: View,
		val viewWrapper: ItemViewHolder,
		val position: Int,
		val fragment: PageFragment,
		val item: Item,
	)

}
