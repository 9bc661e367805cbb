/*
 * Pairs a suspend callback with confirm and cancel titles for an intent confirmation.
 */
package render.actions

data class IntentConfirmationImpl constructor(
    override val callback: suspend () -> Unit,
    override val confirmTitle: String,
    override val cancelTitle: String
) : Confirmation
