/*
 * Song-list row binder. Each bind replaces the row's listener, so a reused view clicks through to
 * the row it now shows.
 */
package app.catholic.ui

import functions.OneArgFunction
import core.ui.adapter.RecyclerAdapter

internal object BindSongRowLambda : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        (arg as RecyclerAdapter.OnDrawArgs).apply {
            // Binds the platform text1 id; the click listener gets the args and 0.
            viewWrapper.requireTextView(android.R.id.text1).text = data.getRequiredString("title")

            view.setOnClickListener(ItemClickListener(this, 0))
        }
        return Unit
    }
}
