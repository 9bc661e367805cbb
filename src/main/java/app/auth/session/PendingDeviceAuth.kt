/*
 * Carries the same six device-authorization values as DeviceAuthInProgress, typed as an InitResult
 * and an InProgressState.
 */
package app.auth.session

data class PendingDeviceAuth(
    val deviceCode: String,
    val userCode: String,
    val verificationUri: String,
    val verificationUriComplete: String,
    val expiresIn: Int,
    val interval: Int
) : InitResult(), InProgressState {
    /**
     * Also prints under the InProgress label, so its text matches DeviceAuthInProgress.
     */
    override fun toString(): String =
        "InProgress(deviceCode=$deviceCode, userCode=$userCode, verificationUri=$verificationUri, " +
            "verificationUriComplete=$verificationUriComplete, expiresIn=$expiresIn, interval=$interval)"
}
