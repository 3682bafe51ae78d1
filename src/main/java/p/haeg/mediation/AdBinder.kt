package p.haeg.mediation

/** Receives what a reflection search found. */
fun interface ReflectionCallback<T> {
    fun onFound(result: T)
}

/** Binds parts of an ad object, found by [ReflectionFinder], to their consumers. */
object AdBinder {
    /** Searches [adObject] to depth [searchDepth] for an [activeClass] and hands it to [onSuccess]; no search without a depth. */
    @JvmStatic
    fun <T> bind(feature: AdObjectType, activeClass: Class<T>, adObject: Any?, searchDepth: Int?, onSuccess: ReflectionCallback<T>) {
        if (searchDepth == null) return
        ReflectionFinder.findObject(feature, activeClass, adObject, searchDepth)?.let(onSuccess::onFound)
    }

    @JvmStatic
    fun <T> findObject(cls: Class<T>, adObject: Any?, md: Int): T? = ReflectionFinder.findObject(null, cls, adObject, md)
}
