/*
 * Extends EditText to report taps on its right compound drawable and to report text changes only
 * once typing pauses. Each edit cancels the pending callback and reposts it 350 ms later on a
 * main-thread Handler, so a burst of keystrokes yields one OnTextChangedListener call carrying the
 * view id and trimmed text. Each touch is first hit-tested against the right drawable; a hit on
 * ACTION_DOWN notifies OnDrawableClickListener, otherwise normal EditText touch handling runs.
 * Either listener may be null, in which case its event is dropped.
 */
package com.belnerel.admin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class DrawableClickableEditText extends EditText {

    private OnDrawableClickListener drawableClickListener;
    private OnTextChangedListener textChangedListener;
    /**
     * The weak reference points at mainHandler, which this view holds strongly, so get() stays
     * non-null while the view exists.
     */
    private WeakReference<Handler> handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DrawableClickableEditText(Context context) {
        this(context, null);
    }

    public DrawableClickableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DrawableClickableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextWatcher textWatcher = new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Removing the pending runnable before each change is what restarts the 350 ms
                // wait.
                if(handler.get() != null){
                    handler.get().removeCallbacks(textChangedRunnable);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(handler.get() != null){
                    // Typing a, b, c 100 ms apart posts and cancels twice, so only the post made
                    // after c runs, 350 ms after it.
                    handler.get().postDelayed(textChangedRunnable,350);
                }
            }
        };
        // Must be set before the watcher is added, because the watcher dereferences handler on
        // every change.
        handler = new WeakReference<>(mainHandler);
        addTextChangedListener(textWatcher);
    }

    private Runnable textChangedRunnable = new Runnable() {
        @Override
        public void run() {
            if(textChangedListener != null){
                // The text is read when the runnable runs, not when the edit happened, so it
                // carries the latest content with surrounding whitespace removed.
                textChangedListener.onTextChanged(getId(),getText().toString().trim());
            }
        }
    };

    private boolean handleDrawableTouch(MotionEvent event) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = null;
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
        // drawable.
        if(drawables.length == 4){
            right = drawables[2];
        }
        if (right != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // Allows 10 px of slack on each side of the hit area.
            int tolerance = 10;
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect bounds = right.getBounds();
            //check if the touch event is in the bounds of the drawable
            if (x >= this.getWidth() - bounds.width() - tolerance && x <= this.getWidth() - this.getPaddingRight() + tolerance
                    && y >= this.getPaddingTop() - tolerance && y <= ((this.getHeight() - this.getPaddingBottom()) + tolerance)) {
                if(drawableClickListener != null){
                    drawableClickListener.onDrawableClick(this, getId());
                }
                // Returning false on ACTION_DOWN skips EditText handling, and the view then
                // receives no further events of that gesture.
                return false;
            }
        }
        // Misses and all actions other than ACTION_DOWN get the standard EditText handling.
        return super.onTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleDrawableTouch(event);
    }

    public void setOnDrawableClickListener(OnDrawableClickListener drawableClickListener) {
        this.drawableClickListener = drawableClickListener;
    }
    public void setOnTextChangedListener(OnTextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface OnDrawableClickListener{
        void onDrawableClick(EditText editText, int id);
    }

    public interface OnTextChangedListener{
        void onTextChanged(int id, String text);
    }
}
