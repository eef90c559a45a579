/*
 * Loads a URL into an ImageView with Glide. The given drawable shows while loading and on failure.
 * CenterCrop runs before RoundCornerTransformation, the source data is cached on disk, and the
 * image cross-fades in.
 */
package com.kotlin.base.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.pelvatix.base.widgets.RoundCornerTransformation

/**
 * 图片加载辅助类
 */
object ImageLoader {
    val Instance = this
    /**
     * 加载图片
     */
    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        imageHolder: Int
    ) {
        Glide.with(context)
            .load(url)
            .centerCrop()
            .placeholder(imageHolder)
            .error(imageHolder)
            .transform(CenterCrop(context), RoundCornerTransformation(context, 5))
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .crossFade()
            .into(imageView)
    }
}
