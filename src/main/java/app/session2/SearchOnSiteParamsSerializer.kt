/*
 * Holds non-null site and term strings plus nullable type and key, with no default on any
 * property.
 */
package app.session2

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("org.nortador.nemo.agent.browser.SearchOnSiteParams")
data class SearchOnSiteParams(
    val site: String,
    val term: String,
    val type: String?,
    val key: String?
)
