/*
 * Shows the avatar bubble overlay as a MotionLayout. setState turns one AvatarStateData into
 * background and left icon images, alert button labels and click handlers, transcript text, the
 * disambiguation pager and the error stack, and finally moves to the state's constraint set.
 * Layout-change listeners on five child views publish their on-screen rectangles through
 * StateFlows for other code to position against. User actions go out through
 * overlayAvatarViewListener. A version counter makes sure that, when several states arrive before
 * a disambiguation list is committed, only the latest one's transition runs.
 */
package org.nortador.nemo.overlay.avatar.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.res.ResourcesCompat
import app.action.IndexedAction
import app.avatar.AvatarState
import app.avatar.AvatarStateData
import app.avatar.ViewState
import app.ui2.AvatarClickListener
import app.ui2.AvatarTransitionListener
import app.ui2.OverlayAvatarViewListener
import ui.binding.AvatarOverlayBinding
import ui.overlay.AnchorPosition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.nortador.nemo.R
import textformat.toText
import app.glide.configureAsFocusable

@StabilityInferred(parameters = 0)
class OverlayAvatarView(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs) {

    /**
     * Inflated on first access, which happens in init, and attached directly to this view.
     */
    private val binding by lazy { AvatarOverlayBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * Incremented on every updateTranscriptViews call; a pending transition runs only if its
     * captured value still matches.
     */
    private var transitionVersion = 0

    /**
     * Reusable buffers for getLocationOnScreen, one per watched view, so layout callbacks never
     * overwrite each other's coordinates.
     */
    internal val locationA = intArrayOf(0, 0)
    internal val locationB = intArrayOf(0, 0)
    internal val locationC = intArrayOf(0, 0)
    internal val locationD = intArrayOf(0, 0)
    internal val locationE = intArrayOf(0, 0)

    var overlayAvatarViewListener: OverlayAvatarViewListener? = null

    fun getListener() = overlayAvatarViewListener

    /**
     * Each area flow holds an all-zero AnchorPosition until its view is first laid out; the public
     * getters expose it read-only.
     */
    internal val ballAreaState = MutableStateFlow(AnchorPosition(0, 0, 0, 0))
    val avatarBallAreaState: StateFlow<AnchorPosition>
        get() = ballAreaState

    /**
     * Set true by setState once any state other than hidden or half hidden arrives; this class
     * never sets it back to false.
     */
    private val _avatarVisibilityState = MutableStateFlow(false)
    val avatarVisibilityState: StateFlow<Boolean>
        get() = _avatarVisibilityState

    internal val _avatarAreaState = MutableStateFlow(AnchorPosition(0, 0, 0, 0))
    val avatarAreaState: StateFlow<AnchorPosition>
        get() = _avatarAreaState

    internal val _userAvatarAreaState = MutableStateFlow(AnchorPosition(0, 0, 0, 0))
    val userAvatarAreaState: StateFlow<AnchorPosition>
        get() = _userAvatarAreaState

    internal val _suggestionsAreaState = MutableStateFlow(AnchorPosition(0, 0, 0, 0))
    val suggestionsAreaState: StateFlow<AnchorPosition>
        get() = _suggestionsAreaState

    internal val _errorStackAreaState = MutableStateFlow(AnchorPosition(0, 0, 0, 0))
    val errorStackAreaState: StateFlow<AnchorPosition>
        get() = _errorStackAreaState

    /**
     * Loaded once and reused on every setState; the !! throws if the resource cannot be loaded.
     */
    private val nortadorBgNormal: Drawable by lazy {
        AppCompatResources.getDrawable(
            context,
            R.drawable.bg_nortador_avatar_bubble_normal
        )!!
    }

    private val userBgNormal: Drawable by lazy {
        AppCompatResources.getDrawable(
            context,
            R.drawable.bg_user_avatar_bubble_normal
        )!!
    }

    init {
        // These are the default images before any state arrives; setBackground later replaces
        // iconImage's drawable, possibly with null.
        binding.iconImage.setImageDrawable(nortadorBgNormal)
        binding.badgeImage.setImageDrawable(userBgNormal)
        // A click on the spacer, the same area published as ballAreaState, is reported to the
        // listener.
        binding.spacer.setOnClickListener {
            overlayAvatarViewListener?.updateAvatarAreaOverlayClick()
        }
        // An option chosen in the pager goes to the same listener method as an option chosen by
        // alert button.
        binding.disambiguationView.itemClickListener = { option ->
            overlayAvatarViewListener?.updateDisambiguationSelect(option)
        }
        // Both alert buttons are configured once here; only their text, visibility and handlers
        // change per state.
        binding.tvAlertActionButton.configureAsFocusable()
        binding.tvAlertActionButton2.configureAsFocusable()

        setTransitionListener(AvatarTransitionListener(this))

        // Publish the on-screen area of each part whenever it is laid out
        binding.spacer.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            view.getLocationOnScreen(locationA)
            // For a spacer at screen position (100, 600) sized 80 by 80, this publishes
            // AnchorPosition(100, 600, 80, 80).
            ballAreaState.value = AnchorPosition(locationA[0], locationA[1], view.width, view.height)
        }
        binding.iconImage.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            view.getLocationOnScreen(locationB)
            _avatarAreaState.value = AnchorPosition(locationB[0], locationB[1], view.width, view.height)
        }
        binding.badgeImage.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            view.getLocationOnScreen(locationC)
            _userAvatarAreaState.value = AnchorPosition(locationC[0], locationC[1], view.width, view.height)
        }
        binding.disambiguationView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            view.getLocationOnScreen(locationD)
            _suggestionsAreaState.value = AnchorPosition(locationD[0], locationD[1], view.width, view.height)
        }
        binding.errorStackView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            view.getLocationOnScreen(locationE)
            _errorStackAreaState.value = AnchorPosition(locationE[0], locationE[1], view.width, view.height)
        }
    }

    /**
     * Steps run in order: visibility flag, background, error icon, left icon, button labels, click
     * handlers, transcript and transition, error list. The transition may be deferred until the
     * disambiguation list commits.
     */
    fun setState(avatarStateData: AvatarStateData) {
        val state = avatarStateData.avatarState
        // Hidden and half-hidden states leave the flag at its previous value.
        if (state != AvatarState.AVATAR_HIDDEN && state != AvatarState.AVATAR_HALF_HIDDEN) {
            _avatarVisibilityState.value = true
        }

        setBackground(avatarStateData)

        val viewState = avatarStateData.viewStateBeforeAnim

        updateErrorVisibility(avatarStateData)
        updateLeftIcon(state)
        updateAlertActionButtons(state, viewState)

        setListenersForState(avatarStateData)

        updateTranscriptViews(avatarStateData, state)
        updateErrorList(state, viewState)
    }

    private fun setBackground(avatarStateData: AvatarStateData) {
        // This when is an exhaustive expression with no else, so every new AvatarState needs a
        // case here; null clears the bubble image.
        val drawable = when (avatarStateData.avatarState) {
            AvatarState.AVATAR_HIDDEN,
            AvatarState.AVATAR_HALF_HIDDEN,
            AvatarState.AVATAR_VISIBLE,
            AvatarState.AVATAR_LISTENING,
            AvatarState.AVATAR_SHOWSTOPPER_ERROR,
            AvatarState.USER_TRANSCRIPT -> null

            AvatarState.ALERT_RCU,
            AvatarState.ALERT_INFO,
            AvatarState.OTA_UPDATE,
            AvatarState.OTA_UPDATE_IN_PROGRESS,
            AvatarState.USER_NORTADOR_RESPONSE_ALERT,
            AvatarState.ALERT_SUCCESS,
            AvatarState.AVATAR_CONTEXTUAL_SUGGESTION,
            AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION,
            AvatarState.USER_NORTADOR_RESPONSE -> nortadorBgNormal

            AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION,
            AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION -> {
                // Unlike the lazy normal backgrounds, these drawables are fetched afresh on each
                // call.
                ResourcesCompat.getDrawable(resources, R.drawable.bg_nortador_avatar_bubble_disambiguation, null)
            }

            AvatarState.ALERT_ERROR -> {
                ResourcesCompat.getDrawable(resources, R.drawable.bg_nortador_avatar_bubble_error, null)
            }
        }
        binding.iconImage.setImageDrawable(drawable)
    }

    private fun updateTranscriptViews(
        avatarStateData: AvatarStateData,
        state: AvatarState
    ) {
        val viewState = avatarStateData.viewStateBeforeAnim
        // In the notification state the options appear as alert buttons instead, so the pager is
        // not filled.
        val shouldAnimateDisambiguation = when (state) {
            AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION -> false
            else -> true
        }

        // Runs once the disambiguation list is committed, or right away when none is shown
        val version = ++transitionVersion
        // Example: two calls in a row capture versions 1 and 2; when the first list commit fires,
        // transitionVersion is 2, so only the second state's transition runs.
        val applyStateTransition = {
            if (version == transitionVersion) {
                transitionToState(state.constraintSetId)
            }
        }

        binding.messageText.text = viewState.nortadorResponse.toText()
        binding.actionText.text = viewState.userTranscript.toText()

        val disambiguationIndexedItems = viewState.nortadorDisambiguationList
        // With no options, or in the notification state, the pager keeps whatever list it had and
        // the transition runs at once.
        if (disambiguationIndexedItems.isNotEmpty() && shouldAnimateDisambiguation) {
            val disambiguationView = binding.disambiguationView
            // At most 8 options are shown
            val items = viewState.nortadorDisambiguationList
                .mapIndexed { index, option ->
                    IndexedAction(index, option)
                }
                .take(8)
            // Indices come from mapIndexed before take, so they are the original positions; 10
            // options give 8 items and 8 indicator pages, and the indicator shows only when there
            // are at least 2.
            disambiguationView.binding.mpiDisambiguationPage.setPageCount(items.size)
            disambiguationView.binding.mpiDisambiguationPage.visibility =
                if (items.size > 1) View.VISIBLE else View.GONE
            // The Runnable runs after the adapter commits the new list, so the layout transition
            // starts with the pages already in place.
            disambiguationView.adapter.submitList(
                items,
                Runnable {
                    applyStateTransition()
                }
            )
        } else {
            applyStateTransition()
        }
    }

    private fun updateErrorVisibility(avatarStateData: AvatarStateData) {
        val state = avatarStateData.avatarState

        // The error icon shows only when an error is present, the overlay panel is not visible,
        // and the state is visible or half hidden.
        val visibility =
            if (avatarStateData.isErrorPresent && !avatarStateData.overlayPanelIsVisible) {
                when (state) {
                    AvatarState.AVATAR_VISIBLE,
                    AvatarState.AVATAR_HALF_HIDDEN -> {
                        View.VISIBLE
                    }

                    else -> {
                        View.GONE
                    }
                }
            } else {
                View.GONE
            }
        binding.ivError.visibility = visibility
    }

    private fun updateErrorList(
        state: AvatarState,
        viewState: ViewState
    ) {
        // Any state but the showstopper error submits an empty list, clearing the stack.
        if (state == AvatarState.AVATAR_SHOWSTOPPER_ERROR) {
            binding.errorStackView.adapter.submitList(viewState.errorItems)
        } else {
            binding.errorStackView.adapter.submitList(emptyList())
        }
    }

    private fun updateLeftIcon(state: AvatarState) {
        when (state) {
            AvatarState.OTA_UPDATE,
            AvatarState.ALERT_INFO,
            AvatarState.OTA_UPDATE_IN_PROGRESS,
            AvatarState.ALERT_RCU,
            AvatarState.USER_NORTADOR_RESPONSE_ALERT,
            AvatarState.ALERT_ERROR -> {
                binding.ivLeftIcon.setImageResource(R.drawable.ic_alert_warning)
            }

            AvatarState.ALERT_SUCCESS -> {
                binding.ivLeftIcon.setImageResource(R.drawable.ic_alert_success)
            }

            else -> {
                // Resource id 0 clears the icon image.
                binding.ivLeftIcon.setImageResource(0)
            }
        }

        // The visible set is the warning states plus ALERT_SUCCESS, exactly the states that
        // received an icon above.
        when (state) {
            AvatarState.OTA_UPDATE,
            AvatarState.ALERT_INFO,
            AvatarState.OTA_UPDATE_IN_PROGRESS,
            AvatarState.ALERT_RCU,
            AvatarState.USER_NORTADOR_RESPONSE_ALERT,
            AvatarState.ALERT_ERROR,
            AvatarState.ALERT_SUCCESS -> {
                binding.ivLeftIcon.visibility = View.VISIBLE
            }

            else -> {
                binding.ivLeftIcon.visibility = View.GONE
            }
        }
    }

    private fun updateAlertActionButtons(
        state: AvatarState,
        viewState: ViewState
    ) {
        when (state) {
            // OTA and RCU alerts show two fixed string labels; the handlers for both are set in
            // setListenersForState.
            AvatarState.OTA_UPDATE -> {
                binding.tvAlertActionButton.text = context.getString(R.string.install_now_30_sec)
                binding.tvAlertActionButton2.text = context.getString(R.string.firmware_update_available_cancel_button)
                binding.tvAlertActionButton.visibility = View.VISIBLE
                binding.tvAlertActionButton2.visibility = View.VISIBLE
            }

            AvatarState.ALERT_RCU -> {
                binding.tvAlertActionButton.text = context.getString(R.string.ota_update_available_ok_button)
                binding.tvAlertActionButton2.text = context.getString(R.string.ota_update_available_cancel_button)
                binding.tvAlertActionButton.visibility = View.VISIBLE
                binding.tvAlertActionButton2.visibility = View.VISIBLE
            }

            // The first two options become button labels; a button without an option is hidden.
            AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION -> {
                val option1 = viewState.nortadorDisambiguationList.firstOrNull()
                val option2 = viewState.nortadorDisambiguationList.getOrNull(1)

                if (option1 != null) {
                    // The button label is the option's title; the click handler for the same
                    // option is set in setListenersForState.
                    binding.tvAlertActionButton.text = option1.title
                    binding.tvAlertActionButton.visibility = View.VISIBLE
                } else {
                    binding.tvAlertActionButton.visibility = View.GONE
                }

                if (option2 != null) {
                    binding.tvAlertActionButton2.text = option2.title
                    binding.tvAlertActionButton2.visibility = View.VISIBLE
                } else {
                    binding.tvAlertActionButton2.visibility = View.GONE
                }
            }

            else -> {
                binding.tvAlertActionButton.visibility = View.GONE
                binding.tvAlertActionButton2.visibility = View.GONE
            }
        }
    }

    /**
     * Each state branch installs handlers for the two shared alert buttons; the else branch
     * removes both.
     */
    private fun setListenersForState(avatarStateData: AvatarStateData) {
        when (avatarStateData.avatarState) {
            // In this state, the buttons start or postpone the remote's firmware update.
            AvatarState.ALERT_RCU -> {
                // Both buttons use AvatarClickListener with this view and a click-type constant
                // for update or cancel.
                binding.tvAlertActionButton.setOnClickListener(AvatarClickListener(this, AvatarClickListener.CLICK_TYPE_RCU_UPDATE))

                binding.tvAlertActionButton2.setOnClickListener(AvatarClickListener(this, AvatarClickListener.CLICK_TYPE_RCU_UPDATE_CANCEL))
            }

            AvatarState.OTA_UPDATE -> {
                binding.tvAlertActionButton.setOnClickListener {
                    overlayAvatarViewListener?.updateOtaInstallOverlayClick()
                }

                binding.tvAlertActionButton2.setOnClickListener {
                    overlayAvatarViewListener?.updateOtaCancelOverlayClick()
                }
            }

            AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION -> {
                val option1 = avatarStateData.viewStateBeforeAnim.nortadorDisambiguationList.firstOrNull()
                val option2 = avatarStateData.viewStateBeforeAnim.nortadorDisambiguationList.getOrNull(1)

                // A missing option leaves that button's previous handler in place;
                // updateAlertActionButtons has already hidden the button.
                if (option1 != null) {
                    binding.tvAlertActionButton.setOnClickListener {
                        overlayAvatarViewListener?.updateDisambiguationSelect(
                            option1
                        )
                    }
                }
                if (option2 != null) {
                    binding.tvAlertActionButton2.setOnClickListener {
                        overlayAvatarViewListener?.updateDisambiguationSelect(
                            option2
                        )
                    }
                }
            }

            else -> {
                // Clearing both handlers keeps a handler from an earlier alert state from firing
                // in states where the buttons are hidden.
                binding.tvAlertActionButton.setOnClickListener(null)
                binding.tvAlertActionButton2.setOnClickListener(null)
            }
        }
    }
}
