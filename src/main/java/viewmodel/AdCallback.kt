/*
 * Implements three callback interfaces in one class. In each method, the integer kind chooses how
 * the target and the incoming value are cast and which of their members are called; unmatched
 * kinds go to that method's else branch.
 */
package viewmodel

import com.google.android.gms.internal.ads.bk2
import com.google.android.gms.internal.ads.dp1
import com.google.android.gms.internal.ads.ek0
import com.google.android.gms.internal.ads.fj2
import com.google.android.gms.internal.ads.fq0
import com.google.android.gms.internal.ads.gn1
import com.google.android.gms.internal.ads.gp1
import com.google.android.gms.internal.ads.gr0
import com.google.android.gms.internal.ads.hq0
import com.google.android.gms.internal.ads.i60
import com.google.android.gms.internal.ads.l81
import com.google.android.gms.internal.ads.ld0
import com.google.android.gms.internal.ads.rk2
import com.google.android.gms.internal.ads.sk2
import com.google.android.gms.internal.ads.tv0
import com.google.android.gms.internal.ads.x02
import com.google.android.gms.internal.ads.zzfhm
import i3.k2_2
import k3.n0_2

// Each callback method dispatches on the kind given at construction.
class AdCallback(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : x02, gr0, tv0 {

    /**
     * A target passed alone gets kind 8, which only the else branches handle.
     */
    constructor(target: rk2) : this(8, target)

    override fun d(o: Any?) {
        when (type) {
            4 -> {
                val holder = target as fq0
                (o as hq0).d(holder.s.f0)
            }
            6 -> {
                val holder = target as zzfhm
                val listener = o as gp1
                holder.r as dp1
                listener.b(holder.s)
            }
            7 -> {
                val source = target as bk2
                val listener = o as i60
                fj2.Y
                val flag = source.l
                listener.n(source.e, flag)
            }
            else -> {
                // Only a cast: the value must be an sk2, or a ClassCastException is thrown.
                o as sk2
            }
        }
    }

    override fun g(o: Any?) {
        when (type) {
            2 -> {
                val value = o as String
                val view = target as ld0
                // Kind 2 builds an n0_2 from the target view's context, a value from its l()
                // result and the received string, then calls b on it.
                n0_2(view.context, view.l().r, value).b()
            }
            else -> (o as ek0).b()
        }
    }

    override fun t(e: Throwable) {
        when (type) {
            // Kind 2 ignores failures. Every other kind converts the throwable through the target,
            // passes the result on, and logs it under the DelayedBannerAd.onFailure tag.
            2 -> return
            else -> {
                val ad = target as l81
                val error: k2_2 = ad.a.c().a(e)
                ad.d.r(error)
                gn1.b(error.r, "DelayedBannerAd.onFailure", e)
            }
        }
    }
}
