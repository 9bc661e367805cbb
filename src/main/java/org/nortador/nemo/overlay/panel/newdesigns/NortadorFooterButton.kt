/*
 * A vertical button with an icon above a text label, inflated from its binding layout. The icon
 * resource and label are read from theme attributes at construction. Focus selects the icon and
 * shows the label 2 s later, while losing focus hides the label at once. A single runnable on the
 * main-looper handler is removed before each reschedule and on detach, so at most one pending show
 * exists. setImageUrl swaps the icon for a remote image, and setSelection sets a separate
 * activated state.
 */
package org.nortador.nemo.overlay.panel.newdesigns

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.res.use
import androidx.core.view.isVisible

import app.launcher.AttrIds

import com.bumptech.glide.Glide

import org.nortador.nemo.databinding.LayoutNortadorFooterButtonBinding

/**
 * A button with an icon and a text label, highlighting the icon while focused
 */
class NortadorFooterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = LayoutNortadorFooterButtonBinding.inflate(LayoutInflater.from(context), this)

    private val handler = Handler(Looper.getMainLooper())
    private val showTextRunnable = Runnable { binding.tvButtonText.isVisible = true }

    /**
     * Kept so setImageUrl can restore the themed icon and use it as the placeholder.
     */
    private val iconResId: Int

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Index 0 is the icon resource, with -1 when absent. Index 1 is the label, with an empty
        // string when absent. use recycles the TypedArray.
        val (iconResId, text) = context.theme.obtainStyledAttributes(attrs, AttrIds.ATTR_IDS_FIRST, 0, 0)
            .use { it.getResourceId(0, -1) to (it.getString(1) ?: "") }
        this.iconResId = iconResId
        binding.ivButtonIcon.setImageResource(iconResId)
        with(binding) {
            tvButtonText.text = text
            // The label starts hidden and appears only after focus has lasted 2 s.
            tvButtonText.isVisible = false
        }
    }

    override fun onDetachedFromWindow() {
        // Drops a pending show so it cannot fire after the view leaves the window.
        handler.removeCallbacks(showTextRunnable)
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        with(binding) {
            ivButtonIcon.isSelected = gainFocus
        }

        // Cancelling first stops repeated focus gains from stacking runnables. Focus gained at 0
        // ms and lost at 1000 ms removes the runnable, so the label never shows.
        handler.removeCallbacks(showTextRunnable)
        if (gainFocus) {
            handler.postDelayed(showTextRunnable, 2000L)
        } else {
            binding.tvButtonText.isVisible = false
        }
    }

    fun setImageUrl(url: String) {
        // A blank URL restores the themed icon. Otherwise Glide loads the URL cropped to a circle,
        // with the themed icon shown until it arrives.
        if (url.isNullOrBlank()) {
            // Clearing cancels any pending Glide load, so it cannot later overwrite the restored
            // icon.
            Glide.with(this).clear(binding.ivButtonIcon)
            binding.ivButtonIcon.setImageResource(iconResId)
        } else {
            Glide.with(this)
                .load(url)
                .circleCrop()
                .placeholder(iconResId)
                .into(binding.ivButtonIcon)
        }
    }

    fun setSelection(isSelected: Boolean) {
        // Uses activated, not selected, because selected already tracks focus; a drawable can then
        // style both states independently.
        binding.ivButtonIcon.isActivated = isSelected
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
