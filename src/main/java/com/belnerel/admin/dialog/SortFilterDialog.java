/*
 * Shows a full-screen list of three fixed filter choices and reports the one the user taps.
 * onCreateView binds the views and fills the adapter from buildFilterItems, which tags each item
 * with the type that was selected on entry; no data is loaded. A tap on a SortFilterItem sends its
 * id and title to the SortFilterListener from the constructor and closes the dialog.
 */
package com.belnerel.admin.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.SortFilterAdapter;
import com.belnerel.admin.model.SortFilterItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import timber.log.Timber;

public class SortFilterDialog extends DialogFragment {

    RecyclerView mRecyclerView;
    TextView mTxtTitle;
    private Context context;
    private SortFilterListener sortListener;
    private SortFilterAdapter adapter;
    private int selectedType;

    @SuppressLint("ValidFragment")
    public SortFilterDialog(Context context, String selectedType, SortFilterListener sortListener) {
        this.context = context;
        this.sortListener = sortListener;
        this.selectedType = Integer.parseInt(selectedType);
    }

    /** The framework restores the dialog through this constructor, without its listener. */
    public SortFilterDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has no listener to report to, so it closes.
        if (sortListener == null) dismiss();
    }

    public interface SortFilterListener {
        void onSortSelected(int id, String text);
    }

    /**
     * The ids -1, 1 and 2 are what onSortSelected reports, with -1 on the item titled Clear
     * Filtering. Every item also carries selectedType, so the adapter receives the current choice
     * with each row.
     */
    private ArrayList<SortFilterItem> buildFilterItems() {
        ArrayList<SortFilterItem> list = new ArrayList<>();
        list.add(new SortFilterItem(-1, "Clear Filtering", R.drawable.ic_clear_all_black_24dp, selectedType));
        list.add(new SortFilterItem(1, "Assigned by me", R.drawable.ic_filter_list_black_24dp, selectedType));
        list.add(new SortFilterItem(2, "Assigned to me", R.drawable.ic_filter_list_black_24dp, selectedType));
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sort_filter, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mTxtTitle.setText(R.string.task_type);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Built with the Context from the constructor.
        adapter = new SortFilterAdapter(context);
        adapter.setOnItemClickListener(itemClickListener);
        // The items are added before the adapter is attached to the list.
        adapter.addItems(buildFilterItems());
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {

        @Override
        public void onItemClick(View view, Object item) {
            // NO_POSITION: the clicked view has no adapter position
            if (mRecyclerView.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                // A view without an adapter position is ignored: there is no callback and the
                // dialog stays open.
                Timber.d("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            }
            if (item instanceof SortFilterItem) {
                // Callers get both the id and the title text; tapping the third row reports 2 and
                // "Assigned to me".
                sortListener.onSortSelected(((SortFilterItem) item).getId(), ((SortFilterItem) item).getTitle());
                getDialog().dismiss();
                Timber.d("onItemClicked: TaskItems is %1$s.", item.toString());
            }
        }

    };
}
