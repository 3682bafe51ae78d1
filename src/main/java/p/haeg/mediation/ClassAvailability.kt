package p.haeg.mediation

/** Whether a class, such as an optional ad SDK's, is on the class path. */
object ClassAvailability {
    @JvmStatic
    fun isClassAvailable(className: String): Boolean =
        runCatching { Class.forName(className, false, ClassAvailability::class.java.classLoader) }.isSuccess
}

fun isClassAvailable(className: String): Boolean = ClassAvailability.isClassAvailable(className)
