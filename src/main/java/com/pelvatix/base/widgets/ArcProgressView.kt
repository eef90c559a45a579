/*
 * The setters only store styling, angles and max; onDraw paints everything from those fields on
 * each frame. Only setFirstText and the animation redraw, so other changes appear at the next
 * draw. setProgress animates progress from its current value to the new one with a ValueAnimator,
 * redrawing each step. The progress arc spans sweep × progress / max degrees from the start angle.
 */
package com.pelvatix.base.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Arc progress: a background arc, a gradient arc for the progress, and two lines of text in the
 * middle. setProgress animates from the shown value over the animator duration.
 */
class ArcProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bgColor = 0
    private var max = 100
    private var gradientStart = 0
    private var gradientEnd = 0
    private var start = 0
    private var sweep = 360
    private var firstColor = 0
    private var firstSize = 0f
    private var secondColor = 0
    private var second = ""
    private var secondSize = 0f
    private var duration = 0L
    private var progress = 0f
    private var first: String? = null

    fun setArcBgColor(color: Int) { bgColor = color }
    fun setMaxProgress(maxProgress: Int) { max = maxProgress }
    fun setArcGradient(startColor: Int, endColor: Int) { gradientStart = startColor; gradientEnd = endColor }
    fun setStartAngle(angle: Int) { start = angle }
    fun setAngleSize(angle: Int) { sweep = angle }
    fun setFirstTextColor(color: Int) { firstColor = color }
    fun setFirstTextSize(size: Float) { firstSize = size }
    fun setSecondTextColor(color: Int) { secondColor = color }
    fun setSecondText(text: String) { second = text }
    fun setSecondTextSize(size: Float) { secondSize = size }
    fun setAnimatorDuration(millis: Long) { duration = millis }

    fun setFirstText(text: String?) {
        first = text
        invalidate()
    }

    fun setProgress(value: Float) {
        // Starting from the current progress means a new call continues from whatever value is
        // shown right now.
        ValueAnimator.ofFloat(progress, value).apply {
            // Inside apply, a plain duration would be the animator's own property;
            // this@ArcProgressView selects the view's field.
            duration = this@ArcProgressView.duration
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is a twelfth of the shorter side, e.g. 12 px on a 144×200 view, and the arc's
        // rect is inset by it on every side.
        val stroke = Math.min(width, height) / 12f
        val rect = RectF(stroke, stroke, width - stroke, height - stroke)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.strokeCap = Paint.Cap.ROUND
        // A shader overrides the paint colour, so the one left from the previous frame is cleared
        // before the background arc is drawn in bgColor.
        paint.shader = null
        paint.color = bgColor
        canvas.drawArc(rect, start.toFloat(), sweep.toFloat(), false, paint)
        // The gradient runs left to right across the rect, so the colour follows x position, not
        // angle.
        paint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, gradientStart, gradientEnd, Shader.TileMode.CLAMP)
        // With sweep 270, max 100 and progress 40, the arc spans 108 degrees.
        canvas.drawArc(rect, start.toFloat(), sweep * progress / max, false, paint)
        paint.shader = null
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.color = firstColor
        paint.textSize = firstSize
        // The first line's baseline sits at the vertical centre. The second sits 1.5 text sizes
        // lower, e.g. 30 px for size 20.
        canvas.drawText(first ?: "", width / 2f, height / 2f, paint)
        paint.color = secondColor
        paint.textSize = secondSize
        canvas.drawText(second, width / 2f, height / 2f + secondSize * 1.5f, paint)
    }
}
