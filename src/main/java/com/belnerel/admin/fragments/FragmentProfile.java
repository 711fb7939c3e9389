/*
 * Shows a profile card for one of two sources chosen by the FROM argument: a user passed as a
 * User2 parcelable, or a franchise passed as raw service JSON text. onCreateView tints the row
 * icons, reads the arguments and calls loadProfileFor, which routes to bindUserProfile or
 * bindFranchiseProfile. Both fill the same text rows and load the picture with Glide into the
 * round image view. The picture URL is kept in imageUrl, so a tap on the image, which the view
 * binding routes to imgClick, opens ImageSlideActivtiy with it. Without a FROM argument the layout
 * keeps its default texts.
 */
package com.belnerel.admin.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.model.User2;
import com.belnerel.admin.ui.ImageSlideActivtiy;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.CircleImageView;
import com.belnerel.admin.utils.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class FragmentProfile extends Fragment {
    public static String FRAGMENT_TAG = "Fragment_Profile";

    /**
     * Set only on the Fragment_user path; it stays null for franchises.
     */
    private User2 userItem;

    private Bundle arguments;

    /**
     * Stays empty until a picture URL is found, and imgClick does nothing while it is empty.
     */
    private String imageUrl = "";

    CircleImageView mImgProfile;

    TextView mTxtName;
    TextView mTxtCity;
    TextView mTxtAddress;
    TextView mTxtContactNo;
    TextView mTxtMobileNo;
    TextView mTxtEmail;
    TextView mTxtWebAddress;

    TextView mTxtContactPersonName;
    TextView mTxtContactPersonMobile;
    TextView mTxtContactPersonEmail;

    CardView mCardContactPersonInfo;

    /**
     * Raw JSON of a franchise dashboard reply, parsed later by bindFranchiseProfile.
     */
    private String franchiseData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind because it uses the bound text views.
        applyDrawableTints();

        arguments = new Bundle();
        // getArguments() may return null, which the check below handles.
        arguments = getArguments();

        if (arguments != null && arguments.containsKey("com.belnerel.admin.intent.extra.FROM")) {
            // FROM is matched ignoring case here, but the switch in loadProfileFor is
            // case-sensitive. Only the exact spellings "Fragment_user" and "Fragment_Franchise"
            // therefore bind anything.
            if (arguments.getString("com.belnerel.admin.intent.extra.FROM").equalsIgnoreCase("Fragment_user")) {
                userItem = arguments.getParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM");
                loadProfileFor(arguments.getString("com.belnerel.admin.intent.extra.FROM"), userItem);
            } else if (arguments.getString("com.belnerel.admin.intent.extra.FROM").equalsIgnoreCase("Fragment_Franchise")) {
                franchiseData = arguments.getString("com.belnerel.admin.intent.extra.EXTRA_FROM_DATA");
                // userItem is still null on this path; the franchise case reads franchiseData
                // instead.
                loadProfileFor(arguments.getString("com.belnerel.admin.intent.extra.FROM"), userItem);
            }
        }


        return view;
    }

    /**
     * The franchise card is bound only while a connection is available; otherwise a no-connection
     * snackbar appears. The user card is always bound, and any other value does nothing.
     */
    private void loadProfileFor(String from, User2 item) {
        switch (from) {
            case "Fragment_Franchise":
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    bindFranchiseProfile(franchiseData);
                } else {
                    Snackbar.make(mTxtName, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case "Fragment_user":
                bindUserProfile(item);
                break;
        }
    }

    /**
     * Reads FranchiseDashboardData when Status is Success, ignoring case. Only Logo is checked for
     * absence, so every other key is expected in the JSON, possibly as null. A null name field
     * becomes an empty string, and a null contact field becomes "NA" or "N/A". Empty input does
     * nothing.
     */
    private void bindFranchiseProfile(String franchiseData) {
        if (!TextUtils.isEmpty(franchiseData)) {
            String city = "", state = "", address = "", name, logoImage;

            JsonObject jsonObj = AppUtils.parseJsonObject(franchiseData);
            if (jsonObj.get("Status").getAsString().equalsIgnoreCase("Success")) {

                JsonObject dashboardJson = jsonObj.get("FranchiseDashboardData").getAsJsonObject();


                city = (dashboardJson.get("City").isJsonNull()) ? "" : dashboardJson.get("City").getAsString();

                state = (dashboardJson.get("State").isJsonNull()) ? "" : dashboardJson.get("State").getAsString();

                address = (dashboardJson.get("Addr2").isJsonNull()) ? "" : dashboardJson.get("Addr2").getAsString();

                name = (dashboardJson.get("Name").isJsonNull()) ? "" : dashboardJson.get("Name").getAsString();

                logoImage = (dashboardJson.get("Logo") == null || dashboardJson.get("Logo").isJsonNull()) ? "" : dashboardJson.get("Logo").getAsString();

                mTxtName.setText(name);
                // Example: City "Springfield" with a null State shows "Springfield, ".
                mTxtCity.setText(city + ", " + state);
                // When Addr1 is null the row shows ", " followed by Addr2, which is just ", " if
                // Addr2 is also null. Otherwise only Addr1 is shown and Addr2 is not displayed.
                mTxtAddress.setText((dashboardJson.get("Addr1").isJsonNull()) ? ", " + address : dashboardJson.get("Addr1").getAsString());
                // Numbers are formatted with US rules by PhoneNumberUtils.formatNumber. A null
                // landline shows "N/A", while the other rows use "NA".
                mTxtContactNo.setText((dashboardJson.get("LandLineContact").isJsonNull()) ? "N/A" : PhoneNumberUtils.formatNumber(dashboardJson.get("LandLineContact").getAsString(), "US"));
                mTxtMobileNo.setText((dashboardJson.get("MobileContact").isJsonNull()) ? "NA" : PhoneNumberUtils.formatNumber(dashboardJson.get("MobileContact").getAsString(), "US"));
                mTxtEmail.setText((dashboardJson.get("Email").isJsonNull()) ? "NA" : dashboardJson.get("Email").getAsString());
                mTxtWebAddress.setText((dashboardJson.get("Website").isJsonNull()) ? "NA" : dashboardJson.get("Website").getAsString());

                mTxtContactPersonName.setText((dashboardJson.get("ContactName").isJsonNull()) ? "NA" : dashboardJson.get("ContactName").getAsString());
                mTxtContactPersonMobile.setText((dashboardJson.get("ContactMobile").isJsonNull()) ? "NA" : PhoneNumberUtils.formatNumber(dashboardJson.get("ContactMobile").getAsString(), "US"));
                mTxtContactPersonEmail.setText((dashboardJson.get("ContactEmail").isJsonNull()) ? "NA" : dashboardJson.get("ContactEmail").getAsString());

                if (TextUtils.isEmpty(logoImage)) {
                    mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
                } else {
                    // Spaces become %20 before loading. imageUrl keeps this encoded form, and
                    // imgClick later passes it on.
                    imageUrl = logoImage.replace(" ", "%20");
                    // The bitmap goes to a SimpleTarget rather than straight into the view, so a
                    // null bitmap can fall back to the person icon.
                    Glide.with(mImgProfile.getContext())
                            .load(imageUrl)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        mImgProfile.setImageBitmap(bitmap);
                                    } else {
                                        mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
                                    }
                                }
                            });
                }
            } else {
                // A non-Success status shows the server's Message in a snackbar anchored on the
                // address row.
                Snackbar.make(mTxtAddress, jsonObj.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Name and city are set only when both of their parts are non-empty; otherwise they keep the
     * layout text. Address, mobile and email fall back to "NA". The landline row, the website row
     * and the contact-person card are hidden, because this path fills none of them.
     */
    private void bindUserProfile(User2 item) {

        if (!TextUtils.isEmpty(item.getFirstName()) && !TextUtils.isEmpty(item.getLastName()))
            mTxtName.setText(item.getFirstName() + " " + item.getLastName());

        if (!TextUtils.isEmpty(item.getCity()) && !TextUtils.isEmpty(item.getState()))
            mTxtCity.setText(item.getCity() + ", " + item.getState());

        if (!TextUtils.isEmpty(item.getAddress()))
            mTxtAddress.setText(item.getAddress());
        else
            mTxtAddress.setText("NA");

        // The user's contact number goes into the mobile row, formatted with US rules.
        if (!TextUtils.isEmpty(item.getContactNo()))
            mTxtMobileNo.setText(PhoneNumberUtils.formatNumber(item.getContactNo(), "US"));
        else
            mTxtMobileNo.setText("NA");

        if (!TextUtils.isEmpty(item.getEmail()))
            mTxtEmail.setText(item.getEmail());
        else
            mTxtEmail.setText("NA");

        mTxtContactNo.setVisibility(View.GONE);
        mTxtWebAddress.setVisibility(View.GONE);
        mCardContactPersonInfo.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getPic())) {

            // Unlike the franchise path, imageUrl keeps the unencoded URL here; only the Glide
            // request has its spaces replaced with %20.
            imageUrl = item.getPic();

            Glide.with(mImgProfile.getContext())
                    .load(item.getPic().replace(" ", "%20"))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            if (bitmap != null) {
                                mImgProfile.setImageBitmap(bitmap);
                            } else {
                                mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
                            }
                        }
                    });

        } else {
            mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
        }
    }


    /**
     * Puts a brown-tinted icon at the start (left) position of each of the five contact rows, with
     * no top, right or bottom drawable.
     */
    private void applyDrawableTints() {
        mTxtAddress.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_location_black_24dp, R.color.brown, true),
                null,
                null,
                null
        );

        mTxtContactNo.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_phone_black_24dp, R.color.brown, true),
                null,
                null,
                null
        );
        mTxtMobileNo.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_mobile_black_24dp, R.color.brown, true),
                null,
                null,
                null
        );

        mTxtEmail.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_email_black_24dp, R.color.brown, true),
                null,
                null,
                null
        );

        mTxtWebAddress.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_web_black_24dp, R.color.brown, true),
                null,
                null,
                null
        );
    }

    /**
     * Called from the click listener set in FragmentProfile_ViewBinding. It opens
     * ImageSlideActivtiy with a one-element list holding imageUrl and start position 0. When no
     * picture URL was found, the tap does nothing.
     */
    public void imgClick() {
        if (!TextUtils.isEmpty(imageUrl)) {
            ArrayList<String> imageUrls = new ArrayList<>();

            imageUrls.add(imageUrl);

            startActivity(new Intent(getActivity(), ImageSlideActivtiy.class)
                    .putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", imageUrls)
                    .putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0)
            );
        }
    }


}
