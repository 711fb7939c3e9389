/*
 * Sizes and draws one dot per page of the attached ViewPager, reading the page count from its
 * adapter and the current page at each draw. setViewPager registers a page listener that redraws
 * on selection. The setters change the paints or the radius, and request a new layout when the
 * size depends on the value. With no pager or adapter, the view measures to its padding and draws
 * nothing.
 */
package com.belnerel.admin.ui.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, drawn as an outlined circle; the current page's dot is filled
 * with the page colour.
 */
public class CirclePageIndicator extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private float radius;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The defaults are in pixels: a 3dp radius and a 1dp stroke, for example 6 and 2 pixels at
        // density 2.
        radius = 3 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(density);
    }

    /**
     * The measured width depends on the adapter's count and nothing here observes the adapter, so
     * attach the pager after its adapter is set.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setPageColor(int pageColor) {
        fillPaint.setColor(pageColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot's box is its diameter plus one stroke width, and each page gets twice that
        // across. For example, radius 6 and stroke 2 give a dot of 14, so five pages measure 140
        // pixels wide plus padding and 14 high plus padding.
        float dot = 2 * radius + strokePaint.getStrokeWidth();
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + getPageCount() * 2 * dot);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + dot);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = 2 * (2 * radius + strokePaint.getStrokeWidth());
        // Centres the row in the content width. With a width of 140, no padding, 5 pages and
        // spacing 28, startX is (140 - 112) / 2 = 14, giving centres 14, 42, 70, 98 and 126.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * spacing) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            float centerX = startX + i * spacing;
            // The fill goes first so the outline is drawn over its edge, and the other dots get
            // only the outline.
            if (i == current) {
                canvas.drawCircle(centerX, centerY, radius, fillPaint);
            }
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
        }
    }
}
