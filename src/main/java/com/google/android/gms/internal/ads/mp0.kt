package com.google.android.gms.internal.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Layout helper that the screens call under this name. */
object mp0 {
	/** Inflates [layoutId] with [parent]'s layout params, adds it as parent's last child and returns it. */
	@JvmStatic
	fun g(parent: ViewGroup, layoutId: Int): View {
		val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
		parent.addView(view)
		return view
	}
}
