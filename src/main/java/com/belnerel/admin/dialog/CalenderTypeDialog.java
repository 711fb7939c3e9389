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

import k.a.a_2;

/**
 * Shows calendar types from a loader as a list and reports the tapped type's id back through the
 * listener.
 */
public class CalenderTypeDialog extends DialogFragment {
    RecyclerView mRecyclerView;
    ImageView mIMgNoRecord;
    RelativeLayout mLayoutNoRecord;
    TextView mTxtEmpty;
    TextView mTxtTitle;
    private Context context;
    private CalendarTypeListener typeListener;
    private int selectedType;
    private CalenderTypeAdapter adapter;

    /**
     * Suppresses the lint rule that fragments keep only a no-argument constructor; the context,
     * selection and listener live in fields set here.
     */
    @SuppressLint("ValidFragment")
    public CalenderTypeDialog(Context context, int selectedType, CalendarTypeListener typeListener) {
        this.context = context;
        this.typeListener = typeListener;
        this.selectedType = selectedType;
    }

    public interface CalendarTypeListener {
        void onTypeSelected(int id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        // Must run before any bound view field is read below, because those fields stay null until
        // then.
        ButterKnife.bind(this, view);

        m0().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        m0().setTitle("");
        m0().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mTxtTitle.setText(R.string.calender_type);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(f(), LinearLayoutManager.VERTICAL, false));

        adapter = new CalenderTypeAdapter(context, selectedType);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        adapter.d();
        // Loader id 0 with no arguments; the callbacks below read neither.
        t().b(0, null, loaderCallbacks);
        return view;
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {

        @Override
        public void onItemClick(View view, Object item) {
            // -1: the clicked view has no adapter position
            if (mRecyclerView.e(view) == -1) {
                a_2.c("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            }
            if (item instanceof CalendarType) {
                // The listener is called before dismiss(), so it sees the chosen id even if
                // dismissing has side effects.
                typeListener.onTypeSelected(((CalendarType) item).getCalendarTypeId());
                m0().dismiss();
                a_2.c("onItemClicked: TaskItems is %1$s.", item.toString());
            }
        }

    };

    private final b.k.a.a_2.a_3<List<CalendarType>> loaderCallbacks = new b.k.a.a_2.a_3<List<CalendarType>>() {
        @NonNull
        @Override
        public b.k.b.b_2<List<CalendarType>> a(int id, Bundle args) {
            // Returns the same loader for every id; id and args are not read.
            return new FilterListLoader(context, null);
        }

        @Override
        public void a(@NonNull b.k.b.b_2<List<CalendarType>> loader, @Nullable List<CalendarType> data) {
            // A null or empty result leaves the adapter's current items in place rather than
            // clearing them.
            if (data != null && data.size() > 0)
                adapter.setItems(data);
        }

        @Override
        public void a(@NonNull b.k.b.b_2<List<CalendarType>> loader) {
        }
    };
}
