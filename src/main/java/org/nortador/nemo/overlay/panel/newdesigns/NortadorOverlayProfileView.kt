/*
 * A bottom-aligned vertical menu of profile actions: login, logout, quit, terms, privacy and
 * about. Each entry is made focusable through configureAsFocusable, and its click calls the
 * matching overlayProfileListener method. The listener is read at click time, so while it is null,
 * clicks do nothing. setState toggles only the login and logout entries, using the login status
 * and a flag from remote settings that is injected lazily from the global Koin context.
 */
package org.nortador.nemo.overlay.panel.newdesigns

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible

import app.contracts.SettingsSource
import app.glide.configureAsFocusable
import app.model.ProfileState
import app.overlay.panel.StateObserverBase

import org.koin.core.context.GlobalContext

import org.nortador.nemo.databinding.LayoutOverlayProfileBinding

class NortadorOverlayProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    private val binding = LayoutOverlayProfileBinding.inflate(LayoutInflater.from(context), this)
    private val nemoRemoteConfig by GlobalContext.get().inject<SettingsSource>()
    var overlayProfileListener: StateObserverBase? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM

        with(binding) {
            tvLogin.configureAsFocusable()
            tvLogout.configureAsFocusable()
            tvQuit.configureAsFocusable()
            tvTermsConditions.configureAsFocusable()
            tvPrivacyPolicy.configureAsFocusable()
            tvAbout.configureAsFocusable()
            tvLogin.setOnClickListener { overlayProfileListener?.onLoginClicked() }
            tvLogout.setOnClickListener { overlayProfileListener?.onLogoutClicked() }
            tvQuit.setOnClickListener { overlayProfileListener?.onQuitClicked() }
            tvTermsConditions.setOnClickListener { overlayProfileListener?.onTermsAndConditionsClicked() }
            tvPrivacyPolicy.setOnClickListener { overlayProfileListener?.onPrivacyPolicyClicked() }
            tvAbout.setOnClickListener { overlayProfileListener?.onAboutClicked() }
        }
    }

    fun setState(profile: ProfileState) {
        // Login shows only when logged out and the teacher-login flag is on. A logged-out user
        // with the flag off sees neither login nor logout; the other entries are never touched.
        binding.tvLogin.isVisible = !profile.isUserLoggedIn && nemoRemoteConfig.isTeacherLoginEnabled
        binding.tvLogout.isVisible = profile.isUserLoggedIn
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
