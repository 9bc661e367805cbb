/*
 * A mutable, insertion-ordered set of classes that starts with InputStream only.
 */
package app.contentnegotiation

import java.io.InputStream
import kotlin.reflect.KClass

val InputStreamTypes: LinkedHashSet<KClass<*>> = linkedSetOf(
    InputStream::class
)
