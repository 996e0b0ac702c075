/*
 * Takes the search text from its argument, stores it as the query controller's query, and then has
 * the list shown.
 */
package app.catholic.ui

import functions.OneArgFunction

internal class SaintQueryLambda(
    private val owner: TabRoles.QueryController,
) : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        // arg must be a String; it is stored before the list shows.
        owner.query = arg as String

        owner.showList()
        return Unit
    }
}
