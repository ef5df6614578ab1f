/*
 * Base activity that, on creation, makes sure rk.D holds an instance and lazily builds one tracker
 * on the application when a global_tracker XML resource is bundled. The tracker, or null, is
 * stored in rk.E, and a screen hit named after the concrete subclass is then sent through it.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import com.appspelago.videotophotos.AnalyticsApplication
import com.google.android.gms.internal.ads.rk
import com.google.android.gms.internal.gtm.zzbx

abstract class AnalyticsActivity : Activity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (rk.D == null) {
            rk.D = rk()
        }
        val application = this.application as AnalyticsApplication
        // Locking on the application lets concurrent activity creations build at most one shared
        // tracker.
        val tracker = synchronized(application) {
            // Tracking is only available when a global_tracker configuration is bundled
            if (application.resources.getIdentifier("global_tracker", "xml", application.packageName) == 0) {
                null
            } else {
                if (application.tracker == null) {
                    val analytics = zzbx.zzg(application).zzc()
                    application.tracker = analytics.c(
                        application.resources.getIdentifier("global_tracker", "xml", application.packageName)
                    )
                }
                application.tracker
            }
        }
        rk.E = tracker
        if (tracker != null) {
            tracker.i = true
        }


        // Add screen name
        val simpleName = javaClass.simpleName
        rk.E?.let {
            it.c("&cd", "Screen: $simpleName")
            it.b(v2.c_2(1).a())
        }
    }

}
