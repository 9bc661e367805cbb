/*
 * Shared single-argument function that casts its argument to AuthenticationViewStatus and returns
 * its elements().
 */
package metadata

import descriptors.AuthenticationViewStatus
import functions.ConfigBuilderBlock
import kotlin.jvm.internal.Lambda

internal class ElementsProperty(arity: Int) : Lambda<Any?>(arity), ConfigBuilderBlock {
  override fun invoke(p1: Any?) = (p1 as AuthenticationViewStatus).elements()

  companion object {
    val instance = ElementsProperty(1)
  }
}
