/*
 * Draws a coloured strip, a white-tinted system delete icon and a caption behind a RecyclerView
 * row while it is swiped, for an abstract ItemTouchHelper callback whose subclasses still handle
 * the finished swipe. Callers set the strip colour and caption through the setters before any row
 * is drawn. The backdrop, margin and icon are created lazily on the first onChildDraw because they
 * need the stored Context's resources. Dragging is refused, so rows only move by swiping.
 */
package com.belnerel.admin.ui.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerel.admin.R;

public abstract class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    private Drawable background, deleteIcon;
    private boolean initialized;
    private String text;
    private int backgroundColor;
    private int iconMargin;
    private Context context;

    public SwipeActionCallback(int dragDirs, int swipeDirs, Context context) {
        super(dragDirs, swipeDirs);
        this.context = context;
    }


    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setText(String text) {
        this.text = text;
    }


    public String getText() {
        return text;
    }

    /**
     * Called once, from the first onChildDraw, and sets initialized last. SRC_ATOP with white
     * keeps the icon's alpha shape and replaces its colours.
     */
    private void initialize() {
        background = new ColorDrawable();
        iconMargin = (int) context.getResources().getDimension(R.dimen.fab_margin);
        deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete);
        deleteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        initialized = true;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false reports that no move happened, so rows are not reordered by drag.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;

        if (!initialized) {
            initialize();
        }

        int itemHeight = itemView.getBottom() - itemView.getTop();
        ((ColorDrawable) background).setColor(getBackgroundColor());
        // The strip runs from the row's right edge leftwards by the swipe distance; on a left
        // swipe dX is negative, so a row moved 200 px left gets a 200 px wide strip.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        // the icon is laid out as a square of its intrinsic width
        int deleteIconTop = itemView.getTop() + (itemHeight - deleteIcon.getIntrinsicWidth()) / 2;
        // The icon is placed against the row's right edge regardless of dX, so the swipe uncovers
        // it rather than carrying it along.
        int deleteIconLeft = itemView.getRight() - iconMargin - deleteIcon.getIntrinsicWidth();
        int deleteIconRight = itemView.getRight() - iconMargin;
        int deleteIconBottom = deleteIconTop + deleteIcon.getIntrinsicWidth();
        // The top is pushed 16 px down while the bottom stays, e.g. a 48 px icon in a 120 px row
        // gets top 36+16=52 and bottom 84 from the row top.
        deleteIcon.setBounds(deleteIconLeft, deleteIconTop + 16, deleteIconRight, deleteIconBottom);
        deleteIcon.draw(c);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        // The caption is centred 40 px right of the icon's left edge, with its baseline 10 px
        // below the icon's unshifted top; setText must have stored a non-null caption before this
        // runs.
        c.drawText(getText(), deleteIconLeft + 40, deleteIconTop + 10, paint);

        // Called last so the row is translated by dX on top of the backdrop just painted.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Delegates unchanged, so swipe directions stay those given to the constructor unless a
        // subclass overrides this per row.
        return super.getSwipeDirs(recyclerView, viewHolder);
    }
}
