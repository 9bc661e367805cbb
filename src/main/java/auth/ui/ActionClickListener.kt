package auth.ui

import android.view.View
import org.nortador.nemo.auth.ui.NortadorInitGuestAuthView

// action 0 continues, 1 opens the link when one is set, anything else closes
internal class ActionClickListener(private val view: NortadorInitGuestAuthView, private val action: Int): View.OnClickListener {

    /**
     * Any action value other than 0 or 1 closes.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> view.onContinueClickListener()
            // Does nothing when loginUrl is null.
            1 -> view.loginUrl?.let { view.onLinkClickListener(it) }
            else -> view.onCloseClickListener()
        }
    }

}
