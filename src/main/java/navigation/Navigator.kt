/*
 * Shared mutable state; both values are null until the view assigns them.
 */
package navigation

import app.Section
import pages.Page

/** The page and section on screen, as the hour-liturgy view sets them. */
object Navigator {
    var page: Page? = null
    var section: Section? = null
}
