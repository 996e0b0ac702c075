/*
 * Static helpers that Java callers reach through @JvmStatic. They look up resource strings through
 * the context in StaticStorage, cut count-based strings from one resource, copy a hint from an
 * ancestor view into EditorInfo, pad an AnimatorSet to a fixed length, detach and reattach a
 * fragment, close a Closeable without hiding a primary error, and wait on a Future through
 * interrupts. The object keeps no state, and UiTexts builds its relative-time texts on
 * getResourceString and getQuantityString.
 */
package androidx.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import androidx.fragment.app.Fragment
import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import java.io.Closeable
import java.util.concurrent.Future

object ResourceTexts {
    @JvmStatic
    fun closeSafely(closeable: Closeable, exception: Throwable?) {
        if (exception == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            exception.addSuppressed(closeException)
        }
    }

    /**
     * The id is resolved through the resources of StaticStorage.context, so that context must be
     * set before any call. An unknown id makes the platform throw Resources.NotFoundException.
     */
    @JvmStatic
    fun getResourceString(stringId: Int): String {
        return StaticStorage.context.resources.getString(stringId)
    }

    /**
     * The args are spread back into the platform's varargs getString, which formats the resource
     * text with them as String.format does.
     */
    @JvmStatic
    fun getFormattedResourceString(stringId: Int, vararg args: Any?): String {
        return StaticStorage.context.resources.getString(stringId, *args)
    }

    @JvmStatic
    fun setHintFromParent(view: View, editorInfo: EditorInfo, connection: InputConnection?) {
        // An existing hint is never overwritten, and nothing happens without a connection. The
        // nearest WithHint ancestor wins.
        if (connection != null && editorInfo.hintText == null) {
            // The walk starts at the direct parent and stops once the parent is no longer a View,
            // such as at the top of the hierarchy, leaving the hint unset.
            var parent = view.parent
            while (parent is View) {
                if (parent is WithHint) {
                    editorInfo.hintText = parent.hint
                    return
                }
                parent = parent.parent
            }
        }
    }

    @JvmStatic
    fun getQuantityString(stringId: Int, count: Int): String {
        val fullString = getResourceString(stringId)
        val parts = fullString.split("|")
        // The resource must split into exactly three parts on "|", read as the zero, one and many
        // forms. For example, "nenhum|%d dia|%d dias" with count 3 gives "3 dias".
        if (parts.size != 3) {
            throw AppException("A string $fullString não é quantificável")
        }
        val selectedPart = when (count) {
            // Negative counts fall through to the last form.
            0 -> parts.first()
            1 -> parts[1]
            else -> parts.last()
        }.trim()
        // String.format ignores extra arguments, so a form without %d, such as the zero form, is
        // returned as written. The format uses the default locale.
        return String.format(selectedPart, count).trim()
    }

    // A no-op animator as long as the longest child keeps the set's total duration.
    @JvmStatic
    fun playTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
        // Worked example: children with delay 100 and duration 300, and delay 0 and duration 250,
        // give a 400 ms filler. An empty list gives 0.
        var totalDuration = 0L
        val count = animators.size
        for (i in 0 until count) {
            val animator = animators[i]
            totalDuration = maxOf(totalDuration, animator.startDelay + animator.duration)
        }
        val dummyAnimator = ValueAnimator.ofInt(0, 0)
        dummyAnimator.duration = totalDuration
        // This inserts into the caller's list, so the list grows by one on every call.
        animators.add(0, dummyAnimator)
        animatorSet.playTogether(animators)
    }

    /**
     * The fragment is detached and attached again in one committed transaction of its parent's
     * child manager. A fragment without a parent fragment is rejected, and the message says
     * whether it sits directly on a host context.
     */
    @JvmStatic
    fun detachFragment(fragment: Fragment) {
        val parentFragment = fragment.parentFragment
        if (parentFragment == null) {
            if (fragment.context != null) {
                throw IllegalStateException("Fragment $fragment is not a child Fragment, it is directly attached to ${fragment.context}")
            }
            throw IllegalStateException("Fragment $fragment is not attached to any Fragment or host")
        }
        val fragmentManager = parentFragment.childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        @Suppress("DEPRECATION")
        val currentFragmentManager = fragment.fragmentManager
        // The fragment may already belong to the transaction's own manager, or to none, but never
        // to another manager.
        if (currentFragmentManager != null && currentFragmentManager !== fragmentManager) {
            throw IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment $fragment is already attached to a FragmentManager.")
        }
        // commit() schedules the transaction rather than running it at once, and throws if the
        // host state was already saved.
        transaction.detach(fragment)
        transaction.attach(fragment)
        transaction.commit()
    }

    /**
     * Blocks until the future completes and returns its value. CancellationException and
     * ExecutionException from get() reach the caller unchanged.
     */
    @JvmStatic
    fun getUninterruptibly(future: Future<*>): Any? {
        var interrupted = false
        // Interrupts while waiting are swallowed and the wait resumes. The interrupt flag is set
        // again before returning or rethrowing.
        while (true) {
            try {
                val result = future.get()
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                return result
            } catch (e: InterruptedException) {
                interrupted = true
            } catch (throwable: Throwable) {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                throw throwable
            }
        }
    }
}
