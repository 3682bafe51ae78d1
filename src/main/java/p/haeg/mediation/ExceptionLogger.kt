package p.haeg.mediation

import android.util.Log

/** Logs errors that the adapters catch. */
object ExceptionLogger {
    @JvmStatic
    fun log(throwable: Throwable) {
        Log.e("Mediation", throwable.message, throwable)
    }
}
