/*
 * Caches the Java class name of each KClass in a concurrent map, so the name is computed only on
 * the first request.
 */
package reflection

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val classNameCache: ConcurrentHashMap<KClass<*>, String> = ConcurrentHashMap()

public fun KClass<*>.javaClassName(): String =
    classNameCache.getOrPut(this) { java.name }
