/*
 * Fetches the user's cycle statistics from the server and shows the averages, plus one row for
 * each cycle that has an end date. onCreate builds the services, binds the views and calls load.
 * load shows the progress and enqueues the request, and the callback fills the views. When the
 * response carries no cycle duration, the statistics container and the empty message keep their
 * layout visibility. Every failure path goes through showError, whose Reload action calls load
 * again.
 */
package pl.calledex.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.CycleStatistics;
import pl.calledex.components.Progress;
import pl.calledex.model.Cycle;
import pl.calledex.model.Statistics;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.service.rest.StatisticsService;
import pl.calledex.util.CalendarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticsActivity extends AbstractActivity {

    @Bind(R.id.statistics_avg_cycle_duration)
    TextView mCycleDuration;

    @Bind(R.id.statistics_avg_menstruation_duration)
    TextView mMenstruationDuration;

    @Bind(R.id.statistics_avg_ovulation_day)
    TextView mOvulationDay;

    @Bind(R.id.progress)
    Progress mProgress;

    @Bind(R.id.statistics_ct)
    View mStatisticsCt;

    @Bind(R.id.statistics_empty)
    View mEmptyMessage;

    @Bind(R.id.statistics_history)
    LinearLayout mHistoryCt;

    private StatisticsService mStatisticsService;

    private PreferencesService mPreferencesService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPreferencesService = new PreferencesService(this);
        mStatisticsService = RetrofitService.createService(StatisticsService.class, mPreferencesService.getUserCredentials());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);

        ButterKnife.bind(this);

        // load needs the bound views, so it must come after ButterKnife.bind.
        load();
    }

    private void load() {
        if ( ! RetrofitService.isConnected(this) ) {
            showError(R.string.error_no_internet_connection);
            return;
        }

        mProgress.show(R.string.progress_loading_statistics);

        mStatisticsService.get().enqueue(new Callback<Statistics>() {
            @Override
            public void onResponse(Call<Statistics> call, Response<Statistics> response) {
                if ( response.isSuccessful() ) {
                    final Statistics statistics = response.body();

                    // setupAverages parses all three averages, so it runs only when the cycle
                    // duration is present.
                    if ( statistics.getCycleDuration() != null ) {
                        setupAverages(statistics);
                        setupHistory(statistics);

                        mStatisticsCt.setVisibility(View.VISIBLE);
                        mEmptyMessage.setVisibility(View.GONE);
                    }

                    // The progress is hidden on both branches of a successful response, including
                    // the one with no statistics.
                    mProgress.hide();
                } else {
                    showError(R.string.error_server_error);
                }
            }

            @Override
            public void onFailure(Call<Statistics> call, Throwable t) {
                showError(R.string.error_server_error);

                // Logs the call description together with the exception; the user sees only the
                // generic server error.
                Log.e(getLocalClassName(), call.toString(), t);
            }
        });
    }

    private void setupAverages(Statistics statistics) {
        // Each average is parsed to a float and rounded to whole days. Because Math.round rounds
        // halves up, 28.6 becomes 29 and 4.5 becomes 5.
        final float cycleDuration = Float.valueOf(statistics.getCycleDuration());
        final float menstruationDuration = Float.valueOf(statistics.getMenstruationDuration());
        final float ovulationDay = Float.valueOf(statistics.getOvulationDay());

        mCycleDuration.setText(CalendarUtil.durationRenderer(Math.round(cycleDuration)));
        mMenstruationDuration.setText(CalendarUtil.durationRenderer(Math.round(menstruationDuration)));
        // The ovulation day uses the day renderer, not the duration renderer.
        mOvulationDay.setText(CalendarUtil.dayRenderer(Math.round(ovulationDay)));
    }

    private void setupHistory(Statistics statistics) {
        for ( Cycle cycle : statistics.getCycles() ) {
            // Only cycles with an end date get a CycleStatistics row.
            if ( cycle.getEndDate() == null ) {
                continue;
            }

            final CycleStatistics cs = new CycleStatistics(this, cycle);

            // Each row spans the container's width and takes its own height. Rows are appended in
            // the order that getCycles returns them.
            mHistoryCt.addView(
                cs,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    /**
     * Hides the progress. The Reload action calls load again, which shows progress and requests
     * the data once more.
     */
    private void showError(@StringRes int messageResId) {
        mProgress.hide();
        // LENGTH_INDEFINITE keeps the message on screen until the user acts on it or it is
        // dismissed.
        Snackbar snackbar = Snackbar
                .make(mCoordinatorLayout, getString(messageResId), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.action_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        load();
                    }
                });
        snackbar.show();
    }

    @Override
    protected int getMenuResource() {
        // 0 is not a valid resource id, so no menu resource is named here.
        return 0;
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_statistics;
    }

    @Override
    protected boolean handleOptionsItemSelected(int itemId) {
        // This screen handles no options item.
        return false;
    }
}
