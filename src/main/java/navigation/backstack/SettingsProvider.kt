/*
 * Implements a1_2 and p1_2. zza_2 returns c() on ta.s.r.zza_2() cast to ua, which throws if the
 * cast fails; c and b do nothing.
 */
package navigation.backstack

import android.view.View
import com.google.android.gms.internal.measurement.ta
import com.google.android.gms.internal.measurement.ua
import n0.a1_2
import y4.p1_2
import y4.r1_2

object SettingsProvider : a1_2, p1_2 {
    override fun zza_2(): Any? {
        val flags = r1_2.a
        return (ta.s.r.zza_2() as ua).c()
    }
    override fun c() {}
    override fun b(view: View) {}
}
