/*
 * Full-screen confirmation dialog that asks whether to mark or unmark a vendor with a red flag and
 * hands the typed comment to a CommentCallback. The unmark flag, set through the constructor,
 * picks the prompt text and hides the comment box when unmarking. ButterKnife binds the views in
 * onCreateView and routes both buttons to submit. There, Yes reports the comment before closing,
 * and No just closes.
 */
package com.belnerel.admin.dialog;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnerel.admin.R;

public class MarkUnmarkVendorRedFlagDialog extends DialogFragment {
    /**
     * Set only by the three-argument constructor; true shows the unmark prompt and hides the
     * comment box.
     */
    boolean unmark;
    @BindView(R.id.txtNo)
    TextView txtNo;
    @BindView(R.id.txtYes)
    TextView txtYes;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txtConfirmation)
    TextView mTxtConfirmation;
    @BindView(R.id.edtComments)
    EditText mEdtComments;
    private CommentCallback callback;
    Bundle arguments;

    @SuppressLint("ValidFragment")
    public MarkUnmarkVendorRedFlagDialog(Context context, boolean unmark, CommentCallback callback) {
        this.callback = callback;
        this.unmark = unmark;
    }

    /** The framework restores the dialog through this constructor, without its listener. */
    public MarkUnmarkVendorRedFlagDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has no listener to report to, so it closes.
        if (callback == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mark_unmark_vendor_red_flag, container, false);
        ButterKnife.bind(this, view);

        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        if(unmark) {
            mTxtConfirmation.setText("Are you sure you want to unmark red flag this vendor ?");
            mEdtComments.setVisibility(View.GONE);
        } else {
            mTxtConfirmation.setText("Are you sure you want to mark red flag this vendor ?");
            mEdtComments.setVisibility(View.VISIBLE);
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        arguments = getArguments();
        return view;
    }

    @OnClick({R.id.txtNo, R.id.txtYes})
    void submit(View view) {
        switch (view.getId()) {
            case R.id.txtNo:
                getDialog().dismiss();
                break;
            case R.id.txtYes:
                // The comment box is read even when it is hidden for unmarking, so the callback
                // always gets a string, whatever text the box currently holds.
                callback.onConfirm(mEdtComments.getText().toString());
                getDialog().dismiss();
                break;

        }
    }

    /**
     * Called at most once per Yes tap with the comment text; the dialog dismisses itself right
     * after the call returns.
     */
    public interface CommentCallback {
        void onConfirm(String comment);
    }
}
