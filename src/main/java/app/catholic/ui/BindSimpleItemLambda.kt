package app.catholic.ui

import functions.l_2
import core.ui.adapter.RecyclerAdapter

internal object BindSimpleItemLambda : l_2 {

    override fun g(arg: Any): Any {
        (arg as RecyclerAdapter.OnDrawArgs).apply {
            // Binds the platform text1 id; the click listener gets the args and 0.
            viewWrapper.requireTextView(android.R.id.text1).text = data.getRequiredString("title")

            view.setOnClickListener(ItemClickListener(this, 0))
        }
        return Unit
    }
}
