/*
 * Builds a log message, when invoked, saying assumed credentials were obtained, with the
 * expiration in ISO 8601; kind 0 is the plain case and any other kind is the web identity case.
 */
package app.callbacks

import app.credentials.Credentials
import app.time.TimeFormat

class AssumedCredentialsMessage(
  private val credentials: Credentials,
  private val kind: Int,
) : Function0<String> {
  override operator fun invoke(): String = when (kind) {
    0 -> {
      "obtained assumed credentials; expiration=${credentials.expiration?.format(TimeFormat.ISO_8601)}"
    }

    else -> {
      "obtained assumed credentials via web identity; expiration=${credentials.expiration?.format(TimeFormat.ISO_8601)}"
    }
  }
}
