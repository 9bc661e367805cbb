/*
 * Shared single-argument function that sets ignoreUnknownKeys on the JsonBuilder it receives and
 * returns Unit.
 */
package app.session2

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonBuilder

class JsonConfig(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    (p1 as JsonBuilder).ignoreUnknownKeys = true
    return Unit
  }

  companion object {
    val instance = JsonConfig(1)
  }
}
