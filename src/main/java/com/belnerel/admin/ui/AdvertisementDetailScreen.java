/*
 * Shows one Advertisement that arrives as a Parcelable extra: its title, a tappable link, an
 * image, its date range, priority, click count, user types and description. All views are filled
 * once, in onCreate. With no extras at all, the views keep whatever the layout gives them. The
 * image is fetched with Glide. Its size is fixed on the first pre-draw pass to the full screen
 * width, with a height worked out from that width.
 */
package com.belnerel.admin.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Advertisement;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.DateUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * An activity representing a single Advertisement detail screen.
 */
public class AdvertisementDetailScreen extends AppCompatActivity {
  /**
   * The Toolbar.
   */
  Toolbar mToolBar;
  /**
   * Filled by AdvertisementDetailScreen_ViewBinding when ButterKnife.bind runs, so these fields
   * are null until then.
   */
  CollapsingToolbarLayout collapsingToolbar;

  TextView txtTitle;
  TextView txtLink;

  ImageView imgMain;

  TextView txtDate;
  TextView txtPriority;
  TextView txtClick;
  TextView txtUser;
  TextView txtDescription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_advertisement_detail);

    ButterKnife.bind(this);

    setSupportActionBar(mToolBar);
    if (mToolBar != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    // The expanded title is transparent, so the title is seen only in the collapsed toolbar, in
    // white.
    collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
    collapsingToolbar.setCollapsedTitleTextColor(Color.rgb(255, 255, 255));

    // Read the advertisement passed in the intent extras
    Bundle intentBundle = getIntent().getExtras();
    if (intentBundle != null) {
      // The extra must be stored under exactly this key. A missing key gives null, and the calls
      // below would then throw.
      Advertisement advertisement = intentBundle.getParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM");
      txtTitle.setText(advertisement.getTitle());
      collapsingToolbar.setTitle(advertisement.getTitle());

      // This plain text is replaced at the next setText by the HTML anchor. The drawable set in
      // between stays on the view.
      txtLink.setText(advertisement.getLink());
      txtLink.setCompoundDrawablesWithIntrinsicBounds(
              AppUtils.getTintedDrawable(AdvertisementDetailScreen.this, R.drawable.ic_web_black_24dp, R.color.brown, true), null, null, null);
      txtLink.setClickable(true);
      // LinkMovementMethod is what makes the anchor in the HTML respond to taps.
      txtLink.setMovementMethod(LinkMovementMethod.getInstance());
      // The link is both the href and the visible text. For a link "L" this gives "<a href='L'>L
      // </a>", with a space before the closing tag.
      String text = "<a href='" + advertisement.getLink() + "'>" + advertisement.getLink() + " </a>";
      txtLink.setText(Html.fromHtml(text));


      if (!TextUtils.isEmpty(advertisement.getImageName())) {
        // Spaces in the image URL become "%20"; for example "a b.jpg" becomes "a%20b.jpg". With an
        // empty image name nothing is loaded and imgMain keeps its layout image.
        Glide.with(this).load(advertisement.getImageName().replace(" ", "%20")).asBitmap().into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
            if (bitmap != null) {
              imgMain.setImageBitmap(bitmap);
            } else {
              // A null bitmap falls back to a placeholder drawable.
              imgMain.setImageResource(R.drawable.ic_person_black_24dp);
            }
          }
        });
      }
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      final int screenWidth = displayMetrics.widthPixels;
      imgMain.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          // The listener removes itself first, so the resizing runs on one draw pass only.
          imgMain.getViewTreeObserver().removeOnPreDrawListener(this);
          // New RelativeLayout params replace the view's own, so any rules or margins from the
          // layout are dropped.
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          params.width = screenWidth;
          // The height is width / 4.5 × 3. For example, a width of 1080 gives 1080 / 4.5 = 240,
          // and 240 × 3 = 720. FIT_XY then stretches the bitmap to exactly that box.
          params.height = (int) ((screenWidth / 4.5) * 3);
          imgMain.setLayoutParams(params);
          imgMain.setAdjustViewBounds(true);
          imgMain.setScaleType(ImageView.ScaleType.FIT_XY);
          return true;
        }
      });

      // Both ends are read with "MM/dd/yyyy hh:mm:ss aa" and shown as "MMM dd, yyyy", joined by "
      // - ".
      txtDate.setText(DateUtils.formatDateTimeLocal("MM/dd/yyyy hh:mm:ss aa", advertisement.getDateFrom(), "MMM dd, yyyy") + " - " + DateUtils.formatDateTimeLocal("MM/dd/yyyy hh:mm:ss aa", advertisement.getDateTill(), "MMM dd, yyyy"));
      txtDate.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getTintedDrawable(AdvertisementDetailScreen.this, R.drawable.ic_calendar, R.color.brown, true), null, null, null);

      txtPriority.setText("Priority :" + advertisement.getPriority());
      txtPriority.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getTintedDrawable(AdvertisementDetailScreen.this, R.drawable.ic_priorities, R.color.brown, true), null, null, null);

      txtClick.setText("Total Click :" + advertisement.getClicksCount());
      txtClick.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getTintedDrawable(AdvertisementDetailScreen.this, R.drawable.ic_clickl, R.color.brown, true), null, null, null);

      txtUser.setText(advertisement.getUserTypeIds());
      txtUser.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getTintedDrawable(AdvertisementDetailScreen.this, R.drawable.ic_users_group, R.color.brown, true), null, null, null);

      txtDescription.setText(advertisement.getDescription());
    }
  }

  /**
   * The home arrow closes the screen. The method returns false for every item.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
    }
    return false;
  }
}
