package androidx.activity

/** The back-press helpers that the view binders call: [a] adds a back callback, [c] ends the binder. */
object l_2 {
    /** Adds a back callback to the dispatcher that runs [onBackPressed] (no lifecycle owner). */
    @JvmStatic
    fun a(dispatcher: OnBackPressedDispatcher, onBackPressed: (OnBackPressedCallback) -> Unit) =
        dispatcher.addCallback(null, true, onBackPressed)

    /** The call each view binder ends with; it has nothing left to do. */
    @JvmStatic
    fun c() = Unit
}
