/*
 * Loads all quizzes and drives the launcher header through EventBus. onDataLoaded derives the
 * active level and total points and posts them as QuizLauncherConfigEvent, which this activity's
 * own onConfig renders. A QuizItemClickedEvent opens QuizActivity for the quiz of that level. When
 * a quiz screen saves a result, its sticky QuizResultSavedEvent arrives on registration in
 * onStart; it becomes a new attempt on the matching quiz and the header is recomputed.
 */
package pl.calledex.activity.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.activity.AbstractActivity;
import pl.calledex.components.Progress;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.event.QuizItemClickedEvent;
import pl.calledex.model.event.QuizLauncherConfigEvent;
import pl.calledex.model.event.QuizResultSavedEvent;
import pl.calledex.model.quiz.Attempt;
import pl.calledex.model.quiz.Quiz;
import pl.calledex.service.rest.QuizService;
import pl.calledex.service.rest.RetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizLauncherActivity extends AbstractActivity {

    private List<Quiz> mQuizList = new ArrayList<>();

    @Bind(R.id.progress) Progress mProgress;

    private QuizService mQuizService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_launcher);
        ButterKnife.bind(this);

        mProgress.show(R.string.progress_loading_quiz);

        mQuizService = RetrofitService.createService(this, QuizService.class);

        mQuizService.list().enqueue(new Callback<List<Quiz>>() {
            @Override
            public void onResponse(Call<List<Quiz>> call, Response<List<Quiz>> response) {
                if (response.isSuccessful()) {
                    // The header is computed only after the list is filled; a failed request
                    // leaves the list empty, so onStart skips recomputing.
                    mQuizList.addAll(response.body());
                    onDataLoaded();
                } else {
                    Log.w(getLocalClassName(), response.message());
                }

                mProgress.hide();
            }

            @Override
            public void onFailure(Call<List<Quiz>> call, Throwable e) {
                Log.e(getLocalClassName(), e.getLocalizedMessage(), e);
                mProgress.hide();
            }
        });
    }

    /**
     * The active level is one past the level of the last completed quiz in list order, and points
     * add up over every quiz with an attempt. For example, level 1 completed with 8 points, level
     * 2 completed with 6 and level 3 started with 2 give active level 3 and 16 points.
     */
    private void onDataLoaded() {
        int activeLevel = 1;
        int points = 0;

        for (Quiz quiz : mQuizList) {
            if (quiz.hasAttempt()) {
                points += quiz.getPoints();

                if (quiz.isCompleted()) {
                    activeLevel = quiz.getLevel() + 1;
                }
            }
        }

        // A plain, non-sticky post only reaches subscribers registered right now, including
        // onConfig here.
        EventBus.getDefault().post(new QuizLauncherConfigEvent(activeLevel, points));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(QuizItemClickedEvent event) {
        // The first quiz with the clicked level is opened; when no level matches, nothing happens.
        for (Quiz quiz : mQuizList) {
            if (quiz.getLevel() == event.getLevel()) {
                final Intent intent = new Intent(this, QuizActivity.class);
                intent.putExtra(IntentArgument.QUIZ_LEVEL.name(), quiz.getLevel());
                intent.putExtra(IntentArgument.QUIZ_ID.name(), quiz.getId());
                startActivity(intent);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfig(QuizLauncherConfigEvent event) {
        ((TextView) ButterKnife.findById(this, R.id.quiz_header_level)).setText(String.format(
                getString(R.string.quiz_header_level), event.getActiveLevel() <= 10 ? event.getActiveLevel() : 10));
        ((TextView) ButterKnife.findById(this, R.id.quiz_header_points)).setText(String.format(
                getString(R.string.quiz_header_points), event.getPoints()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQuizResultSaved(QuizResultSavedEvent event) {
        for (Quiz quiz : mQuizList) {
            if (quiz.getId() == event.getQuizId()) {
                final Attempt attempt = new Attempt();
                attempt.setPoints(event.getPoints());
                attempt.setProgress(event.getProgress());
                // The new attempt goes in front of any earlier attempts of that quiz.
                quiz.getAttempts().add(0, attempt);
                break;
            }
        }

        onDataLoaded();
        // Removing the sticky event keeps it from being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(QuizResultSavedEvent.class);
    }

    @Override
    protected int getMenuResource() {
        return 0;
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_quiz;
    }

    @Override
    protected boolean handleOptionsItemSelected(int itemId) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The header missed a load that finished while this activity was stopped.
        if (!mQuizList.isEmpty()) {
            onDataLoaded();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
