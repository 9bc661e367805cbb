/*
 * No-op synthetic scope extension: lookups contribute nothing and property descriptors pass
 * through unchanged, so callers keep only what they already had.
 */
package synthetic.scope

import app.config4.ConfigHolder
import descriptors.ClassDescriptor
import declarations.DeclarationContainer
import names.Name
import sinks.ValueSink
import types.PropertyDescriptor

// Adds nothing: every hook leaves the result untouched and every name list is empty.
class EmptySyntheticScopes : SyntheticScopeExtension {
  /**
   * The empty body leaves the caller's result list exactly as passed in, as do the by-name hooks
   * below.
   */
  override fun ConfigHolder.addFunctions(thisDescriptor: ClassDescriptor, result: ArrayList<Any?>) {}
  override fun ConfigHolder.addFunctionsByName(
    thisDescriptor: ClassDescriptor,
    name: Name,
    result: ArrayList<Any?>
  ) {
  }

  override fun ConfigHolder.addPropertiesByName(
    thisDescriptor: ClassDescriptor,
    name: Name,
    result: ValueSink
  ) {
  }

  override fun ConfigHolder.addClassifiersByName(
    thisDescriptor: DeclarationContainer,
    name: Name,
    result: ArrayList<Any?>
  ) {
  }

  /**
   * Each call builds a fresh empty list, so a caller adding to it never affects later calls.
   */
  override fun ConfigHolder.getFunctionNames(thisDescriptor: ClassDescriptor): ArrayList<Any> =
    ArrayList()

  override fun ConfigHolder.getPropertyNames(thisDescriptor: ClassDescriptor): ArrayList<Any> =
    ArrayList()

  override fun ConfigHolder.getClassifierNames(thisDescriptor: DeclarationContainer): ArrayList<Any> =
    ArrayList()

  /**
   * Hands back the very descriptor it receives, unmodified.
   */
  override fun ConfigHolder.postProcessProperty(
    thisDescriptor: ClassDescriptor,
    propertyDescriptor: PropertyDescriptor
  ): PropertyDescriptor = propertyDescriptor
}
