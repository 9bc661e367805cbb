package org.nortador.nemo.overlay.panel.newdesigns

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.glide.configureAsFocusable
import app.overlay.panel.ProfilePopupClickListener
import app.overlay.panel.StateObserverBase
import ui.binding.ProfilePopupBinding

/**
 * The profile's confirmation popup: asks before logging out or quitting. Its buttons report to
 * [profileListener], the overlay host, through [ProfilePopupClickListener].
 */
class NortadorProfilePopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val binding = ProfilePopupBinding.inflate(LayoutInflater.from(context), this)
    var profileListener: StateObserverBase? = null

    init {
        orientation = VERTICAL
        binding.subtitleText.configureAsFocusable()
        binding.detailText.configureAsFocusable()
        binding.detailText.setOnClickListener(ProfilePopupClickListener(this, 3))
    }

    fun showLogoutConfirmation() = show("Log out?", 0)

    fun showQuitConfirmation() = show("Quit?", 1)

    private fun show(question: String, confirmAction: Int) {
        binding.titleText.text = question
        binding.subtitleText.setOnClickListener(ProfilePopupClickListener(this, confirmAction))
    }
}
