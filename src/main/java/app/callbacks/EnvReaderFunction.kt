package app.callbacks

import net.dralafen.CacheApi

// Reference to the receiver's getenv; both kinds read the same variable.
class EnvReaderFunction(
  private val receiver: Any,
  private val kind: Int,
) : Function1<String, String?> {
  /**
   * Kind 0 and every other kind take the same path; receiver must be a CacheApi.
   */
  override operator fun invoke(p1: String): String? = when (kind) {
    0 -> {
      (receiver as CacheApi).getenv(p1)
    }

    else -> {
      (receiver as CacheApi).getenv(p1)
    }
  }
}
