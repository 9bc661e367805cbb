/*
 * Routes a click to the owner's privacy callback when mode is 0, and to its terms callback for any
 * other mode.
 */
package soltalio

import android.view.View
import org.nortador.nemo.soltalio.SoltaLioView

class SoltaLioClickListener(private val owner: SoltaLioView, private val mode: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        owner.privacyClickListener.invoke()
      }
      else -> {
        owner.termsClickListener.invoke()
      }
    }
  }
}
