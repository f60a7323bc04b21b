/*
 * Paints a cart-count badge as a drawable layer. setCount stores the text and asks for a redraw,
 * and draw paints a red circle inscribed in the bounds with the count centred on it in bold white.
 * An empty count paints nothing, so a badge layer can stay in place and simply go blank. Alpha and
 * colour filter go to both paints, so the circle and the text fade and tint together.
 */
package mipl.aapptec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Draws a count as white text on a red circle filling its bounds; draws nothing while the count is
 * empty.
 */
public class BadgeDrawable extends Drawable {

    private final Paint mBadgePaint;
    private final Paint mTextPaint;
    private final Rect mTxtRect = new Rect();
    /**
     * Starts empty, so a new badge draws nothing until setCount gives it text; draw calls isEmpty
     * on this, so it must not be null.
     */
    private String mCount = "";

    public BadgeDrawable(Context context) {
        mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Twelve scaled pixels, so the text follows the user's font-size setting; at a
        // scaledDensity of 2 the text size is 24 pixels.
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCount.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        // Half the shorter side, so the circle fits bounds that are not square; bounds of 48 by 30
        // give a radius of 15.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mBadgePaint);

        // Centres the text vertically on the circle's centre.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // Half the measured text height below the centre puts the glyphs around it; with a centre
        // of 24 and text 10 pixels high, the baseline is 29.
        float textBaseline = bounds.exactCenterY() + mTxtRect.height() / 2f;
        canvas.drawText(mCount, bounds.exactCenterX(), textBaseline, mTextPaint);
    }

    public void setCount(String count) {
        mCount = count;
        // invalidateSelf asks the drawable's host to redraw, so callers need not invalidate
        // anything themselves.
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mBadgePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBadgePaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the circle, and everything while the count is
        // empty, stays unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
