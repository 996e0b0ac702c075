/*
 * Adapts a platform back-press callback: it wraps the callback in Menu.CallbackHolder and passes
 * it to a BackPressAction that is created once per instance.
 */
package app.ui

import androidx.activity.OnBackPressedCallback
import app.catholic.ui.BackPressAction
import core.ui.Menu

class BackPressCallback() : (OnBackPressedCallback) -> Unit {

    val action: (Menu.CallbackHolder) -> Unit = BackPressAction()

    override fun invoke(backCallback: OnBackPressedCallback) {
        val callback = Menu.CallbackHolder(backCallback)
        action.invoke(callback)
    }

}
