/*
 * A no-op function object; the index argument is ignored.
 */
package soltalio

class UnitAction(index: Int) : () -> Unit {
  override fun invoke() {}
  companion object {
    val PRIMARY = UnitAction(0)
    val SECONDARY = UnitAction(1)
  }
}
