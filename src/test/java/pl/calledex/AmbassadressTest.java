/*
 * Robolectric tests of AmbassadressActivity run against the stub server that AppTest starts. They
 * cover sending an invitation and seeing it counted and listed as waiting on the sent tab, and the
 * status tab after the invitee registers. They also cover the refusal of a repeated email, a late
 * answer after the screen was left, and how SendedAdapter rebinds a reused row. Each screen test
 * first signs up a fresh user through open.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.calledex.activity.ambassadress.AmbassadressActivity;
import pl.calledex.components.sended.SendedAdapter;
import pl.calledex.model.auth.RegisterData;
import pl.calledex.model.invitation.Invitation;
import pl.calledex.service.gson.GsonService;
import pl.calledex.service.rest.AuthService;
import pl.calledex.service.rest.RetrofitService;

public class AmbassadressTest extends AppTest {

    /**
     * Signs up a new user with no cycle data, then opens the screen on the tab given as the string
     * extra "selectTab".
     */
    private AmbassadressActivity open(String tab) throws Exception {
        signUp(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmbassadressActivity.class);
        intent.putExtra("selectTab", tab);
        return start(AmbassadressActivity.class, intent);
    }

    /**
     * The click helper runs the main looper before and after the press, so the typed values are in
     * place when the invite handler reads them.
     */
    private static void invite(AmbassadressActivity activity, String email) {
        type(activity, R.id.invite_firstname, "Ola");
        type(activity, R.id.invite_email, email);
        click(activity, R.id.invite_button);
    }

    private static String text(AmbassadressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void invitationIsSentAndListedAsWaitingUntilTheInviteeJoins() throws Exception {
        AmbassadressActivity activity = open("0");
        invite(activity, "ola@example.com");
        // Sending is asynchronous, so the test waits for the activity's counter before checking
        // the waiting list.
        idleUntil(() -> activity.totalInvitation == 1);
        assertEquals(1, activity.mInvitation_waiting.size());

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The list of the sent tab exists only after the tab is selected and the looper has run.
        idleUntil(() -> activity.findViewById(R.id.sended_list) != null);
        // The "waiting" header and the invitation.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.sended_list)).getAdapter().getItemCount());

        // The invitee registers: the status tab counts her as accepted.
        RegisterData data = new RegisterData();
        data.setFirstName("Ola");
        data.setLastName("Lis");
        data.setEmail("ola@example.com");
        data.setPassword(PASSWORD);
        data.setBirthDate(new org.joda.time.LocalDate(2001, 2, 3));
        // The invitee signs up directly through the REST service, synchronously, outside any
        // screen, using the invited email.
        RetrofitService.createService(AuthService.class).register(data).execute();
        // A new screen is built from a copy of the first screen's intent with only the tab changed
        // to "1". Its status data therefore comes fresh from the server.
        AmbassadressActivity status = start(AmbassadressActivity.class,
                new Intent(activity.getIntent()).putExtra("selectTab", "1"));
        // Waits for both the field and the shown text, so neither assertion races the load.
        idleUntil(() -> status.acceptedInvitation == 1 && text(status, R.id.status_acceptedinvitation).equals("1"));
        assertEquals(1, ((TabLayout) status.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        // The total still reads 1: acceptance moves the invitation between states without adding
        // one.
        assertEquals("1", text(status, R.id.status_allinvitation));
    }

    @Test
    public void secondInvitationToTheSameEmailIsRefused() throws Exception {
        AmbassadressActivity activity = open("0");
        invite(activity, "ala@example.com");
        idleUntil(() -> activity.totalInvitation == 1);
        invite(activity, "ala@example.com");
        // The error view is looked up once and then polled until it becomes visible.
        TextView error = activity.findViewById(R.id.error);
        idleUntil(() -> visible(error));
        assertEquals(activity.getString(R.string.invite_userreciveinvitation), error.getText().toString());
        // The refused invitation leaves the count unchanged.
        assertEquals(1, activity.totalInvitation);
    }

    @Test
    public void leavingBeforeTheInviteIsAnsweredDropsTheAnswer() throws Exception {
        AmbassadressActivity activity = open("0");
        invite(activity, "iza@example.com");
        idleUntil(() -> activity.totalInvitation == 1);
        // The server holds its answers while the second invite is sent and the screen is
        // destroyed. The held answer is then run on the main looper. The test passes if handling
        // it on a destroyed screen throws nothing.
        answerAfter(() -> {
            invite(activity, "ula@example.com");
            leave(activity);
        });
    }

    @Test
    public void aRecycledApprovedRowShowsNoSendTime() {
        // Each invitation's created_at is set to the current moment, so both rows carry a send
        // time that could be shown.
        Invitation waiting = GsonService.create().fromJson(
                "{'firstName': 'Iza', 'email': 'iza@example.com', 'created_at': '" + DateTime.now() + "'}", Invitation.class);
        Invitation approved = GsonService.create().fromJson(
                "{'firstName': 'Ula', 'email': 'ula@example.com', 'created_at': '" + DateTime.now() + "'}", Invitation.class);
        // One waiting and one approved invitation give four rows, each list headed by its own
        // section row.
        SendedAdapter adapter = new SendedAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(waiting)), new ArrayList<>(Arrays.asList(approved)));
        // Rows: waiting header, Iza, approved header, Ula.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        // The same holder is bound first to Iza's waiting row and then to Ula's approved row, as a
        // recycled view would be.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 3);
        // The date texts must be emptied, not left over from Iza's binding.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.readabledate)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.readabledatelabel)).getText().toString());
    }
}
