/*
 * Builds and shows a single-choice AlertDialog from a shared, static item list. Callers fill
 * List.items through addItems, may set a title and the select and dismiss listeners, then call
 * show. show snapshots these, builds one label per item from its "title" entry and passes each tap
 * to onSelect with the tapped position and item. After showing, a task posted to the main handler
 * resets the shared state, so each list must be set up again before every show. Dialog.Item and
 * the Custom types only hold labels and actions for other dialogs.
 */
package core.ui

import android.app.AlertDialog
import androidx.activity.ResourceTexts
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers
import core.mvc.ValueObject

class Dialog {

    data class Item(@JvmField val label: Any, val action: () -> Any?) {

        // The label is either plain text or a string resource id
        fun labelText(): String {
            // Only Int is read as a resource id: a label of 42L (a Long) yields an empty string.
            return when (label) {
                is String -> label
                is Int -> ResourceTexts.getResourceString(label)
                else -> ""
            }
        }
    }

    object Custom {
        data class Item(val label: Any?, val action: Any?)
        data class OnActionArgs(val dialog: Any?, val with: Any?)
        data class OnDrawArgs(val view: Any?, val with: Any?)
    }

    object List {
        /**
         * Shared between calls, and the reset task posted by show() clears it, so items added
         * after show() but before that task runs are dropped as well.
         */
        val items = ArrayList<ValueObject>()
        var title: String? = null
        @JvmField
        var onSelect: (OnSelectArgs) -> Any? = {}
        var onDismiss: () -> Any? = {}

        data class OnSelectArgs(
            val position: Int,
            val data: ValueObject
        )

        /**
         * The string is resolved right away, so a later resource change does not update this
         * title.
         */
        fun setTitle(resId: Int) {
            title = ResourceTexts.getResourceString(resId)

        }

         /**
          * This only appends; show() clears the items once its dialog is up.
          */
         fun addItems(itemList: kotlin.collections.List<ValueObject>) {
            for (item in itemList) {
                items.add(item)
            }
        }

        /**
         * Labels keep the order of items, so the index of a tapped row points at the matching
         * item. A "title" that is neither String nor Int gives a blank row.
         */
        fun buildItemLabels(): Array<CharSequence> {
            val labels = mutableListOf<CharSequence>()
            for (item in items) {
                val label = item.get("title")
                val labelText = when (label) {
                    is String -> label
                    is Int -> ResourceTexts.getResourceString(label)
                    else -> ""
                }
                labels.add(labelText)
            }
            return labels.toTypedArray()
        }

        @JvmStatic
        fun show() {

            // The listeners below capture these snapshots, so taps still reach the right item and
            // callback after the posted reset clears items and replaces the listeners.
            val itemsCopy = items.toList()
            val select = onSelect
            val dismiss = onDismiss

            // The early return also skips the reset, so any title and listeners already set stay
            // in place for the next call.
            if (itemsCopy.isEmpty()) {
                println("Nenhum item definido")
                return
            }

            val context = StaticStorage.context

            val builder = AlertDialog.Builder(context)

            title?.let { builder.setTitle(it) }

            // This fires however the dialog closes, including right after a row is tapped.
            builder.setOnDismissListener { dismiss() }


            // Failures while building or showing the dialog are only printed, and the reset
            // posted below still runs.
            try {
                val dialog = builder.setItems(buildItemLabels()) { _, which -> select(OnSelectArgs(which, itemsCopy[which])) }.show()
                // Moves the list to its first row.
                dialog.listView.setSelection(0)
            } catch (e: Exception) {

                e.printStackTrace()

            }


            // The next list starts empty, untitled and with no listeners.
            WorkerHandlers.mainHandler.post {
                items.clear()
                title = null
                onSelect = {}
                onDismiss = {}
            }


        }


    }
}
