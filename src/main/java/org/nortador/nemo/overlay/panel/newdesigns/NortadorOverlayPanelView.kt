/*
 * Builds an overlay panel on a MotionLayout and redraws its child views from state objects that
 * callers push in. setScreen chooses which sub-views and popups show for a ScreenState,
 * setFooterState and setHeaderState fill the footer buttons and the clock, and setPanelVisibility
 * animates between the full and hidden constraint sets. Background images live in
 * panelBackgrounds, with currentBackgroundIndex as a shared cursor. showNextBackground and
 * showPreviousBackground move that cursor, and setBackground pushes it to the image switcher, both
 * page indicators and the listener. setScreen resets the cursor and the wrapAround flag. Click
 * wiring is rebuilt by setupClickListeners each time overlayPanelViewListener is assigned.
 */
package org.nortador.nemo.overlay.panel.newdesigns

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ui.overlay.AnchorPosition

import com.bumptech.glide.Glide

import ui.binding.OverlayLayoutBinding

import app.launcher.PanelVisibilityUtils

import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import app.overlay.panel.PanelClickListener
import app.overlay.panel.ConfigLaunchListener
import app.overlay.panel.PageChangeListener
import app.overlay.panel.PanelTouchListener
import app.overlay.panel.PanelCallbackHandler
import app.overlay.panel.PanelActionRunner
import app.overlay.panel.PagerNavigator
import app.overlay.panel.StateObserver
import app.overlay.panel.ImageViewFactory
import app.overlay.panel.ScreenClickListener
import app.overlay.panel.ComponentsState
import app.ui2.AvatarPositionUpdater

import app.model.RoleProvider as AuthenticationViewStatus
import app.model.UserRole
import app.model.ConnectionError as AuthErrorType
import app.model.AuthFailedState
import app.model.AuthSuccessfulState
import app.model.AuthConnectedState
import app.model.AuthConnectingState
import app.model.AuthDisconnectedState
import app.model.FtueTutorialState
import app.model.HelpState
import app.model.HomeState
import app.model.InitAuthState
import app.model.LoginConnectedState
import app.model.LoginDisconnectedState
import app.model.LoginFailureState
import app.model.LoginInProgressState
import app.model.LoginInitFailedState
import app.model.LoginSuccessfulState
import app.model.PreTutorialState
import app.model.ProfileState
import app.model.RcuPairTutorial
import app.model.ScreenState
import app.model.FooterViewState
import app.model.HeaderViewState
import app.model.PanelVisibility

import backgrounds.BackgroundResource
import app.ui.list.RoutinesAdapter
import app.glide.configureAsFocusable

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import org.nortador.nemo.R

/**
 * Main view for the overlay panel supporting state-driven UI.
 * Facilitates transitions between hidden and full overlay states,
 * handles routine displays, FTUE (First Time User Experience),
 * and multi-role authentication flows.
 */
