/*
 * Shows one calendar month as a seven-column grid of DayAdapter cells. newInstance packs the
 * month's date and the cycle list into the fragment arguments, onCreate reads them back, and
 * onCreateView binds the views and builds the adapter. The adapter stays registered with the
 * default EventBus from view creation until onDestroyView.
 */
package pl.calledex.components.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.model.Cycle;

public class MonthFragment extends Fragment {

    private static final String DATE_KEY = "date_key";
    private static final String CYCLES_KEY = "cycles_key";
    private LocalDate mDate;

            @Bind(R.id.calendar_month_recycler)RecyclerView mRecyclerView;

    private ArrayList<Cycle> mCycles = new ArrayList<>();

    public static MonthFragment newInstance(LocalDate date, ArrayList<Cycle> cycles) {
        MonthFragment monthFragment = new MonthFragment();
        Bundle bundle = new Bundle();
        // The date travels as its ISO text and is rebuilt with LocalDate.parse in onCreate.
        bundle.putString(DATE_KEY, date.toString());
        bundle.putSerializable(CYCLES_KEY, cycles);
        monthFragment.setArguments(bundle);
        return monthFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDate = LocalDate.parse(getArguments().getString(DATE_KEY));
        mCycles.addAll((ArrayList<Cycle>) getArguments().getSerializable(CYCLES_KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month, container, false);

        ButterKnife.bind(this, view);

        setupRecycler();

        return view;
    }

    private void setupRecycler() {
        // Seven columns match the seven header cells, so each row of day cells is one week.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(new DayAdapter(getContext(), mDate, mCycles));
        mRecyclerView.setHasFixedSize(true);

        // Registering delivers the latest sticky events straight away, possibly before any day
        // cell is bound.
        EventBus.getDefault().register(mRecyclerView.getAdapter());
    }

    @Override
    public void onDestroyView() {
        // getAdapter must return the same instance that setupRecycler registered, so the adapter
        // must not be swapped in between.
        EventBus.getDefault().unregister(mRecyclerView.getAdapter());
        super.onDestroyView();
    }
}
