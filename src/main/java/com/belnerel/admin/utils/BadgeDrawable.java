/*
 * Draws a count badge: a red disc inside a grey ring with a centred white number, near the
 * top-right of the drawable's bounds. setText stores the count, hides the badge when the text is 0
 * and asks the host to redraw, and draw returns at once while hidden. Texts longer than two
 * characters are shown as 99+ inside slightly larger circles.
 */
package com.belnerel.admin.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.belnerel.admin.R;

public class BadgeDrawable extends Drawable {
    private boolean visible;
    private Paint borderPaint;
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Reused by every draw to measure the text, so no Rect is allocated per frame.
     */
    private Rect textBounds = new Rect();
    /**
     * With visible starting false, nothing is drawn before the first setText.
     */
    private String text = "";

    public BadgeDrawable(Context context) {
        float textSize = context.getResources()
                .getDimension(R.dimen.badge_text_size);
        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context.getApplicationContext(),
                R.color.grey));
        borderPaint.setAntiAlias(true);
        // Both paints fill; the ring appears because the larger grey circle is drawn first and the
        // smaller red one over it.
        borderPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        // Only the text 0 hides the badge; text must be non-null, since equalsIgnoreCase is called
        // on it.
        this.visible = !text.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        Rect bounds = getBounds();
        /* количество пикселей в высoту или ширину эллемента*/
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;
        /* радиус круга (четверть большей стороны)*/
        float radius = (Math.max(width, height) / (float) 2) / 2;
        /* координаты центра круга*/
        float centerX = (width - radius - 1) + 5;
        float centerY = radius - 5;
        /* обводка круга*/
        if (text.length() <= 2) {
            // With radius 25 the ring is (int) 32.5 = 32 and the red disc (int) 30.5 = 30.
            canvas.drawCircle(centerX, centerY, (int) (radius + 7.5), borderPaint);
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), circlePaint);
        } else {
            canvas.drawCircle(centerX, centerY, (int) (radius + 8.5), borderPaint);
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), circlePaint);
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // Adding half the measured glyph height to centerY places the baseline so the digits sit
        // vertically centred on the disc.
        float textY = centerY + (textHeight / 2f);
        if (text.length() > 2) {
            // Any text of three or more characters, such as 150 or 1000, is replaced by 99+.
            canvas.drawText("99+", centerX, textY, textPaint);
        } else {
            canvas.drawText(text, centerX, textY, textPaint);
        }

    }

    /**
     * Alpha and colour filters are ignored; the paints keep their fixed colours.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
