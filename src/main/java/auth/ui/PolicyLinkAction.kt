/*
 * Invokes the view's onPPUrlClickListener when kind is 0 and onTOUUrlClickListener otherwise; a
 * null listener does nothing.
 */
package auth.ui

import org.nortador.nemo.auth.ui.NortadorSuccessfulTeacherAuthView

internal class PolicyLinkAction(private val view: NortadorSuccessfulTeacherAuthView, private val kind: Int): () -> Unit {

    override fun invoke() {
        if (kind == 0) {
            view.onPPUrlClickListener?.invoke()
        }
        else view.onTOUUrlClickListener?.invoke()
    }

}
