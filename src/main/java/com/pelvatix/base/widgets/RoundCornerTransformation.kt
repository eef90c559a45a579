/*
 * Copies a loaded bitmap into a same-sized ARGB_8888 bitmap and paints the source through a shader
 * as a rounded rectangle. The radius is turned into pixels once, at construction, and getId puts
 * it into Glide's cache key so different radii are cached apart.
 */
package com.pelvatix.base.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Glide transformation that rounds the image's corners with a radius given in dp.
 */
class RoundCornerTransformation(context: Context, radiusDp: Int) : BitmapTransformation(context) {

    /**
     * Converts dp to pixels: for example, 8 dp at density 3.0 gives 24.0 px.
     */
    private val radius = context.resources.displayMetrics.density * radiusDp

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The pool hands back erased bitmaps, so the cut-off corners stay transparent.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
                ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // CLAMP never shows here, because the round rect spans exactly the source bounds.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(result).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        return result
    }

    /**
     * With the example radius this gives "RoundCornerTransformation24.0".
     */
    override fun getId(): String = "RoundCornerTransformation$radius"
}
