package app.ads

import android.os.RemoteException
import app.catholic.ui.StaticStorage
import app.ui.AdManager
import functions.NoArgFunction
import com.google.android.gms.internal.ads.c90
import com.google.android.gms.internal.ads.i00
import com.google.android.gms.internal.ads.qq
import com.google.android.gms.internal.ads.t80
import com.google.android.gms.internal.ads.yr
import i3.i2_2
import i3.j2_2
import i3.l2_2
import i3.m2_2
import i3.o

object AdsInitializer : NoArgFunction {
    override fun invoke(): Any {
        AdManager.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        AdManager.adsEnabled = false
        AdManager.testMode = true
        AdManager.logEnabled = true
        AdManager.log("Inicializado")
        val context = StaticStorage.context
        val settingManager = m2_2.a()
        // Setting c under lock a before any work starts lets only the first caller continue; later
        // or concurrent calls return at once.
        synchronized(settingManager.a) {
            // Initialization is started only once
            if (settingManager.c || settingManager.d) {
                return Unit
            }
            settingManager.c = true
        }
        synchronized(settingManager.e) {
            try {
                settingManager.d(context)
                settingManager.f.T2(l2_2(settingManager))
                settingManager.f.o1(i00())
            } catch (e: RemoteException) {
                c90.h("MobileAdsSettingManager initialization failed", e)
            }
            qq.b(context)
            // Runs in the background only when a yr flag and qq.Y7 are both true; otherwise it
            // initializes synchronously on this thread.
            if (yr.a.d() as Boolean && o.d.c.a(qq.Y7) as Boolean) {
                c90.b("Initializing on bg thread")
                t80.a.execute(i2_2(settingManager, context))
            } else if (yr.b.d() as Boolean && o.d.c.a(qq.Y7) as Boolean) {
                t80.b.execute(j2_2(settingManager, context))
            } else {
                c90.b("Initializing on calling thread")
                settingManager.c(context)
            }
        }
        return Unit
    }
}
