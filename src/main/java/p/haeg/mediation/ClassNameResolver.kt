package p.haeg.mediation

/**
 * Class names and version numbers of the ad network SDKs.
 */
object ClassNameResolver {

    /**
     * The activity classes to track for [className]: the class itself when the app has it, else none.
     */
    @JvmStatic
    fun resolve(className: String): List<String> =
        if (ClassAvailability.isClassAvailable(className)) listOf(className) else emptyList()

    /**
     * Compares dotted version numbers: negative when [version] is lower than [other] or unknown,
     * zero when equal, positive when higher. "5.20.1" is lower than "5.21.0".
     */
    @JvmStatic
    fun compareVersions(version: String?, other: String): Int {
        if (version == null) return -1
        val parts = version.split('.').map { it.toIntOrNull() ?: 0 }
        val otherParts = other.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(parts.size, otherParts.size)) {
            val result = parts.getOrElse(i) { 0 }.compareTo(otherParts.getOrElse(i) { 0 })
            if (result != 0) return result
        }
        return 0
    }
}
