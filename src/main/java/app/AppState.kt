/*
 * Holds one list controller and one ViewState shared by the whole process. HourLiturgyList.reload
 * replaces rows with everything findAll returns, so rows stays empty until the first reload.
 */
package app

import com.fenmevik.catholic.mvc.HourLiturgyBD
import com.fenmevik.catholic.mvc.HourLiturgyVO
import core.mvc.ValueObject
import state.ViewState

/** The hour-liturgy screens' state (screens of another version, which no route reaches). */
object AppState {
    @JvmField
    val listController = HourLiturgyList()
    @JvmField
    val viewState = ViewState()

    /** The hour-liturgy list: reload() reads the rows of its table. */
    class HourLiturgyList {
        var rows: List<ValueObject> = emptyList()

        fun reload() {
            rows = HourLiturgyBD(HourLiturgyVO()).findAll()
        }
    }
}
