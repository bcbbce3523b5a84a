/*
 * Shows one true/false quiz question and reports the user's choice over the default EventBus.
 * newInstance packs the question's number, total, text, explanation and correct answer into
 * arguments. onCreateView reads them, fills the header and question card, and picks the background
 * and card colour from the number. The first tap on either answer button locks in the choice,
 * colours the explanation by whether it matched, and swaps the answer row for the explanation
 * block; Next then posts a QuizAnswerEvent. While started, the fragment also listens for sticky
 * points updates to refresh the score header.
 */
package pl.calledex.activity.quiz;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.model.event.QuizAnswerEvent;
import pl.calledex.model.event.QuizPointsUpdateEvent;
import pl.calledex.util.ResourcesUtil;

public class QuizQuestionFragment extends Fragment {

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_COUNT = "key_count";
    private static final String KEY_TEXT = "key_text";
    private static final String KEY_DESCRIPTION = "key_description";
    private static final String KEY_CORRECT = "key_correct";

    /**
     * Card colours cycled by question number; see setupLookup.
     */
    private static final int[] COLORS = {
            R.color.light_green_500,
            R.color.orange_500,
            R.color.indigo_500,
            R.color.red_500,
            R.color.cyan_500
    };

    private int mIndex;
    private boolean mCorrect;
    /**
     * answered gates both answer buttons, so only the first choice counts, and gates Next, so
     * nothing is posted before a choice exists; answer holds that choice.
     */
    private boolean answered;
    private boolean answer;

    @Bind(R.id.quiz_question_next)
    TextView mQuestionNext;

    @Bind(R.id.quiz_img)
    ImageView mBackgroundImage;

    @Bind(R.id.quiz_question_card)
    CardView mQuestionCard;

    @Bind(R.id.quiz_header_points)
    TextView mPointsTextView;

    @Bind(R.id.quiz_answer_true)
    TextView mAnswerTrueButton;

    @Bind(R.id.quiz_answer_false)
    TextView mAnswerFalseButton;

    @Bind(R.id.quiz_question_description)
    TextView mQuestionDescription;

    @Bind(R.id.quiz_description)
    LinearLayout mQuizDescription;

    @Bind(R.id.quiz_answers)
    LinearLayout mQuizAnswers;

    public QuizQuestionFragment() {
    }

    /**
     * correct is unboxed by putBoolean, so it must not be null.
     */
    public static QuizQuestionFragment newInstance(int index,
                                                   int count,
                                                   String text,
                                                   String description,
                                                   Boolean correct) {
        QuizQuestionFragment fragment = new QuizQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        args.putInt(KEY_COUNT, count);
        args.putString(KEY_TEXT, text);
        args.putString(KEY_DESCRIPTION, description);
        args.putBoolean(KEY_CORRECT, correct);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_quiz_question, container, false);

        // Binding must happen before any of the @Bind fields below are touched.
        ButterKnife.bind(this, rootView);

        mIndex = getArguments().getInt(KEY_INDEX);

        // The score starts at zero; the sticky points event delivered on registration in onStart
        // replaces it.
        mPointsTextView.setText(String.format(getContext().getString(R.string.quiz_header_score), 0));

        TextView questionNumber = ButterKnife.findById(rootView, R.id.quiz_header_question);
        questionNumber.setText(String.format(getContext().getString(R.string.quiz_header_question), mIndex));

        TextView questionText = ButterKnife.findById(rootView, R.id.quiz_question_text);
        questionText.setText(getArguments().getString(KEY_TEXT));

        TextView questionProgress = ButterKnife.findById(rootView, R.id.quiz_question_progress);
        // Shows position against total, e.g. index 3 with count 10 gives "3/10".
        questionProgress.setText(String.format("%d/%d",
                                               mIndex,
                                               getArguments().getInt(KEY_COUNT)));

        TextView questionDescription =
                ButterKnife.findById(rootView, R.id.quiz_question_description);
        questionDescription.setText(getArguments().getString(KEY_DESCRIPTION));

        Drawable iconGreen = ResourcesUtil
                .getDrawableWithTint(getContext(), R.drawable.ic_done_white_24dp,
                        R.color.light_green_500);
        mQuestionNext
                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, iconGreen, null, null);

        // The explanation block stays hidden until an answer is chosen in SetButtonVisibility.
        mQuizDescription.setVisibility(View.GONE);

        mCorrect = getArguments().getBoolean(KEY_CORRECT);

        setupLookup();
        setupButtons();

        return rootView;
    }

    private void setupLookup() {
        // Even numbers take bg_quiz_2 and odd ones bg_quiz_1, so consecutive questions alternate
        // backgrounds.
        mBackgroundImage.setImageDrawable(ContextCompat
                .getDrawable(getContext(), mIndex % 2 == 0 ?
                        R.drawable.bg_quiz_2 :
                        R.drawable.bg_quiz_1));
        // The index is treated as 1-based: question 1 gets COLORS[0] and question 6 wraps back to
        // COLORS[0]; an index of 0 would give -1 and fail.
        mQuestionCard
                .setCardBackgroundColor(ContextCompat.getColor(getContext(), COLORS[(mIndex - 1) % COLORS.length]));
    }

    private void setupButtons() {
        Drawable iconGreen = ResourcesUtil
                .getDrawableWithTint(getContext(), R.drawable.ic_done_white_24dp,
                        R.color.light_green_500);
        Drawable iconRed = ResourcesUtil
                .getDrawableWithTint(getContext(), R.drawable.ic_clear_white_24dp,
                        R.color.bleeding_red);

        mAnswerTrueButton
                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, iconGreen, null, null);
        mAnswerFalseButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, iconRed, null, null);
    }

    @OnClick(R.id.quiz_answer_true)
    public void onAnswerTrue() {
        if (!answered) {
            answered = true;
            answer = true;
            SetButtonVisibility();
        }
    }

    @OnClick(R.id.quiz_answer_false)
    public void onAnswerFalse() {
        if (!answered) {
            answered = true;
            answer = false;
            SetButtonVisibility();
        }
    }

    @OnClick(R.id.quiz_question_next)
    public void onNextClick() {
        // Each Next tap after answering posts again, carrying this question's index and the chosen
        // answer.
        if (answered)
            EventBus.getDefault().post(new QuizAnswerEvent(mIndex, answer));
    }

    /**
     * Because the subscription is sticky, the latest points event already posted is delivered as
     * soon as register runs, so the header shows the current score even on a freshly created page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPointsUpdate(QuizPointsUpdateEvent event) {
        mPointsTextView.setText(String.format(getContext().getString(R.string.quiz_header_score), event.getPoints()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens after onCreateView, so mPointsTextView is bound when events arrive;
        // onStop unregisters to stop updates while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void SetButtonVisibility() {
        // Green when the chosen answer equals the stored correct value, red otherwise.
        if (answer == mCorrect) {
            mQuestionDescription.setTextColor(getResources().getColor(R.color.light_green_500));
        } else {
            mQuestionDescription.setTextColor(getResources().getColor(R.color.bleeding_red));
        }

        mQuizAnswers.setVisibility(View.GONE);
        mQuizDescription.setVisibility(View.VISIBLE);
    }
}
