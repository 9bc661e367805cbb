package ftue

import android.view.View
import org.nortador.nemo.ftue.FtueStarterView

// action selects which of the view's callbacks is run: 0 for the first, anything else for the second
class StarterClickListener(private val starterView: FtueStarterView, private val action: Int) : View.OnClickListener {

    /**
     * Any action other than 0, negatives included, falls through to the secondary action.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> starterView.onActionButtonClick()
            else -> starterView.onSecondaryActionButtonClick()
        }
    }
}
