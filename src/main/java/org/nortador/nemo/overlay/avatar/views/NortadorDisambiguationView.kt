/*
 * Hosts a paged list of disambiguation options with a page indicator, and forwards a clicked
 * item's action through itemClickListener. Construction inflates and binds the layout, attaches
 * the adapter, tunes the pager's inner RecyclerView, then wires the indicator's next and previous
 * callbacks to page the pager. D-pad left and right are handled in dispatchKeyEvent unless the
 * indicator holds focus. Each paging path ends with requestPageFocus, which moves focus to the
 * item of the page that is now current.
 */
package org.nortador.nemo.overlay.avatar.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.announcement.Option
import disambiguation.DisambiguationAdapter
import app.ui2.PagerPageChangeListener
import ui.binding.DisambiguationViewBinding
import org.nortador.nemo.R
import org.nortador.nemo.overlay.panel.newdesigns.NortadorPagerIndicatorView

@StabilityInferred(parameters = 0)
class NortadorDisambiguationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val adapter: DisambiguationAdapter
    val binding: DisambiguationViewBinding

    var itemClickListener: ((Option) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_disambiguation_view, this)
        binding = DisambiguationViewBinding.bind(this)

        // The callback reads itemClickListener at click time, so a listener set after construction
        // is used; while it is null, clicks are dropped.
        adapter = DisambiguationAdapter {
            itemClickListener?.invoke(it.action)
        }

        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        binding.vpDisambiguationPage.adapter = adapter
        (binding.vpDisambiguationPage.getChildAt(0) as? RecyclerView)?.apply {
            // Child 0 of a ViewPager2 is its inner RecyclerView; if the cast fails, these tweaks
            // are skipped.
            overScrollMode = View.OVER_SCROLL_NEVER
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            isFocusableInTouchMode = false
            itemAnimator = null
        }

        binding.vpDisambiguationPage.registerOnPageChangeCallback(PagerPageChangeListener(binding))
        binding.mpiDisambiguationPage.setNextPageSelectedListener {
            binding.vpDisambiguationPage.currentItem += 1
            requestPageFocus(binding.vpDisambiguationPage)
        }
        binding.mpiDisambiguationPage.setPrevPageSelectedListener {
            binding.vpDisambiguationPage.currentItem -= 1
            requestPageFocus(binding.vpDisambiguationPage)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        // Don't handle key events when NortadorPagerIndicatorView is focused
        val isPageIndicatorFocused = binding.mpiDisambiguationPage.isFocused

        return if (isPageIndicatorFocused) {
            super.dispatchKeyEvent(event)
        } else {
            when (event.keyCode) {

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Paging happens on key release only, yet both press and release return true,
                    // so neither reaches default focus handling.
                    if (event.action == KeyEvent.ACTION_UP) {
                        with(binding) {
                            vpDisambiguationPage.setCurrentItem(vpDisambiguationPage.currentItem + 1, true)
                            requestPageFocus(vpDisambiguationPage)
                        }
                    }
                    true
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (event.action == KeyEvent.ACTION_UP) {
                        with(binding) {
                            // On the first page a left release is consumed without paging.
                            if (vpDisambiguationPage.currentItem == 0) {
                                return true
                            }

                            vpDisambiguationPage.setCurrentItem(vpDisambiguationPage.currentItem - 1, true)
                            requestPageFocus(vpDisambiguationPage)
                        }
                    }
                    true
                }

                else -> {
                    super.dispatchKeyEvent(event)
                }
            }
        }
    }

    companion object {
        /**
         * Focus goes to the bound item view at the current page; if no holder is bound at that
         * position yet, nothing is focused.
         */
        @JvmStatic
        fun requestPageFocus(pager: ViewPager2) {
            (pager[0] as? RecyclerView)?.findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.requestFocus()
        }
    }
}

/**
 * These casts throw ClassCastException if the layout's content or pagerIndicator views are of
 * other types.
 */
val DisambiguationViewBinding.vpDisambiguationPage: ViewPager2
    get() = content as ViewPager2

val DisambiguationViewBinding.mpiDisambiguationPage: NortadorPagerIndicatorView
    get() = pagerIndicator as NortadorPagerIndicatorView
