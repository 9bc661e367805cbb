package app.auth3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One answer of the login server to a device-code poll; the "type" key names the subclass. */
@Serializable
@SerialName("org.nortador.nemo.auth.data.GetTokenResponse")
sealed class GetTokenResponse
