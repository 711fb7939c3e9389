/*
 * Shows a full-screen list of calendar types in a dialog and reports the one the user taps.
 * onCreateView binds the views, builds the adapter with the current selection, and starts a loader
 * whose results are added to that adapter when they arrive. A tap on a CalendarType row sends its
 * id to the CalendarTypeListener given to the constructor and closes the dialog. The click handler
 * and the loader both depend on the listener and the Context stored by that constructor.
 */
package com.belnerel.admin.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.CalenderTypeAdapter;
import com.belnerel.admin.loader.FilterListLoader;
import com.belnerel.admin.model.CalendarType;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;

import java.util.List;

import timber.log.Timber;

public class CalenderTypeDialog extends DialogFragment {
    RecyclerView mRecyclerView;
    ImageView mIMgNoRecord;
    RelativeLayout mLayoutNoRecord;
    TextView mTxtEmpty;
    TextView mTxtTitle;
    private Context context;
    private CalendarTypeListener typeListener;
    /**
     * Id of the type chosen before the dialog opened; it is handed to the adapter when the adapter
     * is built.
     */
    private int selectedType;
    private CalenderTypeAdapter adapter;

    @SuppressLint("ValidFragment")
    public CalenderTypeDialog(Context context, int selectedType, CalendarTypeListener typeListener) {
        this.context = context;
        this.typeListener = typeListener;
        this.selectedType = selectedType;
    }

    /** The framework restores the dialog through this constructor, without its listener. */
    public CalenderTypeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has no listener to report to, so it closes.
        if (typeListener == null) dismiss();
    }

    public interface CalendarTypeListener {
        void onTypeSelected(int id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        // Fills the view fields through the generated binding class; every use of those fields
        // below needs this call to run first.
        ButterKnife.bind(this, view);

        // Stretches the dialog window across the whole screen instead of wrapping its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mTxtTitle.setText(R.string.calender_type);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The adapter must exist before the loader starts, because onLoadFinished adds its results
        // to this field.
        adapter = new CalenderTypeAdapter(context, selectedType);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // restartLoader with id 0 drops any earlier loader under that id and loads again, so the
        // list is fetched afresh each time the view is created.
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
        return view;
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {

        @Override
        public void onItemClick(View view, Object item) {
            // NO_POSITION: the clicked view has no adapter position
            if (mRecyclerView.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                // A view without an adapter position has been removed or not yet laid out, so the
                // click is dropped: the listener is not called and the dialog stays open.
                Timber.d("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            }
            // Only CalendarType rows are reported; any other item is ignored and the dialog stays
            // open.
            if (item instanceof CalendarType) {
                // Callers receive only the type's id, not the CalendarType itself.
                typeListener.onTypeSelected(((CalendarType) item).getCalendarTypeId());
                getDialog().dismiss();
                Timber.d("onItemClicked: TaskItems is %1$s.", item.toString());
            }
        }

    };

    private final androidx.loader.app.LoaderManager.LoaderCallbacks<List<CalendarType>> loaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<List<CalendarType>>() {
        @NonNull
        @Override
        public androidx.loader.content.Loader<List<CalendarType>> onCreateLoader(int id, Bundle args) {
            // Uses the Context from the constructor, since the loader is created in this anonymous
            // callback object.
            return new FilterListLoader(context, null);
        }

        @Override
        public void onLoadFinished(@NonNull androidx.loader.content.Loader<List<CalendarType>> loader, @Nullable List<CalendarType> data) {
            // A null or empty result leaves the adapter as it is, so the list keeps only what it
            // already held.
            if (data != null && data.size() > 0)
                adapter.addItems(data);
        }

        @Override
        public void onLoaderReset(@NonNull androidx.loader.content.Loader<List<CalendarType>> loader) {
        }
    };
}
