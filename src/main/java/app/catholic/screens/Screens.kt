package app.catholic.screens

import android.widget.TextView
import app.catholic.ui.Tabs

/** The screens' shared members that the page binders reach: the font size and the song tab. */
object Screens {
    fun applyFontSize(heading: TextView, text: TextView) = Tabs.instance.startup.applyFontSize(heading, text)

    val songTab get() = Tabs.instance.songTab
}
