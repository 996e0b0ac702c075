package app.catholic.ui

import functions.l_2

internal class StoreTextLambda(
    private val owner: LiturgyScreen.QueryController,
) : l_2 {

    override fun g(arg: Any): Any {
        // arg must be a String; it is stored before the list shows.
        owner.query = arg as String

        owner.showList()
        return Unit
    }
}
