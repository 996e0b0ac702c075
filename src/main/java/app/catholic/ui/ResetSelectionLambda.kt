/*
 * Stores the chosen dialog item as the owner's selection, clears every saved fragment scroll
 * state, and then refreshes the owner.
 */
package app.catholic.ui

import app.ui.FragmentScrollState
import functions.OneArgFunction
import core.ui.Dialog

internal class ResetSelectionLambda(
    private val owner: TabRoles.SelectionController,
) : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        // A null argument or one of any other type throws on this cast.
        owner.selected = (arg as Dialog.List.OnSelectArgs).data

        FragmentScrollState.savedStates.clear()

        owner.refresh()
        return Unit
    }
}
