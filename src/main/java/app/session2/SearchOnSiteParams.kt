package app.session2

import kotlinx.serialization.Serializable

/**
 * Parameters for searching a term on a site.
 */
@Serializable
internal data class SearchOnSiteParams(
    val site: String,
    val term: String,
    val type: String?,
    val key: String?,
)
