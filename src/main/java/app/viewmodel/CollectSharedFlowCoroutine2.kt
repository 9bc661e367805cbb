/*
 * Forwards each value of the tapjacking protection status flow into the UI state's
 * isTapjackingProtectionActive flag, tagging every update with a fixed action name for tracing.
 */
package app.viewmodel

class CollectSharedFlowCoroutine2(
    private val viewModel: OverlayViewModel
) {
    suspend operator fun invoke() {
        val tapjackingStatus = viewModel.tapjackingProtectionStatus
        val tapjackingProtectedFlow = tapjackingStatus.flow
        tapjackingProtectedFlow.collect { isActive ->
            viewModel.updateUiStateIfChanged(
                actionName = "CollectSharedFlowCoroutine::setTapjackingProtectionActive()",
                isTapjackingProtectionActive = isActive
            )
        }
    }
}
