/*
 * Carries the device code, user code, verification links and timing values of a pending device
 * authorization, typed as an InitResult and an InProgressState.
 */
package app.auth.session

data class DeviceAuthInProgress(
    val deviceCode: String,
    val userCode: String,
    val verificationUri: String,
    val verificationUriComplete: String,
    val expiresIn: Int,
    val interval: Int,
) : InitResult(), InProgressState {
    /**
     * Prints under the label InProgress instead of the class name.
     */
    override fun toString(): String =
        "InProgress(deviceCode=$deviceCode, userCode=$userCode, verificationUri=$verificationUri, " +
            "verificationUriComplete=$verificationUriComplete, expiresIn=$expiresIn, interval=$interval)"
}
