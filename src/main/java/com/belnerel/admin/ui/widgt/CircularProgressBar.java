/*
 * Draws an arc for the stored progress at each onDraw. setProgress clamps the value and redraws.
 * setProgressWithAnimation cancels any running animation and animates from the current value to
 * the target, with each frame going through setProgress, so animated values are clamped too.
 */
package com.belnerel.admin.ui.widgt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, clockwise from the top, shows a progress of 0..100.
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp, for example 8 pixels at density 2, and onDraw insets the arc by half
        // of it.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the value shown, so a call made mid-animation continues from where the arc
        // is, using ValueAnimator's default duration.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the largest centred square.
        float inset = paint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // Starts at -90 degrees, the top, and sweeps clockwise: progress 25 gives 90 degrees and
        // ends at the right.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, paint);
    }
}
