/*
 * A Button whose enabled state follows setProgress: values strictly between 0 and 100 disable it,
 * and anything else enables it. For example, 50 disables the button, while -1 or 120 enable it.
 */
package com.belnerel.admin.ui.widgt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows a running action: progress 0 is idle, 1..99 is working (disabled), 100 is
 * done. The text stays as set.
 */
public class ActionProcessButton extends AppCompatButton {
    public enum Mode {
        ENDLESS
    }

    private Mode mode = Mode.ENDLESS;
    private int progress;

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setEnabled(progress <= 0 || progress >= 100);
    }
}
