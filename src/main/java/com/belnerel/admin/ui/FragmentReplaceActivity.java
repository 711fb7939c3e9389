/*
 * Hosts one fragment in R.id.fragmentContainer, chosen at creation from an int code in the intent
 * extras, under a toolbar whose home button closes the activity. selectFragment maps the code to a
 * new fragment and passes it, with the same code, to replaceFragment, which commits a replace
 * transaction. A code with no mapping, or a missing extra, leaves the container empty.
 */
package com.belnerel.admin.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.fragments.FragmentAddTask;
import com.belnerel.admin.fragments.FragmentCalendar;
import com.belnerel.admin.fragments.FragmentChangePassword;
import com.belnerel.admin.fragments.FragmentConversation;
import com.belnerel.admin.fragments.FragmentHowTo;
import com.belnerel.admin.fragments.FragmentNotification;
import com.belnerel.admin.fragments.FragmentUserProfile;
import com.belnerel.admin.ui.base.BaseActivity;

/**
 * Shows a single fragment, chosen by the int extra "com.belnerel.admin.intent.extra.FROM".
 */
public class FragmentReplaceActivity extends BaseActivity {
    Toolbar mToolBar;
    private Bundle intentExtras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_replace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede setSupportActionBar, since mToolBar is null until ButterKnife fills
        // it.
        ButterKnife.bind(this);

        setSupportActionBar(mToolBar);
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        intentExtras = new Bundle();
        // The extras bundle is used as it arrives; it is also what fragment code 8 receives as its
        // arguments.
        intentExtras = getIntent().getExtras();
        if (intentExtras != null && intentExtras.containsKey("com.belnerel.admin.intent.extra.FROM")) {
            selectFragment(intentExtras, intentExtras.getInt("com.belnerel.admin.intent.extra.FROM"));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow finishes this activity instead of navigating to a parent screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return false;
    }

    /**
     * selectFragment is the only caller, so appType is one of the codes it assigns. Only code 8
     * attaches the bundle as fragment arguments; every other listed code replaces the container
     * with the fragment unchanged.
     */
    private void replaceFragment(Bundle bundle, Fragment fragment, int appType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (appType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
                transaction.replace(R.id.fragmentContainer, fragment);
                break;
            case 8:
                fragment.setArguments(bundle);
                transaction.replace(R.id.fragmentContainer, fragment);
                break;
            case 13:
            case 14:
            case 15:
                transaction.replace(R.id.fragmentContainer, fragment);
                break;
        }

        // The transition and commit apply to whichever case ran; commit schedules the transaction
        // rather than running it at once.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Maps codes as follows: 3 to conversation, 4 to calendar, 5 to user profile, 6 to change
     * password, 8 and 10 to add task, 13 to notifications and 15 to how-to. Only code 8 later gets
     * arguments. Any other code, for example 7, returns before a transaction begins.
     */
    private void selectFragment(Bundle bundle, int fragmentValue) {
        Fragment fragment;
        int appType = 0;
        switch (fragmentValue) {

            case 3:
                fragment = new FragmentConversation();
                appType = 3;
                break;
            case 4:
                fragment = new FragmentCalendar();
                appType = 4;
                break;
            case 5:
                fragment = new FragmentUserProfile();
                appType = 5;
                break;
            case 6:
                fragment = new FragmentChangePassword();
                appType = 6;
                break;
            case 8:
                fragment = new FragmentAddTask();
                appType = 8;
                break;
            case 10:
                fragment = new FragmentAddTask();
                appType = 10;
                break;
            case 13:
                fragment = new FragmentNotification();
                appType = 13;
                break;
            case 15:
                fragment = new FragmentHowTo();
                appType = 15;
                break;
            default:
                return;
        }
        replaceFragment(bundle, fragment, appType);
    }
}
