/*
 * Runs InAppPurchaseAutoLogger.a with the billing client version and the context's package name,
 * guarded by CrashShieldHandler. The call proceeds only when CrashShieldHandler.b returns false
 * for the auto-logger class. Any Throwable is passed to CrashShieldHandler.a instead of
 * propagating out of run.
 */
package iap

import android.content.Context
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class InAppPurchaseLogTask(
    @JvmField val billingClientVersion: InAppPurchaseUtils.BillingClientVersion,
    @JvmField val context: Context,
    @JvmField val branch: Int
) : Runnable {
  override fun run() {
    // Branch 0 and every other value execute identical code, so branch does not change the
    // outcome.
    when (branch) {
      0 -> {
        if (!CrashShieldHandler.b(InAppPurchaseAutoLogger::class.java)) {
          try {
            InAppPurchaseAutoLogger.a(billingClientVersion, context.packageName)
          } catch (e: Throwable) {
            CrashShieldHandler.a(InAppPurchaseAutoLogger::class.java, e)
          }
        }
      }
      else -> {
        if (!CrashShieldHandler.b(InAppPurchaseAutoLogger::class.java)) {
          try {
            InAppPurchaseAutoLogger.a(billingClientVersion, context.packageName)
          } catch (e: Throwable) {
            CrashShieldHandler.a(InAppPurchaseAutoLogger::class.java, e)
          }
        }
      }
    }

  }
}
