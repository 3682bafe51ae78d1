package p.haeg.mediation

import android.view.ViewGroup
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Searches an object graph breadth first for an instance of a class: the object's fields (of its own classes, not of
 * platform classes) and the children of view groups, to a depth of md levels. A deep search also looks inside
 * arrays, collections and maps.
 */
object ReflectionFinder {
    private val platformPackages = listOf("java.", "javax.", "android.", "androidx.", "kotlin.", "dalvik.")

    @JvmStatic
    @JvmOverloads
    fun <T> findObject(
        adObjectType: AdObjectType?,
        cls: Class<T>,
        objectToSearch: Any?,
        md: Int,
        deepSearch: Boolean = false,
    ): T? = findMatching(objectToSearch, md, deepSearch, cls::isInstance)?.let(cls::cast)

    /** The first object of the graph, nearest first, that [matches]. */
    fun findMatching(objectToSearch: Any?, md: Int, deepSearch: Boolean = false, matches: (Any) -> Boolean): Any? {
        val visited = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        var level = listOfNotNull(objectToSearch)
        for (depth in 0..md) {
            level.firstOrNull(matches)?.let { return it }
            level = level.filter(visited::add).flatMap { children(it, deepSearch) }
        }
        return null
    }

    private fun children(value: Any, deepSearch: Boolean): List<Any> = when {
        value is ViewGroup -> (0 until value.childCount).mapNotNull(value::getChildAt) + fieldValues(value)
        deepSearch && value is Iterable<*> -> value.filterNotNull()
        deepSearch && value is Array<*> -> value.filterNotNull()
        deepSearch && value is Map<*, *> -> value.values.filterNotNull()
        else -> fieldValues(value)
    }

    private fun fieldValues(value: Any): List<Any> = fields(value.javaClass).mapNotNull { field ->
        runCatching { field.isAccessible = true; field.get(value) }.getOrNull()
    }

    private fun fields(cls: Class<*>): List<Field> =
        generateSequence(cls) { it.superclass }
            .takeWhile { c -> platformPackages.none { c.name.startsWith(it) } }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
            .toList()
}
