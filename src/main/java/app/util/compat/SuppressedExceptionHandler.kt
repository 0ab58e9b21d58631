/*
 * Adds a suppressed exception to a cause. It uses Throwable.addSuppressed when the reflectively
 * read SDK level is KitKat or newer, and otherwise falls back to PlatformSupport's implementation.
 */
package app.util.compat

import android.os.Build
import app.util.PlatformSupport

open class SuppressedExceptionHandler : PlatformSupport() {

    private object SdkVersion {
        // SDK level read reflectively; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = try {
            val versionCls = Class.forName("android.os.Build\$VERSION")
            versionCls.getField("SDK_INT").get(null) as? Int
        } catch (_: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(level: Int): Boolean {
        val current = SdkVersion.sdkInt
        // An unknown level counts as new enough. So null, or a non-positive value turned into
        // null, takes the native path, while a level of 16 takes the fallback.
        return current == null || current >= level
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
