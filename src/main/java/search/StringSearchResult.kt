/*
 * Serializable response body holding a nullable search value.
 */
package search

import kotlinx.serialization.Serializable

@Serializable
data class StringSearchResult(val value: String?)
