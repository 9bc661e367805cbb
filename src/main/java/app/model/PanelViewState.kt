/*
 * Immutable state of the panel UI, covering visibility flags, the current page, tutorial progress,
 * backgrounds, authentication, remote pairing and profile. Each transition returns a new value
 * built with copy and never changes the receiver. The tutorial flow runs from
 * startTutorial(false), which opens the pairing steps, to advanceTutorial on PAIR_STEPS, which
 * calls startTutorial(true); that call then moves on to the FTUE tutorial, or to NORMAL if FTUE is
 * already done.
 */
package app.model

import backgrounds.BackgroundList
import backgrounds.BackgroundResource
import configuration.PanelPageConfiguration
import org.nortador.nemo.R
import app.connection2.PairingState
import app.connection2.UserProfile

/**
 * As a data class, equality covers every field, including teacherLoginEnabled, which compares by
 * function reference; because it is a function, its answer comes when invoked rather than being
 * fixed when the state is built.
 */
internal data class PanelViewState(
    val isPanelVisible: Boolean,
    val isTempVisible: Boolean,
    val isVisibleAfterBeingHidden: Boolean,
    val isPanelMinimized: Boolean,
    val backgroundList: BackgroundList,
    val ftueBackgroundList: BackgroundList,
    val pairRcuBackgroundList: BackgroundList,
    val customRoutinesState: OverlayCallback,
    val helpViewState: FeedbackState,
    val authenticationViewStatus: RoleProvider,
    val rcuState: PairingState,
    val previousPage: ScreenType?,
    val panelPage: ScreenType,
    val isFTUETutorialStarted: Boolean,
    val isFTUETutorialCompleted: Boolean,
    val isFTUETutorialAvailable: Boolean,
    val currentFTUETutorialPageIdx: Int,
    val isFTUETutorialCloseDialogVisible: Boolean,
    val isCloseApplicationDialogVisible: Boolean,
    val isPairRcuTutorialCompleted: Boolean,
    val currentPairRCUPageIdx: Int,
    val isChatEnabled: Boolean,
    val panelPageConfiguration: PanelPageConfiguration,
    val qr: Boolean,
    val forceHide: Boolean,
    val userProfile: UserProfile,
    val isLogoutConfirmationVisible: Boolean,
    val isQuitConfirmationVisible: Boolean,
    val teacherLoginEnabled: () -> Boolean,
    /** Off while the avatar offers options (disambiguation), on otherwise. */
    val isHelpActive: Boolean = true,
    val isLaunchExperience: Boolean = false,
) {
    /**
     * Clears only the logout and quit confirmations; the close-application and FTUE close dialogs
     * keep their values.
     */
    fun reset(): PanelViewState =
        copy(
            isLogoutConfirmationVisible = false,
            isQuitConfirmationVisible = false,
        )

    /**
     * Hides the close-application dialog only while on INIT_AUTH; on any other page the same
     * instance is returned.
     */
    fun resetIfInitAuth(): PanelViewState =
        when (panelPage) {
            ScreenType.INIT_AUTH ->
                this.copy(
                    isCloseApplicationDialogVisible = false,
                )
            else -> this
        }

    /**
     * PROFILE goes to NORMAL and any other page goes to PROFILE, with previousPage untouched, so
     * toggling twice from FTUE_TUTORIAL lands on NORMAL.
     */
    fun toggleProfilePage(): PanelViewState =
        copy(panelPage = if (panelPage == ScreenType.PROFILE) ScreenType.NORMAL else ScreenType.PROFILE)

    // Once RCU pairing is done, continue with the FTUE tutorial unless it was already completed.
    fun startTutorial(pairRcu: Boolean): PanelViewState =
        if (pairRcu) {
            val newState = copy(isPairRcuTutorialCompleted = true)
            when {
                // FTUE was already finished, so it is skipped and the panel returns to NORMAL with
                // the close dialog hidden.
                newState.isFTUETutorialCompleted ->
                    newState.copy(
                        panelPage = ScreenType.NORMAL,
                        isFTUETutorialCompleted = true,
                        isFTUETutorialCloseDialogVisible = false,
                    )
                !newState.isPairRcuTutorialCompleted -> {
                    newState.copy(isFTUETutorialCompleted = false)
                }
                else ->
                    newState.copy(
                        panelPage = ScreenType.FTUE_TUTORIAL,
                        isFTUETutorialCompleted = false,
                        currentFTUETutorialPageIdx = 0,
                    )
            }
        } else {
            // Restarts pairing from its first step and clears the completion flag.
            copy(
                panelPage = ScreenType.PAIR_STEPS,
                isPairRcuTutorialCompleted = false,
                currentPairRCUPageIdx = 0,
            )
        }

    fun withPanelVisible(panelVisible: Boolean): PanelViewState =
        copy(isPanelVisible = panelVisible)

    fun advanceTutorial(): PanelViewState =
        when (this.panelPage) {
            // On FTUE pages, advancing does not change the page; it only shows the close dialog.
            ScreenType.FTUE_TUTORIAL -> copy(isFTUETutorialCloseDialogVisible = true)
            // Finishing the pairing steps follows the same path as startTutorial(true).
            ScreenType.PAIR_STEPS -> startTutorial(pairRcu = true)
            else -> this
        }

    companion object {
        /**
         * Lazy is needed because ftueImages and rcuPairingImages are declared below, and companion
         * properties initialize in text order, so an eager value would read them unset. The
         * arguments are positional and must follow constructor order; isHelpActive and
         * isLaunchExperience take their defaults, true and false.
         */
        val initial by lazy {
            PanelViewState(
                false, false, false, false, BackgroundList(emptyList()), BackgroundList(ftueImages),
                BackgroundList(rcuPairingImages), NoOpHandler.INSTANCE, FeedbackState.INITIAL,
                AuthConnectingState(UserRole.GUEST), PairingState.NotConnected, null, ScreenType.NORMAL,
                false, false, false, 0, false, false, false, 0, false, PanelPageConfiguration(), false,
                false, UserProfile(), false, false, FalseSupplier.instance,
            )
        }

        /**
         * Nine FTUE frames, wrapped as ftueBackgroundList in initial.
         */
        val ftueImages =
            listOf(
                BackgroundResource(R.drawable.ftue_1),
                BackgroundResource(R.drawable.ftue_2),
                BackgroundResource(R.drawable.ftue_3),
                BackgroundResource(R.drawable.ftue_4),
                BackgroundResource(R.drawable.ftue_5),
                BackgroundResource(R.drawable.ftue_6),
                BackgroundResource(R.drawable.ftue_7),
                BackgroundResource(R.drawable.ftue_8),
                BackgroundResource(R.drawable.ftue_9),
            )

        /**
         * Four pairing frames, wrapped as pairRcuBackgroundList in initial.
         */
        val rcuPairingImages =
            listOf(
                BackgroundResource(R.drawable.rcu_pairing_1),
                BackgroundResource(R.drawable.rcu_pairing_2),
                BackgroundResource(R.drawable.rcu_pairing_3),
                BackgroundResource(R.drawable.rcu_pairing_4),
            )
    }
}
