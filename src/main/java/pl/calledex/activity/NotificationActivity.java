/*
 * Lists notification settings in a vertical RecyclerView that an adapter fills from
 * NotificationService.list(). Item clicks arrive as NotificationItemClickEvent on the default
 * EventBus, which this activity receives only between onStart and onStop. Each event opens the
 * details screen for that notification's type. When that screen returns RESULT_OK, the list is
 * rebuilt so that saved changes appear.
 */
package pl.calledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.components.notification.NotificationsAdapter;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.event.NotificationItemClickEvent;
import pl.calledex.service.NotificationService;

public class NotificationActivity extends AbstractActivity {
    private NotificationService mNotificationService;

    @Bind(R.id.notifications_list)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        // The service has to exist before setupRecycler runs, because that method reads the list
        // from it.
        mNotificationService = new NotificationService(this);
        setupRecycler();
    }

    private void setupRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter and a fresh list are created on every call, so calling this again reloads
        // all rows instead of updating single ones.
        mRecyclerView.setAdapter(new NotificationsAdapter(this, mNotificationService.list()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDetails(NotificationItemClickEvent event) {
        Intent intent = new Intent(this, NotificationDetailsActivity.class);
        // Only the enum name is passed. NotificationDetailsActivity turns it back into a type with
        // valueOf, so both sides must use the same extra key and the exact name.
        intent.putExtra(IntentArgument.NOTIFICATION_TYPE.name(), event.getModel().getType().name());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setupRecycler();
        }
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_notifications;
    }

    @Override
    protected int getMenuResource() {
        return 0;
    }

    @Override
    protected boolean handleOptionsItemSelected(int itemId) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
