/*
 * Robolectric tests of the quiz: the level launcher, answering page by page, the completion
 * dialog, and progress saved to the stub backend and read back. openLevelOne opens quiz 101 at
 * level 1, page and answer drive the current ViewPager page, and launcher waits until the header
 * shows an expected level and score. levelOne asks the server directly, so stored results are
 * checked apart from the UI. All tests share the static server, and the launcher holds that
 * server's backend lock while it starts.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.calledex.activity.quiz.QuizActivity;
import pl.calledex.activity.quiz.QuizLauncherActivity;
import pl.calledex.components.QuizLauncherItem;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.quiz.Quiz;
import pl.calledex.service.rest.QuizService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.stub.Backend;

public class QuizTest extends AppTest {

    private QuizActivity openLevelOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
        intent.putExtra(IntentArgument.QUIZ_ID.name(), 101);
        intent.putExtra(IntentArgument.QUIZ_LEVEL.name(), 1);
        QuizActivity activity = start(QuizActivity.class, intent);
        idleUntil(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter() != null);
        return activity;
    }

    private static View page(QuizActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // instantiateItem for the current position returns the fragment the adapter already holds
        // for that page, so its view is the page being shown.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static void answer(QuizActivity activity, boolean value) {
        View page = page(activity);
        click(page.findViewById(value ? R.id.quiz_answer_true : R.id.quiz_answer_false));
        click(page.findViewById(R.id.quiz_question_next));
    }

    /**
     * Opens the launcher and waits until its header shows that level and those points.
     */
    private static QuizLauncherActivity launcher(int level, int points) {
        QuizLauncherActivity launcher;
        // The list arrives after the screen is shown, as on a device: Robolectric's setup runs the
        // looper between the lifecycle steps, so the server waits until then.
        synchronized (server.getBackend()) {
            launcher = start(QuizLauncherActivity.class);
        }
        // The expected text joins both header views with ", " exactly as header() does; for
        // example, level 1 with 0 points gives "Poziom: 1, Punkty: 0".
        String header = "Poziom: " + level + ", Punkty: " + points;
        idleUntil(() -> header(launcher).equals(header));
        return launcher;
    }

    private static String header(QuizLauncherActivity launcher) {
        return ((TextView) launcher.findViewById(R.id.quiz_header_level)).getText() + ", "
                + ((TextView) launcher.findViewById(R.id.quiz_header_points)).getText();
    }

    private Quiz levelOne() throws Exception {
        // Calls the app's own Retrofit QuizService synchronously with execute() and takes the
        // first quiz in the body, giving the state the server stored.
        return RetrofitService.createService(RuntimeEnvironment.getApplication(), QuizService.class).get(101).execute().body().get(0);
    }

    @Test
    public void launcherShowsTheLevelAndOpensItsQuiz() throws Exception {
        signUp(null);
        QuizLauncherActivity activity = launcher(1, 0);
        List<QuizLauncherItem> items = viewsOf(activity.getWindow().getDecorView(), QuizLauncherItem.class);
        // Ten launcher items are drawn; index 0 is level 1 and index 1 is level 2.
        assertEquals(10, items.size());
        // Level 2 is not reached yet: a tap does nothing.
        click(items.get(1).findViewById(R.id.text));
        // peek leaves the queue untouched, so a null here means the tap on the locked level
        // started nothing.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        click(items.get(0).findViewById(R.id.text));
        Intent quiz = awaitStarted(activity, QuizActivity.class);
        assertEquals(101, quiz.getIntExtra(IntentArgument.QUIZ_ID.name(), 0));
    }

    @Test
    public void answeringEveryQuestionCompletesTheLevel() throws Exception {
        signUp(null);
        QuizActivity activity = openLevelOne();
        answer(activity, true);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The first true answer scores 1, yet three true answers end at 2 points, so not every
        // true answer is correct.
        assertEquals("Wynik: 1", ((TextView) page(activity).findViewById(R.id.quiz_header_points)).getText().toString());
        answer(activity, true);
        answer(activity, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Poziom ukończony. Zdobyte punkty: 2.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button saves the finished level and closes the quiz; the server then
        // reports it completed with 2 points.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);
        Quiz quiz = levelOne();
        assertTrue(quiz.isCompleted());
        assertEquals(2, quiz.getPoints());
        // A freshly started launcher, loaded from the server, now shows level 2 with the 2 points.
        launcher(2, 2);
    }

    @Test
    public void anAbortedLevelResumesAndCanBeCompleted() throws Exception {
        signUp(null);
        QuizActivity activity = openLevelOne();
        answer(activity, true);
        // Going back asks for confirmation; the negative button leaves while keeping the progress,
        // stored as 1 question done and 1 point.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(activity::isFinishing);
        Quiz quiz = levelOne();
        assertEquals(1, quiz.getProgress());
        assertEquals(1, quiz.getPoints());

        // The launcher behind the resumed quiz takes its result; so does a newly loaded one.
        QuizLauncherActivity launcher = launcher(1, 1);
        QuizActivity resumed = openLevelOne();
        // The resumed quiz opens on page 1, where the stored progress stopped.
        assertEquals(1, ((ViewPager) resumed.findViewById(R.id.view_pager)).getCurrentItem());
        answer(resumed, true);
        answer(resumed, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(resumed::isFinishing);
        // The launcher started before the resumed quiz updated its header from the quiz's result,
        // without reloading.
        assertEquals("Poziom: 2, Punkty: 2", header(launcher));
        launcher(2, 2);
    }

    @Test
    public void aRefusedSaveHidesTheProgressAndKeepsTheQuizOpen() throws Exception {
        signUp(null);
        QuizActivity activity = openLevelOne();
        answer(activity, true);
        answer(activity, true);
        answer(activity, true);
        // The account is gone from the server, which refuses the save.
        Field users = Backend.class.getDeclaredField("mUsers");
        // mUsers is private in Backend, so reflection opens it; removing this test's email makes
        // the server refuse the save.
        users.setAccessible(true);
        ((Map<?, ?>) users.get(server.getBackend())).remove(mEmail);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the refusal the progress indicator is hidden again, and the quiz stays open.
        idleUntil(() -> !visible(activity.findViewById(R.id.progress)));
        assertFalse(activity.isFinishing());
    }
}
