package app.catholic.ui

import app.ui.FragmentScrollState
import functions.l_2
import core.ui.Dialog

internal class ResetSelectionLambda(
    private val owner: LiturgyScreen.SelectionController,
) : l_2 {

    override fun g(arg: Any): Any {
        owner.selected = (arg as Dialog.List.OnSelectArgs).data

        // Clears every saved fragment scroll state before refreshing for the new selection.
        FragmentScrollState.savedStates.clear()

        owner.refresh()
        return Unit
    }
}
