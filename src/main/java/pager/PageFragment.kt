/*
 * Each page takes PagerAdapter.current when its view is made and keeps it for onResume. The item
 * at its position inflates and draws the view, and each resume publishes a fresh Tab before
 * calling the adapter's listener.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.ItemViewHolder
import core.ui.adapter.PagerAdapter

/**
 * One page of the current PagerAdapter: it draws its item's layout, and on resume (the pager
 * resumes only the page on screen) it becomes the adapter's tab and reports the change. Its position
 * is kept in its arguments, so that the fragment manager can restore it after a recreation.
 */
class PageFragment() : Fragment() {

	constructor(position: Int) : this() {
		arguments = bundleOf("position" to position)
	}

	/**
	 * requireArguments throws IllegalStateException when the fragment was made without the
	 * position constructor and was never restored.
	 */
	private val position get() = requireArguments().getInt("position")

	/** The current adapter when the page draws: a restored page is created before its screen builds one. */
	private lateinit var adapter: PagerAdapter

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Throws NullPointerException when no adapter is current yet.
		adapter = PagerAdapter.current!!
		val view = inflater.inflate(adapter.items[position].layoutResourceId, container, false)
		adapter.items[position].onDraw(PagerAdapter.OnDrawArgs(adapter, view, ItemViewHolder(view), position))
		return view
	}

	override fun onResume() {
		super.onResume()
		val view = requireView()
		val tab = PagerAdapter.Tab(view, ItemViewHolder(view), position, this, adapter.items[position])
		// The tab is set before the listener runs, so the listener sees the new page as
		// adapter.tab.
		adapter.tab = tab
		adapter.onChangeListener(PagerAdapter.OnChangeArgs(adapter, view, tab.viewWrapper, position, this, tab.item))
	}
}
