/*
 * Passing false to inflate applies the parent's layout params without attaching the view. addView
 * then attaches it once, so the method returns the inflated view rather than the parent.
 */
package com.fenmevik.catholic.misc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewInflater {
	/** Inflates [layoutId] with [parent]'s layout params, adds it as parent's last child and returns it. */
	@JvmStatic
	fun inflateInto(parent: ViewGroup, layoutId: Int): View {
		val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
		parent.addView(view)
		return view
	}
}
