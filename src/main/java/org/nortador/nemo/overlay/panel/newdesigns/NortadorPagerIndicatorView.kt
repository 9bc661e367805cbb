package org.nortador.nemo.overlay.panel.newdesigns

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.overlay.panel.PagerIndicatorClickListener
import org.nortador.nemo.R

/**
 * Page dots between a previous and a next arrow; the arrows run the page listeners.
 */
class NortadorPagerIndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val prevArrow = ImageView(context)
    private val dots = NortadorPagerIndicatorDotsView(context, attrs)
    private val nextArrow = ImageView(context)
    private var next: (() -> Unit)? = null
    private var prev: (() -> Unit)? = null

    val nextPageSelectedListener: (() -> Unit)? get() = next
    val prevPageSelectedListener: (() -> Unit)? get() = prev

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        prevArrow.setImageResource(R.drawable.ic_arrow_left)
        nextArrow.setImageResource(R.drawable.ic_arrow_right)
        prevArrow.setOnClickListener(PagerIndicatorClickListener(this, 2))
        nextArrow.setOnClickListener(PagerIndicatorClickListener(this, 0))
        addView(prevArrow)
        addView(dots)
        addView(nextArrow)
    }

    fun setNextPageSelectedListener(listener: (() -> Unit)?) {
        next = listener
    }

    fun setPrevPageSelectedListener(listener: (() -> Unit)?) {
        prev = listener
    }

    fun setSelectedDot(index: Int) {
        dots.selectedDotIdx = index
    }

    fun setDotCount(count: Int) {
        dots.dotCount = count
    }

    fun setPageCount(count: Int) = setDotCount(count)

    fun setArrowsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        prevArrow.visibility = visibility
        nextArrow.visibility = visibility
    }
}
