/*
 * Shows one CorporateUpdate taken from the fragment arguments under EXTRA_FROM_ITEM. The title is
 * set as plain text and the detail is rendered with Html.fromHtml. If the arguments or the item
 * are missing, both text views keep their layout contents.
 */
package com.belnerel.admin.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.CorporateUpdate;

public class FragmentCorporateUpdateDetail extends Fragment {

    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtDetail)
    TextView mTxtDetail;

    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_corporate_update_detail, container, false);
        ButterKnife.bind(this, v);

        args = getArguments();
        // This is the same key FragmentCorporateUpdate uses when it puts the tapped item into its
        // Intent.
        CorporateUpdate corporateUpdate = args != null ? args.getParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM") : null;
        if (corporateUpdate != null) {
            mTxtTitle.setText(corporateUpdate.getTitle());

            mTxtDetail.setText(Html.fromHtml(corporateUpdate.getDetail()));
        }
        return v;
    }
}
