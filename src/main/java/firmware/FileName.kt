/*
 * Wraps a file name string in a serializable inline value class.
 */
package firmware

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class FileName(val fileName: String) {}
