/*
 * Shows the "How To's" help list, loaded once from the "ListHelpOption" service when the view is
 * created and a network is available. requestHelpOptions handles the response, showing the server
 * message or an error when it fails. showHelpItems maps each returned entry to a HelpItem and adds
 * it to the adapter, or shows a placeholder when nothing comes back. Tapping an item's video icon
 * opens its link with ACTION_VIEW. Tapping its document view opens the file with a MIME type
 * worked out by getMimeType from the file extension, and shows a toast when no app can open it.
 */
package com.belnerel.admin.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.HowToListAdapter;
import com.belnerel.admin.model.HelpItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class FragmentHowTo extends Fragment {
    private String requestUrl;
    RecyclerView mRecyclerHowTo;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progress;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;

    private HowToListAdapter adapter;
    /**
     * Rebuilt on every call to showHelpItems from the parsed response.
     */
    private ArrayList<HelpItem> helpItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        ((AppCompatActivity) getActivity())
                .getSupportActionBar().setTitle("How To's");
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            requestHelpOptions();
        } else {
            Snackbar.make(mRecyclerHowTo, R.string.no_network_connection, Snackbar.LENGTH_SHORT)
                    .show();
        }

        return rootView;
    }

    /**
     * Opens the video link or the document of the clicked help item.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View itemView, Object item) {
            HelpItem helpItem = (HelpItem) item;
            // Views with other ids do nothing and go straight on to the log line.
            switch (itemView.getId()) {
                case R.id.img_video:
                    Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                    videoIntent.setData(Uri.parse(helpItem.getLink()));
                    FragmentHowTo.this.startActivity(videoIntent);
                    break;

                case R.id.doc_view:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The type can be null when the extension is not known to MimeTypeMap.
                    intent.setDataAndType(Uri.parse(helpItem.getFileName()), getMimeType(helpItem.getFileName()));
                    try {
                        FragmentHowTo.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "There is no application to view this document.",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Logs every click, including ones on views that are not handled.
            Timber.d("onItemClicked: TaskItems is %1$s.", item.toString());
        }
    };

    private void setupRecyclerView() {
        mRecyclerHowTo.setHasFixedSize(true);
        mRecyclerHowTo.setVerticalScrollBarEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerHowTo.setLayoutManager(linearLayoutManager);
        adapter = new HowToListAdapter(getActivity());
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerHowTo.setAdapter(adapter);
        // This listener only calls the superclass method, so scrolling starts no loading here.
        mRecyclerHowTo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void requestHelpOptions() {
        this.requestUrl = ServiceUrls.buildServiceUrl(1, "ListHelpOption");
        ApiClient apiClient = new ApiClient();

        // The request is sent with an empty string as its body.
        apiClient.validate(getActivity(), requestUrl, "", new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException e, Response response) {
                if (success) {
                    try {
                        // Both indicators are stopped before the body is read, so an empty or
                        // unparseable body leaves them hidden.
                        if (response.isSuccessful()) {
                            Snackbar snackbar;
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            String json = response.body().string();
                            if (TextUtils.isEmpty(json))
                                return;

                            JsonObject jsonObject = AppUtils.parseJsonObject(json);


                            // Status is compared without regard to case; otherwise the Message
                            // element is shown in a snackbar.
                            if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray helpOptions = jsonObject.get("ListHelpOption").getAsJsonArray();
                                showHelpItems(helpOptions);
                            } else {
                                snackbar = Snackbar.make(mRecyclerHowTo, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            }
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            Snackbar snackbar = Snackbar.make(mRecyclerHowTo, response.message(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A failed call stops both indicators and shows a connectivity message.
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                    Snackbar snackbar = Snackbar.make(mRecyclerHowTo, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });
    }


    private void showHelpItems(JsonArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {
            helpItems = new ArrayList<>();
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            builder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = builder.create();
            for (int i = 0, size = jsonArray.size(); i < size; i++) {
                HelpItem helpItem = gson.fromJson(jsonArray.get(i).getAsJsonObject(), HelpItem.class);
                helpItems.add(helpItem);
            }
            adapter.addItems(helpItems);
            mLayoutNoRecord.setVisibility(View.GONE);
        } else {
            mIMgNoRecord.setVisibility(View.VISIBLE);
            mTxtEmpty.setText(getString(R.string.no_how_to));
            mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_question_mark, R.color.brown, true));
            mLayoutNoRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the text after the last dot as the extension. For example, "manual.v2.pdf" splits into
     * manual, v2 and pdf, so "pdf" is looked up. A name with no dot is looked up whole.
     */
    private String getMimeType(String url) {
        String type = null;
        String[] parts = url.split("\\.");
        String extension = parts[parts.length - 1];
        if (extension != null)
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        return type;
    }
}
