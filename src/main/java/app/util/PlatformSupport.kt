package app.util

/**
 * Platform operations in their portable form; subclasses use a platform's own where it has one.
 */
open class PlatformSupport {

    // Records exception as suppressed by cause through Throwable.addSuppressed, looked up at run
    // time since an older platform may lack it; there the exception is not recorded.
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        addSuppressedMethod?.invoke(cause, exception)
    }

    private companion object {
        val addSuppressedMethod = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
    }
}
