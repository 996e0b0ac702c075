/*
 * Keeps an ordered list of BackStackEntry values and changes it only while holding one fair lock.
 * The three changes are: cut the list back to an entry, replace its last entry, or append. Each
 * change reads entries.value, builds a new list and passes it to entries.a, so the old list is
 * never edited in place. Subclasses supply createEntry.
 */
package navigation.backstack

import android.os.Bundle
import androidx.navigation.NavDestination
import o9.b_2
import o9.e
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class NavBackStack {
    /**
     * Fair, so waiting threads get the lock in arrival order; holding it across read and write
     * keeps concurrent pushes from losing each other's update.
     */
    val lock = ReentrantLock(true)
    abstract fun createEntry(destination: NavDestination, args: Bundle?): BackStackEntry
    val entries: e<List<BackStackEntry>> = e(emptyList())
    val entriesState: b_2<List<BackStackEntry>> = b_2(entries)
    val entriesFlow: e<Set<BackStackEntry>> = e(emptySet())
    val entriesStateFlow: b_2<Set<BackStackEntry>> = b_2(entriesFlow)
    var isGoingBack: Boolean = false
    /**
     * Example: for [A, B, C, D], popUpTo(C, false) gives [A, B, C] and popUpTo(C, true) gives [A,
     * B].
     */
    open fun popUpTo(popUpTo: BackStackEntry, inclusive: Boolean) {
        lock.withLock {
            val currentList = entries.value
            val filteredList = ArrayList<BackStackEntry>()
            for (entry in currentList) {
                // Entries before the first match are kept; the match too unless inclusive, and all
                // later entries are dropped. With no match the list is kept whole.
                if (entry == popUpTo) {
                    // Found the popUpTo entry, stop adding
                    if (!inclusive) filteredList.add(entry)
                    break
                }
                filteredList.add(entry)
            }
            entries.a(filteredList)
        }
    }
    /**
     * Removes the first element equal to the last one, then appends the argument. For [A, B, C]
     * plus D this gives [A, B, D], but [A, B, A] plus D gives [B, A, D]. On an empty list nothing
     * is removed.
     */
    fun removeLastEntry(backStackEntry: BackStackEntry): Unit = lock.withLock {
        val currentList = entries.value
        val lastEntry = currentList.lastOrNull()
        var found = false
        val filteredList = currentList.filterNot {
            if (!found && it == lastEntry) {
                found = true
                true
            } else {
                false
            }
        }
        entries.a(filteredList + backStackEntry)
    }
    open fun push(backStackEntry: BackStackEntry) {
        lock.withLock {
            // plus builds a new list, leaving the one read from entries.value unchanged.
            entries.a(entries.value + backStackEntry)
        }
    }
}
