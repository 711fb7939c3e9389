/*
 * Shows a full-screen pager of images loaded from a list of URLs passed in the intent, opening at
 * a given index, with a circle page indicator and a toolbar whose home button closes the screen.
 * onCreate reads the extras, builds an ImagePagerAdapter over the list and hands the pager to the
 * indicator. The adapter inflates one zoom layout per page and fills its ImageView asynchronously
 * with Glide.
 */
package com.belnerel.admin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.CirclePageIndicator;

import java.util.ArrayList;

public class ImageSlideActivtiy extends AppCompatActivity {

    ViewPager myPager;
    CirclePageIndicator mIndicator;
    /**
     * Starts empty, so the pager shows no pages when the intent carries no list.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    Toolbar mToolBar;

    int startPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.slider_layout);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        if (getIntent().getStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE") != null) {
            imageUrls = getIntent().getStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE");
            // Read only when the list is present; a missing position key yields 0, the first
            // image.
            startPosition = getIntent().getExtras().getInt("com.belnerel.admin.intent.extra.EXTRA_POSTION");
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls);
        myPager.setAdapter(adapter);
        myPager.setCurrentItem(startPosition);
        mIndicator.setViewPager(myPager);
        final float density = getResources().getDisplayMetrics().density;
        mIndicator.setBackgroundColor(Color.TRANSPARENT);
        // Sizes are scaled by screen density, so at density 2.0 the radius is 8 px and the stroke
        // is 4 px.
        mIndicator.setRadius(4 * density);
        mIndicator.setPageColor(getResources().getColor(android.R.color.white));
        mIndicator.setStrokeColor(Color.BLACK);
        mIndicator.setStrokeWidth(2 * density);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Every item is reported as handled, though only home does anything.
        return true;
    }

    /**
     * Pages are plain views keyed by themselves, created on demand from the URL list and removed
     * when the pager discards them.
     */
    class ImagePagerAdapter extends PagerAdapter {

        ArrayList<String> imageUrls;

        Activity hostActivity;

        public ImagePagerAdapter(Activity hostActivity, ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            this.hostActivity = hostActivity;

        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches by
            // identity.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved; pages are rebuilt from the URL list.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params are set explicitly below to fill the
            // pager.
            View view = inflater.inflate(R.layout.zoom_image_view, null);
            final ImageView imageView = view.findViewById(R.id.myZoomageView);

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Reads the outer activity's list, which is the same list the constructor received.
            // Spaces become %20 before loading, so "a b.jpg" becomes "a%20b.jpg"; no other
            // characters are escaped. The bitmap is set whenever it arrives, which may be after
            // the page is already visible.
            Glide.with(hostActivity).load(ImageSlideActivtiy.this.imageUrls.get(position).replace(" ", "%20")).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    if (resource != null) {
                        imageView.setImageBitmap(resource);
                    }
                }
            });

            // The page must be attached to the container here, since the pager only receives the
            // returned key.
            container.addView(view);

            return view;
        }
    }

}
