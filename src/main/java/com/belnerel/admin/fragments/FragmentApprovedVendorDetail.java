/*
 * Shows one vendor's details, read from a Parcelable in the fragment arguments, and lets an admin
 * approve or reject that vendor. onCreateView fills the text views and uses the vendor's status to
 * choose which of Approve and Decline to show. buttonClick confirms the choice in an AlertDialog
 * and calls submitStatus, which posts the new status to the ApproveVendor service. On a Success
 * reply, a snackbar is shown, and its dismissal finishes the activity with RESULT_OK, while Go
 * Back finishes without setting a result.
 */
package com.belnerel.admin.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Vendor;
import com.belnerel.admin.utils.ServiceUrls;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.Response;

import java.io.IOException;

public class FragmentApprovedVendorDetail extends Fragment {

    private Bundle args;
    /**
     * Stays null when no arguments or no vendor extra are supplied; the views then keep their
     * layout defaults.
     */
    private Vendor vendor = null;
    @BindView(R.id.txtEmail1)
    TextView mTxtEmail1;
    @BindView(R.id.txtEmail2)
    TextView mTxtEmail2;
    @BindView(R.id.txtEmail3)
    TextView mTxtEmail3;
    @BindView(R.id.txtFirstName1)
    TextView mTxtFirstName;
    @BindView(R.id.txtLastName1)
    TextView mTxtLastName;
    @BindView(R.id.txtContactPerson2)
    TextView mTxtContactPerson2;
    @BindView(R.id.txtContactPerson3)
    TextView mTxtContactPerson3;
    @BindView(R.id.txtPhone)
    TextView mTxtPhone;
    @BindView(R.id.txtMobile)
    TextView mTxtMobile;
    @BindView(R.id.txtWebsite)
    TextView mTxtWebsite;
    @BindView(R.id.txtVendorType)
    TextView mTxtVendorType;
    @BindView(R.id.txtCompany)
    TextView mTxtCompany;
    @BindView(R.id.txtStreet)
    TextView mTxtStreet;
    @BindView(R.id.txtCityTown)
    TextView mTxtCityTown;
    @BindView(R.id.txtStateProvince)
    TextView mTxtStateProvince;
    @BindView(R.id.txtZipCode)
    TextView mTxtZipCode;
    @BindView(R.id.txtInsurance)
    TextView mTxtInsurance;
    @BindView(R.id.txtBusinessYear)
    TextView mTxtBusinessYear;
    @BindView(R.id.txtWeddingCount)
    TextView mTxtWeddingCount;
    /**
     * Shown while the status request runs and hidden once a response or failure comes back.
     */
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.btnApprove)
    Button btnApprove;
    @BindView(R.id.btnDecline)
    Button btnDecline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approved_vendor_detail, container, false);
        ButterKnife.bind(this, view);

        args = getArguments();
        if (args != null) {
            // The vendor must be put under this exact extra key by whoever opens the fragment.
            vendor = args.getParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM");
        }

        if (vendor != null) {
            mTxtEmail1.setText(vendor.getEmail1());
            mTxtEmail2.setText(vendor.getEmail2());
            mTxtEmail3.setText(vendor.getEmail3());

            // First and middle names share one view joined by a single space, e.g. "A" and "B"
            // show as "A B".
            mTxtFirstName.setText(vendor.getFirstName() + " " + vendor.getMiddleName());
            mTxtLastName.setText(vendor.getLastName());
            mTxtContactPerson2.setText(vendor.getContactPerson2());
            mTxtContactPerson3.setText(vendor.getContactPerson3());

            // Formatted for the US region; an exception here is only logged so the remaining
            // fields are still filled.
            try {
                mTxtPhone.setText(PhoneNumberUtils.formatNumber(vendor.getPhone(), "US"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mTxtMobile.setText(PhoneNumberUtils.formatNumber(vendor.getMobile(), "US"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTxtWebsite.setText(vendor.getWebsite());
            // Only the first vendor type's title is shown. The view is hidden when the list is null
            // or empty or that title is null.
            if (vendor.getVendorTypes() != null && !vendor.getVendorTypes().isEmpty() && vendor.getVendorTypes().get(0).getTitle() != null) {
                mTxtVendorType.setText(vendor.getVendorTypes().get(0).getTitle());
                mTxtVendorType.setVisibility(View.VISIBLE);
            } else {
                mTxtVendorType.setVisibility(View.GONE);
            }
            mTxtCompany.setText(vendor.getCompany());
            mTxtStreet.setText(vendor.getStreet());
            mTxtCityTown.setText(vendor.getCityTown());
            mTxtStateProvince.setText(vendor.getStateProvince());
            mTxtZipCode.setText(vendor.getZipCode());
            mTxtInsurance.setText(vendor.hasInsurance() ? "Yes" : "No");
            // Numbers go through String.valueOf because setText with an int would be read as a
            // string resource id.
            mTxtBusinessYear.setText(String.valueOf(vendor.getBusinessYear()));
            mTxtWeddingCount.setText(String.valueOf(vendor.getWeddingCount()));

            // 1 = pending, 2 = approved, 3 = rejected
            switch (vendor.getStatus()) {
                // Pending vendors get both buttons, approved ones only Decline, rejected ones only
                // Approve; any other status leaves both as the layout defines them.
                case 1:
                    btnApprove.setVisibility(View.VISIBLE);
                    btnDecline.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    btnApprove.setVisibility(View.GONE);
                    btnDecline.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    btnApprove.setVisibility(View.VISIBLE);
                    btnDecline.setVisibility(View.GONE);
                    break;
            }
        }

        return view;
    }

    @OnClick({R.id.btnApprove, R.id.btnDecline, R.id.btnGoBack})
    void buttonClick(View view) {
        AlertDialog dialog;
        switch (view.getId()) {
            case R.id.btnGoBack:
                getActivity().finish();
                break;
            case R.id.btnApprove:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.confirm));
                builder.setMessage("Are you sure you want to approve this vendor?");
                builder.setNegativeButton(getString(R.string.no), null);
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        submitStatus(2, vendor.getVendorId());
                    }
                });
                dialog = builder.create();
                dialog.show();

                break;
            case R.id.btnDecline:
                AlertDialog.Builder declineBuilder = new AlertDialog.Builder(getActivity());
                declineBuilder.setTitle(getString(R.string.confirm));
                declineBuilder.setMessage("Are you sure you want to reject this vendor?");
                declineBuilder.setNegativeButton(getString(R.string.no), null);
                declineBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        submitStatus(3, vendor.getVendorId());
                    }
                });
                dialog = declineBuilder.create();
                dialog.show();
                break;

        }
    }

    /**
     * Posts {"Status": status, "VendorId": vendorId} as JSON; the success branch treats any status
     * other than 2 as a rejection, so callers pass 2 or 3.
     */
    private void submitStatus(final int status, int vendorId) {
        // Without a connection nothing is sent and only a snackbar explains why.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);

            JsonObject params = new JsonObject();
            params.addProperty("Status", status);
            params.addProperty("VendorId", vendorId);

            ApiClient httpClient = new ApiClient();
            // The outcome arrives through ResultCallback, where isSuccess decides between reading
            // the response and showing the connectivity message.
            httpClient.postJson(getActivity(), ServiceUrls.buildServiceUrl(1, "ApproveVendor"), params.toString(), new ApiClient.ResultCallback() {
                @Override
                public void onResult(boolean isSuccess, IOException e, Response response) {
                    if (isSuccess) {
                        try {
                            if (response.isSuccessful()) {
                                AppUtils.hideProgressBar(getActivity(), progress);

                                // An OkHttp body can be read only once, so its text is kept in
                                // result for parsing.
                                String result = response.body().string();
                                // An empty body ends here with the progress already hidden and no
                                // message shown.
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                                JsonObject jsonObj = AppUtils.parseJsonObject(result);
                                // The reply's Status field is compared ignoring case, so "success"
                                // and "SUCCESS" both count.
                                if (jsonObj.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Snackbar snackbar = null;
                                    // Both branches finish the activity with RESULT_OK only after
                                    // the snackbar is dismissed, so the message is seen first;
                                    // only the text differs.
                                    if (status == 2) {
                                        snackbar = Snackbar.make(mTxtBusinessYear, "Vendor approved successfully.", Snackbar.LENGTH_SHORT);
                                        snackbar.addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                                super.onDismissed(transientBottomBar, event);
                                                getActivity().setResult(Activity.RESULT_OK);
                                                getActivity().finish();
                                            }
                                        });
                                    } else {
                                        snackbar = Snackbar.make(mTxtBusinessYear, "Vendor rejected successfully.", Snackbar.LENGTH_SHORT);
                                        snackbar.addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                                super.onDismissed(transientBottomBar, event);
                                                getActivity().setResult(Activity.RESULT_OK);
                                                getActivity().finish();
                                            }
                                        });
                                    }
                                    snackbar.show();
                                } else {
                                    // toString renders the JSON element itself, so a string
                                    // message appears inside its double quotes.
                                    Snackbar.make(mTxtBusinessYear, jsonObj.get("Message").toString(), Snackbar.LENGTH_SHORT)
                                            .show();
                                }

                            } else {
                                // Reached for an HTTP code outside 200 to 299; the reason phrase
                                // from the status line is shown.
                                AppUtils.hideProgressBar(getActivity(), progress);
                                Snackbar.make(mTxtBusinessYear, response.message(), Snackbar.LENGTH_SHORT)
                                        .show();
                            }

                        } catch (Exception ex) {
                            // Any exception while reading or parsing the reply is only logged and
                            // the user sees no message.
                            ex.printStackTrace();
                        }
                    } else {
                        // When isSuccess is false the response is not read and a connectivity
                        // message is shown instead.
                        AppUtils.hideProgressBar(getActivity(), progress);
                        Snackbar.make(mTxtBusinessYear, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Snackbar.make(mTxtBusinessYear, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }
    }
}
