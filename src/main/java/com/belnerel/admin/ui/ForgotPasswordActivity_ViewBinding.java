/*
 * Binds ForgotPasswordActivity's email field, submit button and root layout to their ids, and
 * routes clicks on the submit button to buttonClick and on the remember-login text to openLogin.
 * unbind clears the three fields and throws if called twice.
 */
package com.belnerel.admin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.ActionProcessButton;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View view) {
        this.target = target;
        target.mEdtEmail = Utils.findRequiredViewAsType(view, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
        // The submit view is looked up once and then cast, so the same view serves both as the
        // btnSubmit field and as the view carrying the click listener. The description string
        // names both uses for the error message.
        View btnSubmitView = Utils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'buttonClick'");
        target.btnSubmit = Utils.castView(btnSubmitView, R.id.btnSubmit, "field 'btnSubmit'", ActionProcessButton.class);
        btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick();
            }
        });
        target.main = Utils.findRequiredViewAsType(view, R.id.main, "field 'main'", RelativeLayout.class);
        // This text view is not kept in a field; only its click listener is attached.
        Utils.findRequiredView(view, R.id.txtRememberItLogin, "method 'openLogin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLogin();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtEmail = null;
        target.btnSubmit = null;
        target.main = null;
    }
}
