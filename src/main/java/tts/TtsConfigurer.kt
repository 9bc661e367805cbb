package tts

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.compression.ContentEncodingConfig
import kotlinx.serialization.json.JsonBuilder

// One configuration block per kind: 0 for the JSON format, 1 for the
// compression plugin, any other value for the HTTP client.
internal class TtsConfigurer(private val kind: Int): (Any?)->Unit {

    companion object {
        val JSON_CONFIG = TtsConfigurer(0)
        val HTTP_CONFIG = TtsConfigurer(2)
        val INSTALL_CONFIG = TtsConfigurer(1)
    }

    /**
     * Each kind casts the target to a different type, so passing the wrong target for a kind
     * throws ClassCastException.
     */
    override fun invoke(target: Any?) {
        when (kind) {
            // Fields in the response that TtsResponse lacks are skipped instead of failing
            // decoding.
            0 -> (target as JsonBuilder).ignoreUnknownKeys = true
            1 -> {
                val config = target as ContentEncodingConfig
                config.gzip(1.0f)
                config.deflate(1.0f)
            }
            else -> {
                val config = target as HttpClientConfig<*>
                // Reuses INSTALL_CONFIG, so kind 1 configures the plugin installed here.
                config.install(ContentEncoding, INSTALL_CONFIG)
            }
        }
    }

}
