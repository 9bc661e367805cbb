/*
 * A pager indicator that draws a horizontal row of dots, with gap, diameter and the two colors
 * read from theme attributes. Setting dotCount triggers a new layout because the measured width
 * depends on it. Setting selectedDotIdx only redraws, since it changes a color and not the size.
 * onMeasure sizes the view from the dot count and padding, and onDraw places the circles left to
 * right, centred vertically in the padded area.
 */
package org.nortador.nemo.overlay.panel.newdesigns

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import app.launcher.AttrIds

import kotlin.math.roundToInt

/**
 * Pager indicator which displays dots to represent current / total in pager
 */
class NortadorPagerIndicatorDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    private val dotPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    /**
     * Read from attribute index 2; defaults to 0, so the dots touch.
     */
    private val dotGap: Float
    /**
     * Read from attribute index 1; with the default 0, no dots are visible and only the padding
     * takes width.
     */
    private val dotDiameter: Float
    private val inactiveColor: Int
    private val activeColor: Int

    var dotCount = 0
        set(value) {
            if (value != field) {
                field = value
                requestLayout()
            }
        }
    /**
     * -1 matches no index, so every dot is drawn inactive, as is any index of dotCount or more.
     */
    var selectedDotIdx = -1
        set(value) {
            if (value != field) {
                field = value
                // postInvalidate can be called from any thread; the redraw happens on the UI
                // thread.
                postInvalidate()
            }
        }

    init {
        val array = context.theme.obtainStyledAttributes(
            attrs,
            AttrIds.ATTR_IDS_SECOND,
            0,
            0,
        )
        dotGap = array.getDimension(
            2, 0f,
        )
        dotDiameter = array.getDimension(
            1, 0f,
        )
        inactiveColor = array.getColor(
            0, Color.BLACK,
        )
        activeColor = array.getColor(
            3, Color.WHITE,
        )
        array.recycle()
        // Gives the layout editor a preview of 5 dots with the first one active.
        if (isInEditMode) {
            dotCount = 5
            selectedDotIdx = 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = dotDiameter / 2
        // Dot centres step by diameter plus gap. With paddingStart 4, diameter 10 and gap 6, the
        // centres are at 9, 25 and 41.
        var left = paddingStart.toFloat() + radius
        val top = paddingTop.toFloat() + (height - paddingTop - paddingBottom) / 2f

        for (i in 0 until dotCount) {
            dotPaint.color = if (i == selectedDotIdx) activeColor else inactiveColor
            canvas.drawCircle(left, top, radius, dotPaint)
            left += dotDiameter + dotGap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The gap count is dotCount - 1, floored at 0, so zero dots take only the padding. For 3
        // dots of 10 with gap 6 and padding 4 + 4, the width is 30 + 12 + 8 = 50.
        val totalWidth = dotDiameter * dotCount.toFloat() +
                dotGap * (dotCount - 1).coerceAtLeast(0) +
                (paddingStart + paddingEnd).toFloat()
        // Three diameters plus vertical padding: a diameter of 10 with padding 2 + 2 gives 34.
        val desiredHeight = dotDiameter * 3f + (paddingTop + paddingBottom)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val measuredWidth = totalWidth.roundToInt()
        // An exact height is used as given and an unspecified one takes the desired height.
        // Otherwise the desired height is capped at the spec size.
        val measuredHeight = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.UNSPECIFIED -> desiredHeight.roundToInt()
            else -> desiredHeight.roundToInt().coerceAtMost(heightSize)
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
