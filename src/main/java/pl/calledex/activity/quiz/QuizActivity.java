/*
 * Runs one quiz: it loads the quiz whose id arrives in the intent, sorts its questions and shows
 * one question per pager page. Answers arrive as QuizAnswerEvent over EventBus and are collected
 * in a Result together with running points, which are republished as a sticky
 * QuizPointsUpdateEvent. After the last question, or when the user confirms an abort, the result
 * is sent to the server. On success a sticky QuizResultSavedEvent is posted and the activity
 * finishes. EventBus delivery only reaches this activity between onStart and onStop.
 */
package pl.calledex.activity.quiz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.event.QuizAnswerEvent;
import pl.calledex.model.event.QuizPointsUpdateEvent;
import pl.calledex.model.event.QuizResultSavedEvent;
import pl.calledex.model.quiz.Answer;
import pl.calledex.model.quiz.Question;
import pl.calledex.model.quiz.Quiz;
import pl.calledex.model.quiz.Result;
import pl.calledex.service.rest.QuizService;
import pl.calledex.service.rest.RetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizActivity extends AppCompatActivity {

    /**
     * Null until the load succeeds; PagerAdapter, onAnswer and the save path all read it, so they
     * only work after setupData has run.
     */
    private Quiz mQuiz;
    private List<Question> mQuestions;
    /**
     * Collects this session's answers and the points total, seeded with saved points when an
     * unfinished attempt resumes.
     */
    private Result mResult = new Result();

    private QuizService mQuizService;

    @Bind(R.id.view_pager) QuizQuestionViewPager mViewPager;
    @Bind(R.id.progress) Progress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuizService = RetrofitService.createService(this, QuizService.class);

        setContentView(R.layout.activity_quiz);
        ButterKnife.bind(this);

        // Missing extras fall back to level 1 for the title and quiz id 0 for the request.
        final int quizLevel = getIntent().getIntExtra(IntentArgument.QUIZ_LEVEL.name(), 1);
        final int quizId = getIntent().getIntExtra(IntentArgument.QUIZ_ID.name(), 0);

        mProgress.show(R.string.progress_loading_quiz);

        mQuizService.get(quizId).enqueue(new Callback<List<Quiz>>() {
            @Override
            public void onResponse(Call<List<Quiz>> call, Response<List<Quiz>> response) {
                // The server returns a list, and only its first quiz is used; an empty list is
                // handled like an error, so no pager is set up and only the progress view is
                // hidden.
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    setupData(response.body().get(0));
                    setupPager();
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

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(String.format(getString(R.string.quiz_title), quizLevel));
        getSupportActionBar().setElevation(0);
    }

    /**
     * Must run before setupPager, because the adapter and the resume position both read mQuiz.
     */
    private void setupData(final Quiz quiz) {
        mQuiz = quiz;
        mResult.setQuizId(mQuiz.getId());
        mQuestions = mQuiz.getQuestions();
        // onAnswer looks questions up by position in this list, so this order decides which
        // question a given answer index refers to.
        Collections.sort(mQuestions);

        // Drops any earlier points event first, so a new quiz without a resumable attempt leaves
        // no old total behind.
        EventBus.getDefault().removeStickyEvent(QuizPointsUpdateEvent.class);

        // The same "attempt exists but not completed" test marks a resumed quiz in setupPager and
        // saveResult too.
        if (mQuiz.hasAttempt() && !mQuiz.isCompleted()) {
            mResult.setPoints(mQuiz.getPoints());
            EventBus.getDefault().postSticky(new QuizPointsUpdateEvent(mResult.getPoints()));
        }
    }

    /**
     * Created only here, after setupData, so getCount never sees a null quiz.
     */
    private void setupPager() {
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        if (mQuiz.hasAttempt() && !mQuiz.isCompleted()) {
            // Saved progress is the number of answered questions, which is also the zero-based
            // page of the next one; progress 3 opens page 3, the fourth question.
            mViewPager.setCurrentItem(mQuiz.getProgress());
        }
    }

    /**
     * The activity closes only after the server accepts the result. A failed save hides the
     * progress and leaves the quiz open.
     */
    private void saveResult() {
        mProgress.show(R.string.progress_saving_quiz);

        mQuizService.save(mResult).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Posted sticky so the launcher gets it when it registers again in onStart.
                    // The progress is the saved progress that an unfinished attempt resumed from
                    // plus the answers given since.
                    EventBus.getDefault().postSticky(new QuizResultSavedEvent(
                            mResult.getQuizId(), mResult.getPoints(),
                            (mQuiz.hasAttempt() && !mQuiz.isCompleted() ? mQuiz.getProgress() : 0) + mResult.getAnswers().size()));
                    finish();
                } else {
                    mProgress.hide();
                    Log.w(getLocalClassName(), response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                mProgress.hide();
                Log.e(getLocalClassName(), e.getLocalizedMessage(), e);
            }
        });
    }

    /**
     * Not cancelable, so the only way out is OK, which saves the result. Level 10 gets the
     * all-levels message; either message is formatted with the points, e.g. 7.
     */
    private void showCompleteDialog() {
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.quiz_completed_title)
                .setMessage(String.format(getString(
                        mQuiz.getLevel() == 10 ? R.string.quiz_completed_all_message : R.string.quiz_completed_message),
                        mResult.getPoints()))
                .setPositiveButton(R.string.quiz_completed_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        saveResult();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The event index is 1-based, so index 1 reads mQuestions.get(0). The stored answer is 1 for
     * true and 0 for false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswer(QuizAnswerEvent event) {
        final Question question = mQuestions.get(event.getIndex() - 1);
        final Answer answer = new Answer();
        answer.setQuestionId(question.getId());
        answer.setAnswer(event.getAnswer() ? 1 : 0);
        mResult.getAnswers().add(answer);

        // Only a correct answer changes the total, and it replaces the sticky points event with
        // the new value.
        if (event.getAnswer() == question.getCorrectAnswer()) {
            mResult.setPoints(mResult.getPoints() + 1);

            EventBus.getDefault().removeStickyEvent(QuizPointsUpdateEvent.class);
            EventBus.getDefault().postSticky(new QuizPointsUpdateEvent(mResult.getPoints()));
        }

        // Because the index is 1-based it equals the zero-based page of the next question. With 5
        // questions, index 2 moves to page 2 (the third question), and index 5 opens the
        // completion dialog.
        if (event.getIndex() == mQuestions.size()) {
            showCompleteDialog();
        } else {
            mViewPager.setCurrentItem(event.getIndex());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is limited to the visible lifetime, so answers posted while the activity is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // The abort prompt appears only after at least one answer in this session on a quiz that
        // was not already completed. Because the empty-answers check comes first, a failed load
        // (null mQuiz) goes straight to the default back behaviour.
        if (mResult != null && !mResult.getAnswers().isEmpty() && !mQuiz.isCompleted()) {
            new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setMessage(R.string.quiz_abort_message)
                    .setPositiveButton(R.string.quiz_abort_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.quiz_abort_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            saveResult();
                        }
                    })
                    .show().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    ContextCompat.getColor(this, R.color.gray_BD));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps page i to the i-th question and passes the question's own index, the total count and
     * the correct answer into its fragment.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            final Question question = mQuiz.getQuestions().get(i);
            return QuizQuestionFragment.newInstance(
                    question.getIndex(), mQuiz.getQuestions().size(), question.getText(), question.getDescription(),
                    question.getCorrectAnswer());
        }

        @Override
        public int getCount() {
            return mQuiz.getQuestions().size();
        }
    }
}
