/*
 * Saved states are keyed by the current fragment's class name, so each screen class keeps one
 * entry, and a later save overwrites it.
 */
package app.ui

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.R

/** The list scroll of each screen, saved when a row opens another screen and restored on return. */
object FragmentScrollState {

    @JvmField
    val savedStates = mutableMapOf<String, Parcelable?>()

    @JvmStatic
    fun getFragmentName(): String = StaticStorage.fragment.javaClass.name

    @JvmStatic
    fun saveScrollState() {
        // If there is no recyclerView, or it is not a RecyclerView, nothing is saved.
        val list = StaticStorage.root.findViewById<View>(R.id.recyclerView) as? RecyclerView ?: return
        // A list with no layout manager stores null under the key.
        savedStates[getFragmentName()] = list.layoutManager?.onSaveInstanceState()
    }
}
