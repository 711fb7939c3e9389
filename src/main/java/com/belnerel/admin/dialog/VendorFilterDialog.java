/*
 * Full-screen dialog that lets the user drill into a two-level vendor filter menu and reports the
 * chosen filter to a FilterListener. onCreateView fills a VendorFilterAdapter with three top-level
 * entries. Tapping Status or Vendor Type replaces the list with status values or with the vendor
 * types passed in. Tapping Clear Filtering or any value calls the listener and closes the dialog.
 * The same adapter instance serves every level.
 */
package com.belnerel.admin.dialog;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.VendorFilterAdapter;
import com.belnerel.admin.model.FilterItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class VendorFilterDialog extends DialogFragment {

    /**
     * Current filter selections, handed to the adapter when it is built.
     */
    private int initialType, initialStatus;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    private Context context;
    private VendorFilterAdapter adapter;
    private FilterListener filterListener;
    /**
     * Second-level choices shown after tapping Vendor Type, passed to the adapter as given.
     */
    private ArrayList<FilterItem> vendorTypes;

    @SuppressLint("ValidFragment")
    public VendorFilterDialog(Context context, int initialType, int initialStatus, ArrayList<FilterItem> vendorTypes, FilterListener filterListener) {
        this.context = context;
        this.filterListener = filterListener;
        this.initialType = initialType;
        this.initialStatus = initialStatus;
        this.vendorTypes = vendorTypes;
    }

    /** The framework restores the dialog through this constructor, without its listener. */
    public VendorFilterDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has no listener to report to, so it closes.
        if (filterListener == null) dismiss();
    }

    /**
     * Receives the chosen entry's id and title, or -1 with "ClearFilter" when filtering is
     * cleared.
     */
    public interface FilterListener {
        void onFilterSelected(int type, String name);
    }

    /**
     * Ids -1, -2 and -3 drive the branches in itemListener, so changing them means changing that
     * switch as well.
     */
    private ArrayList<FilterItem> buildDefaultFilters() {
        ArrayList<FilterItem> menuItems = new ArrayList<>();
        menuItems.add(new FilterItem(-1, "Clear Filtering", ""));
        menuItems.add(new FilterItem(-2, "Status", ""));
        menuItems.add(new FilterItem(-3, "Vendor Type", ""));
        return menuItems;
    }

    private BaseRecyclerAdapter.OnItemClickListener itemListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            FilterItem clickedItem = (FilterItem) item;
            // Negative ids are the top-level menu entries, others are actual filter values
            switch (clickedItem.getId()) {
                // Vendor Type: swaps the list for the supplied vendor types and keeps the dialog
                // open.
                case -3:
                    if (item instanceof FilterItem) {
                        adapter.setClearBeforeAdd(true);
                        adapter.addItems(vendorTypes);
                        adapter.notifyDataSetChanged();
                        mTxtTitle.setText("Vendpr Tyep(Click filter)");
                        timber.log.Timber.d("onItemClicked: TaskItems is %1$s.", item.toString());
                    }
                    break;
                // Status: swaps the list for four fixed status entries and keeps the dialog open.
                case -2:
                    if (item instanceof FilterItem) {
                        adapter.setClearBeforeAdd(true);
                        ArrayList statuses = new ArrayList<FilterItem>();
                        // "All" carries id -1, so tapping it takes the case -1 branch and reports
                        // (-1, "ClearFilter") rather than its own title.
                        statuses.add(new FilterItem(-1, "All", "VendorStatus"));
                        statuses.add(new FilterItem(1, "Pedning", "VendorStatus"));
                        statuses.add(new FilterItem(2, "Approve", "VendorStatus"));
                        statuses.add(new FilterItem(3, "Rejected", "VendorStatus"));

                        adapter.setClearBeforeAdd(true);
                        adapter.addItems(statuses);
                        adapter.notifyDataSetChanged();
                        mTxtTitle.setText("Vendor Status(Click filter)");
                        timber.log.Timber.d("onItemClicked: TaskItems is %1$s.", item.toString());
                    }
                    break;
                // Reached by Clear Filtering at the top level and by All at the status level,
                // since both use id -1.
                case -1:
                    filterListener.onFilterSelected(-1, "ClearFilter");
                    getDialog().dismiss();
                    break;
                // Any other id is reported with its id and title, for example the status entry
                // with id 2 reports 2 and its title.
                default:
                    filterListener.onFilterSelected(clickedItem.getId(), clickedItem.getTitle());
                    getDialog().dismiss();
                    break;
            }
            // Only logs when the clicked view has no adapter position; the filter result is
            // unaffected.
            if (mRecyclerView.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                timber.log.Timber.d("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vendor_sort_filter, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTxtTitle.setText("Vendor Filter(Click filter)");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Note the argument order: the adapter takes status before type, the reverse of this
        // dialog's constructor.
        adapter = new VendorFilterAdapter(context, initialStatus, initialType);
        adapter.setOnItemClickListener(itemListener);
        adapter.addItems(buildDefaultFilters());
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }
}
