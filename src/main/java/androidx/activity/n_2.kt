package androidx.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.f2_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import androidx.fragment.app.l0_2
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.internal.measurement.ea
import com.google.android.gms.internal.measurement.u2_2
import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import dynamite.loader.DynamiteLoader
import flags.FlagSupplier
import navigation.NavController
import java.io.Closeable
import java.util.concurrent.Future
import kotlinx.coroutines.internal.Symbol

object n_2 : FlagSupplier {
    @JvmStatic
    fun closeSafely(closeable: Closeable, exception: Throwable?) {
        if (exception == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            u2_2.a(exception, closeException)
        }
    }

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController {
        var current = fragment
        // Each pass checks the current fragment, then the fragment reported by l().w, then climbs
        // to M. Only when M is null does it fall back to a view.
        while (true) {
            if (current is NavHostFragment) {
                val controller = current.n0
                if (controller != null) {
                    return controller
                }
                // A NavHostFragment whose n0 is still null fails here rather than the search
                // moving on to a parent.
                throw NullPointerException("null cannot be cast to non-null type androidx.navigation.NavController")
            }
            val parentFragment = current.l().w
            if (parentFragment is NavHostFragment) {
                val controller = parentFragment.n0
                if (controller != null) {
                    return controller
                }
                throw NullPointerException("null cannot be cast to non-null type androidx.navigation.NavController")
            }
            val childParentFragment = current.M
            if (childParentFragment != null) {
                current = childParentFragment
                continue
            }
            // The fallback uses the fragment originally passed in, not the last ancestor visited.
            // If it has no W, its y0 window's decor view is used instead.
            val view = fragment.W ?: (if (fragment is androidx.fragment.app.n_2) {
                fragment.y0?.window?.decorView
            } else {
                null
            })
            if (view != null) {
                return DynamiteLoader.findNavController(view)
            }
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }
    }

    @JvmStatic
    fun getResourceString(stringId: Int): String {
        return StaticStorage.context.resources.getString(stringId)
    }

    @JvmStatic
    fun getFormattedResourceString(stringId: Int, vararg args: Any?): String {
        return StaticStorage.context.resources.getString(stringId, *args)
    }

    @JvmStatic
    fun setHintFromParent(view: View, editorInfo: EditorInfo, connection: InputConnection?) {
        // An existing hint is never overwritten, and nothing happens without a connection. The
        // nearest f2_2 ancestor wins.
        if (connection != null && editorInfo.hintText == null) {
            var parent = view.parent
            while (parent is View) {
                if (parent is f2_2) {
                    editorInfo.hintText = parent.a()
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

    @JvmStatic
    fun detachFragment(fragment: Fragment) {
        val parentFragment = fragment.M
        if (parentFragment == null) {
            if (fragment.j() != null) {
                throw IllegalStateException("Fragment $fragment is not a child Fragment, it is directly attached to ${fragment.j()}")
            }
            throw IllegalStateException("Fragment $fragment is not attached to any Fragment or host")
        }
        val fragmentManager = parentFragment.i()
        val transaction = a_2(fragmentManager)
        val currentFragmentManager = fragment.J
        // The fragment may already belong to the transaction's own manager, or to none, but never
        // to another manager.
        if (currentFragmentManager != null && currentFragmentManager !== transaction.q) {
            throw IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment $fragment is already attached to a FragmentManager.")
        }
        transaction.b(l0_2.a_2(6, fragment))
        transaction.b(l0_2.a_2(7, fragment))
        transaction.d()
    }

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

    override fun get(): Any {
        return ea.s.zza_2().e().toInt()
    }

    @JvmField
    val NO_DECISION: Symbol = Symbol("NO_DECISION")
}
