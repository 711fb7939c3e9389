/*
 * Binds LoginActivity's views and click handlers from a root view in the Butterknife style, and
 * clears the field references on unbind. The constructor looks up each id through Utils, which
 * throws when a required view is missing or has the wrong type. The layout must therefore contain
 * every id named here.
 */
package com.belnerel.admin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.ActionProcessButton;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View view) {
        this.target = target;
        target.mEdtUserName = Utils.findRequiredViewAsType(view, R.id.edtUserName, "field 'mEdtUserName'", EditText.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(view, R.id.edtPassword, "field 'mEdtPassword'", EditText.class);
        // The sign-in button is also the Button that snackbars of the login reply are anchored to.
        View btnSignInView = Utils.findRequiredView(view, R.id.btnSignIn, "field 'btnSignIn', field 'mBtnSubmit', and method 'buttonClick'");
        // One view fills two fields, btnSignIn as an ActionProcessButton and mBtnSubmit as a plain
        // Button, so both refer to the same object.
        target.btnSignIn = Utils.castView(btnSignInView, R.id.btnSignIn, "field 'btnSignIn'", ActionProcessButton.class);
        target.mBtnSubmit = Utils.castView(btnSignInView, R.id.btnSignIn, "field 'mBtnSubmit'", Button.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has run once
        // more, so a fast double tap calls buttonClick only once.
        btnSignInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick(v);
            }
        });
        target.mTxtPrivacy = Utils.findRequiredViewAsType(view, R.id.txtPrivacy, "field 'mTxtPrivacy'", TextView.class);
        target.mCheckPrivacy = Utils.findRequiredViewAsType(view, R.id.checkPrivacy, "field 'mCheckPrivacy'", CheckBox.class);
        target.main = Utils.findRequiredViewAsType(view, R.id.main, "field 'main'", RelativeLayout.class);
        // Tapping txtForgotPassword opens the forgot-password screen.
        Utils.findRequiredView(view, R.id.txtForgotPassword, "method 'btnForgotPassword'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnForgotPassword();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtUserName = null;
        target.mEdtPassword = null;
        target.btnSignIn = null;
        target.mBtnSubmit = null;
        target.mTxtPrivacy = null;
        target.mCheckPrivacy = null;
        target.main = null;
    }
}
