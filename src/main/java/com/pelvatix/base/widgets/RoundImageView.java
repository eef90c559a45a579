/*
 * Image view that draws its drawable clipped to a rounded rectangle covering the whole view,
 * replacing ImageView's own drawing. onDraw paints the rectangle into an offscreen layer, then
 * draws the drawable as a bitmap with SRC_IN so only pixels inside the rectangle remain.
 * scaleToFit sizes the drawable to cover the view and toBitmap converts drawables that are not
 * bitmaps.
 */
package com.pelvatix.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView{
    //圆角大小
    private int radius = 10;
    //画笔
    private Paint paint = new Paint();
    private Xfermode xfermode;


    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null){
            return ;
        }

        // The offscreen layer makes SRC_IN composite against the rounded rectangle alone, not
        // against what is already drawn behind the view.
        int layerId = canvas.saveLayer(0,0,getWidth(),getHeight(),null,Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(new RectF(0,0,getWidth(),getHeight()),radius,radius,paint);
        paint.setXfermode(xfermode);

        //针对ImageView中的内容可能是color，而不是bitmap图片
        Drawable drawable = scaleToFit(getDrawable());
        Bitmap bitmap = toBitmap(drawable);
        canvas.drawBitmap(bitmap,null,drawable.getBounds(),paint);
        // The paint is reused, so the mode is cleared before the next frame draws its rectangle.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    /**
     * 因为被截取的比例需要经过ScaleType缩放处理过，所以要在此处处理
     */
    private Drawable scaleToFit(Drawable drawable) {
        // The larger ratio makes the drawable cover the view from the top-left corner: a 200x100
        // view with a 100x100 drawable gives sx 2, sy 1, bounds 200x200, and the lower half is cut
        // off.
        float sx = getWidth() * 1f / drawable.getIntrinsicWidth();
        float sy = getHeight() * 1f / drawable.getIntrinsicHeight();
        float bigScale = Math.max(sx,sy);
        drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth() * bigScale),(int)(drawable.getIntrinsicHeight() * bigScale));
        return drawable;
    }

    /**
     * 因为Drawable不是bitmap只能画出bitmap，所以此处要将drawable转成bitmap
     */
    private Bitmap toBitmap(Drawable drawable){
        if (drawable instanceof BitmapDrawable){
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A size of 0 or less falls back to the view size; setBounds here replaces the scaleToFit
        // bounds, and drawBitmap then uses these.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,width,height);
        drawable.draw(canvas);
        return bitmap;
    }
}
