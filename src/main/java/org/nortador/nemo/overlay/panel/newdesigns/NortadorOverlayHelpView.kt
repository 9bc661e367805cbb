/*
 * A vertical help panel: a list of routines plus a title and detail text chosen by the feedback
 * page in HelpState. A tap on a routine goes to routineClickedListener, and the contact option
 * also records a HELP_QR interaction. openHelpCenter records the same event and sends a fixed
 * open-URL routine through the same listener. setHelpState is the single entry point; it updates
 * visibility, text and list, then moves focus into the list.
 */
package org.nortador.nemo.overlay.panel.newdesigns

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible

import app.access.JsonConverter
import app.analytics2.AnalyticsTracker
import app.analytics2.FooterItem
import app.model.CustomRoutine
import app.model.FeedbackState.DISLIKE
import app.model.FeedbackState.INITIAL
import app.model.FeedbackState.LIKE
import app.model.HelpState
import app.ui.list.HelpOptionsAdapter

import org.slf4j.LoggerFactory

import org.koin.java.KoinJavaComponent

import org.nortador.nemo.R
import org.nortador.nemo.databinding.LayoutOverlayHelpBinding

/**
 * Help View which displays various visuals for Like and Dislike page
 */
class NortadorOverlayHelpView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = LayoutOverlayHelpBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Resolved from Koin on first use.
     */
    private val analyticsClient: AnalyticsTracker by KoinJavaComponent.inject(AnalyticsTracker::class.java)

    /**
     * First used in init, so it is created during construction. The callback reads
     * routineClickedListener at click time, so a listener set later still receives clicks.
     */
    private val optionListAdapter by lazy {
        HelpOptionsAdapter { routine ->
            routineClickedListener?.invoke(routine)
            if (routine == HelpOptionsAdapter.CONTACT_OPTION) {
                analyticsClient.trackUiInteraction(FooterItem.HELP_QR, null)
            }
        }
    }

    var routineClickedListener: ((CustomRoutine) -> Unit)? = null
    var likeClickListener: (() -> Unit)? = null
    var dislikeClickListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        with(binding) {
            rvHelpOptions.adapter = optionListAdapter
        }
    }

    fun openHelpCenter() {
        analyticsClient.trackUiInteraction(FooterItem.HELP_QR, null)
        // The routine uses action OPEN_URL, with its target held under the "url" key of
        // actionParams.
        routineClickedListener?.invoke(
            CustomRoutine(
                routineText = "Aurora Help Center",
                action = "OPEN_URL",
                actionParams = JsonConverter.toJsonObject(mapOf("url" to "https://helpdesk.example/hc/en-us")),
                isVoiceEnabled = true
            )
        )
    }

    private fun setTexts(helpState: HelpState) {
        with(binding) {
            tvTitle.text = when (helpState.helpPage) {
                // INITIAL shares the dislike copy; LIKE has no title but keeps a detail line.
                DISLIKE, INITIAL -> context.getString(R.string.help_dislike_title)
                LIKE -> ""
            }
            tvDetail.text = when (helpState.helpPage) {
                DISLIKE, INITIAL -> context.getString(R.string.help_dislike_detail)
                LIKE -> context.getString(R.string.help_like_detail)
            }
        }
    }

    private fun setVisibilities(helpState: HelpState) {
        // The title is hidden only on the LIKE page, the same page that gets an empty title.
        binding.tvTitle.isVisible = when (helpState.helpPage) {
            DISLIKE, INITIAL -> true
            LIKE -> false
        }
    }

    fun setHelpState(helpState: HelpState) {
        setVisibilities(helpState)
        setTexts(helpState)
        optionListAdapter.submitList(helpState.routines)
        // requestFocusFromTouch leaves touch mode if needed, so D-pad navigation starts inside the
        // list.
        binding.rvHelpOptions.requestFocusFromTouch()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(NortadorOverlayHelpView::class.java)
    }
}
