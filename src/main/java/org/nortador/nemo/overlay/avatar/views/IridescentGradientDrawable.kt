/*
 * Paints a pill-shaped fill: a rounded rectangle whose corner radius is half the bounds height,
 * filled with a five-stop diagonal linear gradient. The gradient shader is built only in
 * onBoundsChange, so draw has no shader until bounds are set. Alpha and color filter go straight
 * to the one shared paint.
 */
package org.nortador.nemo.overlay.avatar.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.graphics.toColorInt

@StabilityInferred(parameters = 0)
class IridescentGradientDrawable : Drawable() {
    private val paint: Paint
    private val colorList: IntArray
    private val colorPos: FloatArray

    init {
        paint = Paint().apply {
            this.isAntiAlias = true
            this.style = Paint.Style.FILL
        }
        colorList = intArrayOf(
            "#FDEEFE".toColorInt(),
            "#DCE2FE".toColorInt(),
            "#D8EEFF".toColorInt(),
            "#C9F7E9".toColorInt(),
            "#F3F6DF".toColorInt()
        )
        colorPos = floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f)
    }

    override fun draw(canvas: Canvas) {
        // A radius of half the height gives fully round ends; bounds of 200 by 40 give radius 20.
        canvas.drawRoundRect(
            RectF(bounds),
            bounds.height() / 2f,
            bounds.height() / 2f,
            paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(filter: ColorFilter?) {
        paint.colorFilter = filter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The gradient runs from bottom-left (0, height) to top-right (width, 0); CLAMP repeats
        // the end colors beyond that line.
        paint.shader = LinearGradient(
            0f,
            bounds.height().toFloat(),
            bounds.width().toFloat(),
            0f,
            colorList,
            colorPos,
            Shader.TileMode.CLAMP
        )
    }
}