@StabilityInferred(parameters = 0)
class NortadorOverlayPanelView(
    context: Context, attrs: AttributeSet?
) : MotionLayout(context, attrs) {

    /**
     * Position in panelBackgrounds of the shown image, also used as the selected dot on both
     * indicators. setBackground indexes the list with it directly, so any value given to it must
     * lie within the list.
     */
    internal var currentBackgroundIndex = 0

    /** Listener for [StateObserver] events; assigning it re-applies the click listeners. */
    var overlayPanelViewListener: StateObserver? = null
        set(value) {
            // The field must be stored before setupClickListeners runs, because that method copies
            // overlayPanelViewListener into the profile view and the profile popup. Swapping the
            // two lines would hand them the previous listener. The null initializer sets the
            // backing field without calling this setter.
            field = value
            setupClickListeners()
        }

    /**
     * Assigned in the first init block. Kotlin runs property initializers and init blocks in
     * textual order, so binding is ready before the second init block calls initViews.
     */
    private val binding: OverlayLayoutBinding

    init {
        // Inflating with this as the root attaches the layout's children to this MotionLayout,
        // which is why bind(this) can then find them.
        LayoutInflater.from(context).inflate(R.layout.layout_nortador_overlay_panel_view, this)
        binding = OverlayLayoutBinding.bind(this)
    }

    /**
     * Four pixel paddings in the order start, top, end, bottom, filled by
     * updateTouchRegionPadding. It must be declared above the second init block, or initViews
     * would write into an array that is not yet created.
     */
    internal val touchRegionPadding = IntArray(4)
    internal val touchRegionLocation = IntArray(2)
    /**
     * Starts empty, so in wrap mode showNextBackground and showPreviousBackground return early
     * until setPanelBackgrounds supplies images.
     */
    private var panelBackgrounds: List<BackgroundResource> = listOf()
    /**
     * When true, the background cursor cycles from last to first and back. setScreen sets it to
     * false for FtueTutorialState and RcuPairTutorial, so paging stops at either end.
     */
    private var wrapAround = true

    /**
     * Created on first access, which is initViews assigning it to vpCustomRoutines. The HomeState
     * and PreTutorialState branches of setScreen later submit lists to this same instance.
     */
    @Suppress("UNCHECKED_CAST")
    private val customRoutinesAdapter: RoutinesAdapter by lazy(
        PanelActionRunner(this, 0) as () -> RoutinesAdapter
    )

    /**
     * Mutable holder exposed read-only through panelAreaState. Being a StateFlow, it gives each
     * new collector its latest value, starting with the all-zero AnchorPosition.
     */
    internal val panelAreaStateFlow = MutableStateFlow(AnchorPosition(0, 0, 0, 0))

    /** Flow of the current panel area state. */
    val panelAreaState: Flow<AnchorPosition>
        get() = panelAreaStateFlow

    /**
     * Runs after every property declared above it has been initialized, including binding and
     * touchRegionPadding, which initViews depends on.
     */
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Fills touchRegionPadding with the full-overlay dimensions before any setPanelVisibility
        // call arrives.
        updateTouchRegionPadding(true)
        // The touch region follows the background's bounds once each layout has been applied.
        binding.backgroundPager.addOnLayoutChangeListener { view, left, top, right, bottom, _, _, _, _ ->
            view.post(AvatarPositionUpdater(view, this, right, left, bottom, top, 5))
        }

        // Setup routines ViewPager
        binding.vpCustomRoutines.apply {
            // This assignment is what first creates the lazy customRoutinesAdapter.
            adapter = customRoutinesAdapter
            (getChildAt(0) as? RecyclerView)?.apply {
                // The pager's first child is tuned only if it is a RecyclerView; otherwise the
                // safe cast skips the block. Focus goes to items before the list itself, touch
                // mode cannot take focus, and a null itemAnimator means submitList changes appear
                // without item animations.
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                isFocusableInTouchMode = false
                itemAnimator = null
            }
            registerOnPageChangeCallback(PageChangeListener(binding))
        }

        // Only the FTUE indicator has its arrows hidden here; mpiBackgrounds is left as configured
        // by its layout.
        binding.mpiFtuePages.setArrowsVisible(false)

        // These two click listeners are set only once, here, rather than in setupClickListeners.
        // Assigning overlayPanelViewListener therefore does not rewire them.
        binding.tvSeeMore.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 0))
        binding.tvStartFtue.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 1))

        binding.backgroundPager.apply {
            // The factory has to be set before setImageResource, since ImageSwitcher draws its
            // image views from the factory.
            setFactory(ImageViewFactory(context))
            // Every later setImageResource on the switcher crossfades from the old image to the
            // new one using the platform fade animations.
            inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
            outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)

            setOnTouchListener(
                PanelTouchListener(
                    context, this@NortadorOverlayPanelView
                )
            )
            // Placeholder image until setPanelBackgrounds provides real ones; setPanelBackgrounds
            // falls back to the same drawable.
            setImageResource(R.drawable.de_none)
        }

        // Runs while overlayPanelViewListener is still null, so the profile view and popup hold
        // null until the listener is assigned.
        setupClickListeners()

        // configureAsFocusable is applied once, at construction, to each view in this array.
        arrayOf(
            binding.ivMinMax,
            binding.mfbtnHelp,
            binding.mfbtnFindMyRemote,
            binding.ivBack,
            binding.ivClose,
            binding.mfbtnChat,
            binding.mfbtnExplore,
            binding.mfbtnTeacherToolkit,
            binding.mfbtnProfile,
            binding.tvFtueNext,
            binding.tvFtueBack,
            binding.tvFtueDone,
            binding.tvSeeMore,
            binding.tvStartFtue,
            binding.tvGotIt,
            binding.tvRemindMeLater,
            binding.mpiCustomRoutines,
            binding.mpiBackgrounds,
            binding.topSurfaceAction,
            binding.tvDoNotShowCancel,
            binding.tvDoNotShowContinue
        ).forEach { it.configureAsFocusable() }
    }

    /**
     * Each container's visibility is computed on its own from the screen's type, so several can
     * show together. For example, HomeState shows both llNormalContainer and soltaLioView, while
     * PreTutorialState adds nortadorFtueStarterView.
     */
    private fun setViewVisibilities(screen: ScreenState) {
        LOGGER.info("Screen is $screen")

        binding.llNormalContainer.visibility =
            if (screen is HomeState || screen is PreTutorialState) View.VISIBLE else View.GONE
        binding.nortadorHelpView.visibility = if (screen is HelpState) View.VISIBLE else View.GONE
        binding.topSurfaceAction.visibility = if (screen is HelpState) View.VISIBLE else View.GONE
        binding.llFtueContainer.visibility =
            if (screen is FtueTutorialState || screen is RcuPairTutorial) View.VISIBLE else View.GONE
        // Hidden on every call. setScreen runs this method before its when branch, so
        // setFTUEVisibilities can show it again for the first FTUE page.
        binding.tvStartFtue.visibility = View.GONE

        // For any other state these casts give null, so none of the four role views below matches.
        // Example: an InitAuthState with TEACHER shows only nortadorInitTeacherAuthView.
        val initAuthType = (screen as? InitAuthState)?.authTypeViewData
        val successfulAuthType = (screen as? AuthSuccessfulState)?.authTypeViewData
        binding.nortadorInitAuthView.visibility =
            if (initAuthType == UserRole.GUEST) View.VISIBLE else View.GONE
        binding.nortadorSuccessfulAuthView.visibility =
            if (successfulAuthType == UserRole.GUEST) View.VISIBLE else View.GONE
        binding.nortadorInitTeacherAuthView.visibility =
            if (initAuthType == UserRole.TEACHER) View.VISIBLE else View.GONE
        binding.nortadorSuccessfulTeacherAuthView.visibility =
            if (successfulAuthType == UserRole.TEACHER) View.VISIBLE else View.GONE
        binding.nortadorFailAuthView.visibility =
            if (screen is AuthFailedState) View.VISIBLE else View.GONE

        binding.nortadorFtueStarterView.visibility =
            if (screen is PreTutorialState) View.VISIBLE else View.GONE
        binding.soltaLioView.visibility =
            if (screen is HomeState || screen is PreTutorialState) View.VISIBLE else View.GONE
        // The popup and its dim both follow isDoNotShowAgainVisible and only appear for
        // InitAuthState.
        binding.llDoNotShowPopup.visibility =
            if (screen is InitAuthState && screen.isDoNotShowAgainVisible) View.VISIBLE else View.GONE
        binding.ivDoNotShowPopupDim.visibility =
            if (screen is InitAuthState && screen.isDoNotShowAgainVisible) View.VISIBLE else View.GONE
        binding.nortadorProfileView.visibility =
            if (screen is ProfileState) View.VISIBLE else View.GONE
        binding.ivUserAvatar.visibility =
            if (screen is ProfileState) View.VISIBLE else View.GONE
    }

    /**
     * Decides which confirmation popup shows and whether the shared dim layer covers the panel.
     */
    private fun setPopupVisibilities(screen: ScreenState) {
        val closePopupVisible = screen is FtueTutorialState && screen.isCloseDialogVisible
        val profilePopupVisible =
            screen is ProfileState && (screen.isLogoutConfirmationVisible || screen.isQuitConfirmationVisible)

        // The logout flag is checked first, so when both flags are true, only the logout
        // confirmation is shown.
        if (screen is ProfileState) {
            if (screen.isLogoutConfirmationVisible) {
                binding.nortadorProfilePopup.showLogoutConfirmation()
            } else if (screen.isQuitConfirmationVisible) {
                binding.nortadorProfilePopup.showQuitConfirmation()
            }
        }

        binding.llPopup.visibility =
            if (closePopupVisible) View.VISIBLE else View.GONE
        // The dim is shared: it shows for the FTUE close popup and for either profile
        // confirmation.
        binding.ivPopupDim.visibility =
            if (closePopupVisible || profilePopupVisible) View.VISIBLE else View.GONE
        binding.nortadorProfilePopup.visibility =
            if (profilePopupVisible) View.VISIBLE else View.GONE
    }

    /**
     * Worked example with pageCount 3. At index 0, Next shows while Back and Done hide. At index
     * 2, Next hides while Back and Done show. With pageCount 1, index 0 shows Done and hides Next.
     */
    private fun setFTUEVisibilities(screen: FtueTutorialState) {
        binding.tvFtueNext.visibility =
            if (screen.currentPageIdx < screen.pageCount - 1) View.VISIBLE else View.GONE
        binding.tvFtueBack.visibility =
            if (screen.currentPageIdx > 0) View.VISIBLE else View.GONE
        binding.tvSeeMore.visibility =
            if (screen.seeMorePageIndexes.contains(screen.currentPageIdx)) View.VISIBLE else View.GONE
        binding.tvStartFtue.visibility =
            if (screen.currentPageIdx == 0 && screen.isStartButtonVisible) View.VISIBLE else View.GONE
        binding.tvFtueDone.visibility =
            if (screen.currentPageIdx == screen.pageCount - 1) View.VISIBLE else View.GONE

        // Reads the tvStartFtue visibility set just above, so it must stay after that assignment.
        // The indicator hides exactly when the start button shows.
        binding.flFtueIndicatorContainer.visibility =
            if (binding.tvStartFtue.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Uses the same Next, Back and Done rules as the FTUE pages but never shows See more or Start.
     * flFtueIndicatorContainer is not touched here, so it keeps whatever visibility it had before.
     */
    private fun setRcuPairVisibilities(screen: RcuPairTutorial) {
        binding.tvFtueNext.visibility =
            if (screen.currentPageIdx < screen.pageCount - 1) View.VISIBLE else View.GONE
        binding.tvFtueBack.visibility =
            if (screen.currentPageIdx > 0) View.VISIBLE else View.GONE
        binding.tvSeeMore.visibility = View.GONE
        binding.tvStartFtue.visibility = View.GONE
        binding.tvFtueDone.visibility = if (screen.currentPageIdx == screen.pageCount - 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Each setScreen builds a new ScreenClickListener around that screen, so a click on
     * topSurfaceAction is handled with the latest state.
     */
    private fun setSurfaceActions(screen: ScreenState) {
        val surfaceClickListener = ScreenClickListener(screen, binding, this@NortadorOverlayPanelView)
        binding.topSurfaceAction.setOnClickListener(surfaceClickListener)
    }

    /**
     * The index must be valid for panelBackgrounds. The switcher, both indicators and the listener
     * all receive the same index.
     */
    private fun setBackground(index: Int) {
        binding.backgroundPager.setImageResource(panelBackgrounds[index].resId)
        binding.mpiBackgrounds.setSelectedDot(index)
        binding.mpiFtuePages.setSelectedDot(index)
        overlayPanelViewListener?.setPage(index)
    }

    /**
     * Worked example with 3 images at index 2: wrap mode moves to 0, while non-wrap mode returns
     * with no change. In wrap mode, 0 or 1 images also return with no change.
     */
    fun showNextBackground() {
        if (wrapAround) {
            if (panelBackgrounds.size <= 1) return
            currentBackgroundIndex =
                if (currentBackgroundIndex == panelBackgrounds.size - 1) 0 else currentBackgroundIndex + 1
        } else {
            if (currentBackgroundIndex == panelBackgrounds.size - 1) return
            currentBackgroundIndex++
        }
        setBackground(currentBackgroundIndex)

    }

    /**
     * Mirror of showNextBackground. With 3 images at index 0, wrap mode moves to 2, while non-wrap
     * mode stays at 0.
     */
    fun showPreviousBackground() {
        if (wrapAround) {
            if (panelBackgrounds.size <= 1) return
            currentBackgroundIndex =
                if (currentBackgroundIndex == 0) panelBackgrounds.size - 1 else currentBackgroundIndex - 1
        } else {
            if (currentBackgroundIndex == 0) return
            currentBackgroundIndex--
        }
        setBackground(currentBackgroundIndex)
    }

    /**
     * Every call replaces the previous listeners with new objects. Within this file, each integer
     * passed to PanelClickListener (0 to 19) and to PanelActionRunner (0 to 16) is used exactly
     * once, so a new handler needs an unused number.
     */
    fun setupClickListeners() {
        binding.ivMinMax.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 2))
        binding.mfbtnHelp.setOnClickListener(
            PanelClickListener(
                this@NortadorOverlayPanelView,
                12
            )
        )
        binding.mfbtnHelp.setOnLongClickListener(ConfigLaunchListener(this@NortadorOverlayPanelView))
        binding.mfbtnFindMyRemote.setOnClickListener(
            PanelClickListener(
                this@NortadorOverlayPanelView,
                13
            )
        )
        binding.ivBack.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 14))
        binding.ivClose.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 15))
        binding.mfbtnExplore.setOnClickListener(
            PanelClickListener(
                this@NortadorOverlayPanelView,
                16
            )
        )
        binding.mfbtnChat.setOnClickListener(
            PanelClickListener(
                this@NortadorOverlayPanelView,
                17
            )
        )
        binding.mfbtnTeacherToolkit.setOnClickListener(
            PanelClickListener(
                this@NortadorOverlayPanelView,
                18
            )
        )
        binding.mfbtnProfile.setOnClickListener(
            PanelClickListener(
                this@NortadorOverlayPanelView,
                19
            )
        )
        binding.tvFtueNext.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 3))
        binding.tvFtueBack.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 4))
        binding.ivClosePopup.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 5))
        binding.tvFtueDone.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 6))
        binding.tvGotIt.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 7))
        binding.tvDoNotShowCancel.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 8))
        binding.tvDoNotShowContinue.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 9))
        binding.ivDoNotShowPopup.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 10))
        binding.tvRemindMeLater.setOnClickListener(PanelClickListener(this@NortadorOverlayPanelView, 11))

        binding.mpiCustomRoutines.setNextPageSelectedListener(PagerNavigator(binding, 0))
        binding.mpiCustomRoutines.setPrevPageSelectedListener(PagerNavigator(binding, 1))
        // Bound references to runAction, so each indicator direction calls its own runner
        // instance.
        binding.mpiBackgrounds.setNextPageSelectedListener(PanelActionRunner(this@NortadorOverlayPanelView, 1)::runAction)
        binding.mpiBackgrounds.setPrevPageSelectedListener(PanelActionRunner(this@NortadorOverlayPanelView, 2)::runAction)

        binding.nortadorHelpView.apply {
            likeClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 3)::runAction
            dislikeClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 4)::runAction
            routineClickedListener = PanelCallbackHandler(this@NortadorOverlayPanelView, 1)
        }

        binding.nortadorSuccessfulAuthView.let {
            it.continueClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 5)::runAction
        }

        binding.soltaLioView.apply {
            privacyClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 6)::runAction
            termsClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 7)::runAction
        }

        binding.nortadorInitAuthView.let {
            it.onContinueClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 8)::runAction
            it.onLinkClickListener =
                PanelCallbackHandler(this@NortadorOverlayPanelView, 2)
            it.onCloseClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 9)::runAction
        }

        binding.nortadorFtueStarterView.apply {
            onActionButtonClick = PanelActionRunner(this@NortadorOverlayPanelView, 10)::runAction
            onSecondaryActionButtonClick = PanelActionRunner(this@NortadorOverlayPanelView, 11)::runAction
        }

        // The only places where overlayPanelViewListener reaches child views; this is why its
        // setter reruns this method.
        binding.nortadorProfileView.overlayProfileListener = overlayPanelViewListener
        binding.nortadorProfilePopup.profileListener = overlayPanelViewListener

        binding.nortadorSuccessfulTeacherAuthView.apply {
            onTeacherAcceptClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 12)::runAction
        }

        binding.nortadorInitTeacherAuthView.apply {
            setOnContinueGuestClickListener(PanelActionRunner(this@NortadorOverlayPanelView, 13)::runAction)
        }

        binding.nortadorFailAuthView.apply {
            setOnContinueGuestClickListener(PanelActionRunner(this@NortadorOverlayPanelView, 14)::runAction)
        }

        // A second block on the same view, adding the two URL listeners next to the accept
        // listener set above.
        binding.nortadorSuccessfulTeacherAuthView.apply {
            onTOUUrlClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 15)::runAction
            onPPUrlClickListener = PanelActionRunner(this@NortadorOverlayPanelView, 16)::runAction
        }
    }

    /** Updates the touch region padding for the full or minimized panel. */
    fun updateTouchRegionPadding(isFullOverlayVisible: Boolean) {
        // Writes into indices 0 to 3 in the order start, top, end, bottom. Each value is re-read
        // from resources on every call.
        touchRegionPadding[0] = context.resources.getDimensionPixelSize(
            if (isFullOverlayVisible) R.dimen.nortador_overlay_touch_region_full_start_padding
            else R.dimen.nortador_overlay_touch_region_min_start_padding
        )
        touchRegionPadding[1] = context.resources.getDimensionPixelSize(
            if (isFullOverlayVisible) R.dimen.nortador_overlay_touch_region_full_top_padding
            else R.dimen.nortador_overlay_touch_region_min_top_padding
        )
        touchRegionPadding[2] = context.resources.getDimensionPixelSize(
            if (isFullOverlayVisible) R.dimen.nortador_overlay_touch_region_full_end_padding
            else R.dimen.nortador_overlay_touch_region_min_end_padding
        )
        touchRegionPadding[3] = context.resources.getDimensionPixelSize(
            if (isFullOverlayVisible) R.dimen.nortador_overlay_touch_region_full_bottom_padding
            else R.dimen.nortador_overlay_touch_region_min_bottom_padding
        )
    }

    /**
     * Alpha and visibility apply to both the pager and its indicator, but isEnabled is set only on
     * the indicator.
     */
    private fun setComponentsState(componentsState: ComponentsState) {
        binding.vpCustomRoutines.alpha = componentsState.alphaValue
        binding.mpiCustomRoutines.alpha = componentsState.alphaValue
        binding.mpiCustomRoutines.isEnabled = componentsState.enabledValue
        binding.vpCustomRoutines.visibility = componentsState.visibilityValue
        binding.mpiCustomRoutines.visibility = componentsState.visibilityValue
    }

    /** Dims or hides the routines area depending on the authentication and connection status. */
    fun setComponentsStateBasedOnAuthenticationAndConnectionStatus(authenticationViewStatus: AuthenticationViewStatus) {
        // Example: AuthConnectingState gives alpha 0.24 with the indicator disabled but still
        // visible, while AuthConnectedState gives full alpha and enables it.
        val componentsState = when (authenticationViewStatus) {
            is AuthConnectedState -> ComponentsState(1.0f, true, View.VISIBLE)
            is AuthConnectingState, is AuthDisconnectedState -> ComponentsState(0.24f, false, View.VISIBLE)
            // The sign-in states (LoginConnected, LoginDisconnected, LoginFailure, LoginInProgress,
            // LoginInitFailed, LoginSuccessful) hide the routines.
            else -> ComponentsState(0.24f, false, View.GONE)
        }
        setComponentsState(componentsState)
    }

    /**
     * Each button gets visibility, enabled and alpha from separate fields, so a button can be
     * visible while disabled and dimmed.
     */
    fun setFooterState(footerViewState: FooterViewState) {
        Log.d("Footer state :", "  $footerViewState")
        // Shows the maximize icon while the footer is minimized and the minimize icon otherwise.
        binding.ivMinMax.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (footerViewState.isMinimized) R.drawable.ic_footer_maximize else R.drawable.ic_footer_minimize
            )
        )

        binding.mfbtnFindMyRemote.visibility =
            if (footerViewState.isFindRemoteButtonVisible) View.VISIBLE else View.GONE
        binding.mfbtnFindMyRemote.isEnabled = footerViewState.isFindRemoteButtonEnabled
        binding.mfbtnFindMyRemote.alpha = footerViewState.findRemoteButtonAlpha

        binding.mfbtnExplore.visibility =
            if (footerViewState.isExploreButtonVisible) View.VISIBLE else View.GONE
        binding.mfbtnExplore.isEnabled = footerViewState.isExploreButtonEnabled
        binding.mfbtnExplore.alpha = footerViewState.exploreButtonAlpha

        binding.mfbtnHelp.visibility = if (footerViewState.isHelpButtonVisible) View.VISIBLE else View.GONE
        binding.mfbtnHelp.isEnabled = footerViewState.isHelpButtonEnabled
        binding.mfbtnHelp.alpha = footerViewState.helpButtonAlpha

        binding.mfbtnChat.visibility = if (footerViewState.isChatButtonVisible) View.VISIBLE else View.GONE
        binding.mfbtnChat.isEnabled = footerViewState.isChatButtonEnabled
        binding.mfbtnChat.alpha = footerViewState.chatButtonAlpha

        binding.mfbtnProfile.visibility = if (footerViewState.isProfileButtonVisible) View.VISIBLE else View.GONE
        binding.mfbtnProfile.isEnabled = footerViewState.isProfileButtonEnabled
        binding.mfbtnProfile.alpha = footerViewState.profileButtonAlpha
        binding.mfbtnProfile.setSelection(footerViewState.isProfileSelected)

        binding.mfbtnTeacherToolkit.visibility =
            if (footerViewState.isTeacherToolkitVisible) View.VISIBLE else View.GONE
        binding.mfbtnTeacherToolkit.isEnabled = footerViewState.isTeacherToolkitEnabled
        binding.mfbtnTeacherToolkit.alpha = footerViewState.teacherToolkitButtonAlpha

        binding.ivNortador.visibility = if (footerViewState.isBrandLogoVisible) View.VISIBLE else View.GONE
        binding.ivBack.visibility = if (footerViewState.isBackButtonVisible) View.VISIBLE else View.GONE
        binding.ivClose.visibility = if (footerViewState.isCloseButtonVisible) View.VISIBLE else View.GONE

        // The profile image URL is passed again on every footer update.
        binding.mfbtnProfile.setImageUrl(footerViewState.userProfileImage)
    }

    fun setHeaderState(headerViewState: HeaderViewState) {
        binding.tvTime.text = headerViewState.time
        // Locale.ROOT keeps the uppercasing independent of the device locale.
        binding.tvTimeMeridiem.text = headerViewState.meridiem.uppercase(Locale.ROOT)
        binding.tvDate.text = headerViewState.date
    }

    /** Configures the available background images for the background switcher. */
    fun setPanelBackgrounds(backgrounds: List<BackgroundResource>) {
        // Logic to preserve current background if it still exists in the new list
        val currentBackground = panelBackgrounds.getOrNull(currentBackgroundIndex)
        // Membership and position are found by equality. Example: old list A, B, C at index 2, new
        // list C, D gives index 0 with no image reload. When the old image is missing, the index
        // is kept and the new list's image at that position is shown, or de_none if there is none.
        panelBackgrounds = backgrounds
        if (currentBackground != null && panelBackgrounds.contains(currentBackground)) {
            currentBackgroundIndex = panelBackgrounds.indexOf(currentBackground)
        } else {
            val resId = panelBackgrounds.getOrNull(currentBackgroundIndex)
                ?: BackgroundResource(R.drawable.de_none)
            binding.backgroundPager.setImageResource(resId.resId)
        }

        binding.mpiBackgrounds.run {
            // Both indicators get the same dot count and selection, so they always agree with the
            // cursor.
            setDotCount(panelBackgrounds.size)
            setSelectedDot(currentBackgroundIndex)
        }

        binding.mpiFtuePages.run {
            setDotCount(panelBackgrounds.size)
            setSelectedDot(currentBackgroundIndex)
        }

        // The listener is notified even when the index did not change.
        overlayPanelViewListener?.setPage(currentBackgroundIndex)
    }

    /** Switches the overlay between its visible and hidden states. */
    fun setPanelVisibility(visibility: PanelVisibility) {
        // The touch padding is switched before the MotionLayout transition starts toward the full
        // or hidden constraint set.
        updateTouchRegionPadding(PanelVisibilityUtils.isFullOverlayVisible(visibility))
        val transitionState =
            if (PanelVisibilityUtils.isFullOverlayVisible(visibility)) R.id.full_overlay_visible else R.id.full_overlay_hidden

        transitionToState(transitionState)
    }

    /** Main entry point for updating all UI components based on [ScreenState]. */
    fun setScreen(screen: ScreenState) {
        // Order matters: shared visibilities first, then popups and the surface listener, and
        // finally the per-state branch, which may override them, such as tvStartFtue.
        setViewVisibilities(screen)
        setPopupVisibilities(screen)
        setSurfaceActions(screen)

        // Only the cursor changes here. The displayed image and dots move on the next background
        // navigation or setPanelBackgrounds call. The FTUE branch below replaces the 0 with the
        // current page index.
        currentBackgroundIndex = 0
        wrapAround = screen !is FtueTutorialState && screen !is RcuPairTutorial

        when (screen) {
            is HelpState -> {
                binding.nortadorHelpView.setHelpState(screen)
            }

            is HomeState -> {
                // The dot count comes from the same routines list that is submitted to the
                // adapter; PreTutorialState does the same.
                binding.mpiCustomRoutines.setDotCount(screen.routines.size)
                customRoutinesAdapter.submitList(screen.routines)
            }

            is FtueTutorialState -> {
                setFTUEVisibilities(screen)
                currentBackgroundIndex = screen.currentPageIdx
            }

            is RcuPairTutorial -> {
                setRcuPairVisibilities(screen)
            }

            is InitAuthState -> {
                // orEmpty turns a missing URL into an empty string, so showQrCode always receives
                // a non-null argument.
                val loginUrl = screen.loginUrl.orEmpty()
                when (screen.authTypeViewData) {
                    UserRole.GUEST -> {
                        binding.nortadorInitAuthView.showQrCode(loginUrl)
                    }

                    UserRole.TEACHER -> {
                        binding.nortadorInitTeacherAuthView.showQrCode(loginUrl)
                    }
                }
                binding.nortadorInitAuthView.showQrCode(loginUrl)
            }

            is AuthFailedState -> {
                // Used as an expression, this when must cover every errorType, so adding a new
                // error type stops compilation until a title and subtitle are chosen for it.
                val (title, subtitle) = when (screen.errorType) {
                    AuthErrorType.ServerError -> {
                        context.getString(R.string.auth_fail_server_error_title) to context.getString(
                            R.string.auth_fail_server_error_subtitle
                        )
                    }

                    AuthErrorType.NoInternet -> {
                        context.getString(R.string.auth_fail_no_internet_title) to context.getString(
                            R.string.auth_fail_no_internet_subtitle
                        )
                    }
                }

                // The continue button shows only for teacher sign-in failures; guest failures hide
                // it.
                val isTeacherAuthFail = screen.authTypeViewData == UserRole.TEACHER
                binding.nortadorFailAuthView.setContinueButtonVisibility(isTeacherAuthFail)

                binding.nortadorFailAuthView.apply {
                    setTitleText(title)
                    setSubtitleText(subtitle)
                }
            }

            is PreTutorialState -> {
                // isStarted chooses between the "keep learning" text and the "learn here" text.
                val actionButtonText = if (screen.isStarted)
                    resources.getString(R.string.ftue_keep_learning_text)
                else resources.getString(R.string.ftue_learn_here_text)

                binding.nortadorFtueStarterView.setActionButtonText(actionButtonText)

                binding.mpiCustomRoutines.setDotCount(screen.routines.size)
                customRoutinesAdapter.submitList(screen.routines)
            }

            is ProfileState -> {
                binding.nortadorProfileView.setState(screen)
                val avatarUrl = screen.userAvatarUrl
                // Glide.with(this) ties the request to this view. The avatar is reloaded and
                // cropped to a circle on each ProfileState.
                Glide.with(this).load(avatarUrl).circleCrop()
                    .into(binding.ivUserAvatar)
            }

            is AuthSuccessfulState -> Unit

        }
    }

    companion object {
        /**
         * JvmField exposes LOGGER as a plain static field instead of through a getter;
         * setViewVisibilities uses it to log each screen.
         */
        @JvmField
        val LOGGER: Logger = LoggerFactory.getLogger(NortadorOverlayPanelView::class.java)
    }

}
