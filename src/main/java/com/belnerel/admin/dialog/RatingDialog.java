/*
 * Lets the user rate a franchise with stars and a comment, then hands the rating, the franchise
 * and the comment to the RatingSubmitListener. When its arguments say the dialog was opened from
 * FragmentFranchise, onCreateView prefills both inputs from the Franchise passed in those
 * arguments. submit is wired to the button by the generated binding and refuses an empty comment.
 */
package com.belnerel.admin.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Franchise;
import com.belnerel.admin.fragments.FragmentFranchise;
import com.belnerel.admin.ui.widgt.ActionProcessButton;

public class RatingDialog extends DialogFragment {

    EditText mEdtComments;
    RatingBar mRatingBar;
    ActionProcessButton btnSubmit;
    private RatingSubmitListener submitListener;
    /**
     * Set only in the FragmentFranchise case; otherwise it stays null, and submit passes null as
     * the item.
     */
    private Franchise franchiseItem;
    Bundle extras;

    @SuppressLint("ValidFragment")
    public RatingDialog(RatingSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /** The framework restores the dialog through this constructor, without its listener. */
    public RatingDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has no listener to report to, so it closes.
        if (submitListener == null) dismiss();
    }

    public interface RatingSubmitListener {
        void onRatingSubmitted(double rating, Franchise item, String comment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rating, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        extras = getArguments();
        // The FROM value must be non-null whenever the key is present, because equalsIgnoreCase is
        // called on it directly.
        if (extras != null && extras.containsKey("com.belnerel.admin.intent.extra.FROM") &&
                extras.getString("com.belnerel.admin.intent.extra.FROM").equalsIgnoreCase(FragmentFranchise.TAG)) {
            // A Franchise is expected under this key whenever FROM matches, since the next two
            // lines use it without a check.
            franchiseItem = extras.getParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM");
            mEdtComments.setText(franchiseItem.getRatingComments());
            // Converts the stored rating through its string form into the float RatingBar needs; a
            // stored 4.5 becomes "4.5" and then 4.5f.
            mRatingBar.setRating(Float.parseFloat(String.valueOf(franchiseItem.getRating())));
        }

        btnSubmit.setMode(ActionProcessButton.Mode.ENDLESS);
        return view;
    }

    void submit() {
        // An empty comment shows a toast and keeps the dialog open; the listener is called only
        // when text is present, and the float rating is widened to the double it takes.
        if (!TextUtils.isEmpty(mEdtComments.getText().toString())) {
            submitListener.onRatingSubmitted(mRatingBar.getRating(), franchiseItem, mEdtComments.getText().toString());
            getDialog().dismiss();
        } else
            Toast.makeText(getActivity(), getResources().getString(R.string.comment_provide), Toast.LENGTH_SHORT).show();
    }
}
