/*
 * Turns a list of notifications into a RecyclerView list of section headers and rows, and posts an
 * event when a row is tapped. The constructor sorts the input and builds one flat item list. It
 * inserts an active or an inactive header before the first notification of each kind, and the
 * adapter only reads that list by position afterwards. Each item's Type ordinal doubles as its
 * view type, which is how onCreateViewHolder and onBindViewHolder agree on which holder a position
 * uses.
 */
package pl.calledex.components.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import pl.calledex.R;
import pl.calledex.model.event.NotificationItemClickEvent;
import pl.calledex.model.notification.Notification;
import pl.calledex.util.ResourcesUtil;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<RecyclerItem> mItems = new ArrayList<>();
    private Context mContext;

    enum Type {
        HEADER,
        ITEM
    }

    public NotificationsAdapter(Context context, ArrayList<Notification> notifications) {
        // Sorts the caller's list in place, using Notification's own ordering. Each flag lets its
        // header appear at most once, just before the first notification of that kind. For
        // example, sorted [A active, B active, C inactive] gives [active header, A, B, inactive
        // header, C], and an empty list gives no items and no headers.
        Collections.sort(notifications);
        boolean activeHeaderAdded = false;
        boolean inactiveHeaderAdded = false;
        for (final Notification notification : notifications) {
            if (!activeHeaderAdded && notification.isActive()) {
                mItems.add(new RecyclerItem(Type.HEADER, context.getString(R.string.notifications_header_active)));
                activeHeaderAdded = true;
            }
            if (!inactiveHeaderAdded && !notification.isActive()) {
                mItems.add(new RecyclerItem(Type.HEADER, context.getString(R.string.notifications_header_inactive)));
                inactiveHeaderAdded = true;
            }
            mItems.add(new RecyclerItem(Type.ITEM, ResourcesUtil.getNotificationLabel(context, notification.getType()), notification));
        }
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a Type ordinal from getItemViewType, and any value other than HEADER's
        // ordinal builds an item row.
        if (Type.HEADER.ordinal() == viewType) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.notification_list_header, parent, false);
            return new HeaderHolder(header);
        } else {
            View item = LayoutInflater.from(mContext).inflate(R.layout.notification_list_item, parent, false);
            return new ItemHolder(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecyclerItem item = mItems.get(position);
        // The casts hold because the holder was created from this same item's type through
        // getItemViewType.
        if (item.type.equals(Type.HEADER)) {
            HeaderHolder header = (HeaderHolder) holder;
            header.root.setText(item.label);
        } else {
            ItemHolder element = (ItemHolder) holder;
            element.label.setText(item.label);
            element.sound.setVisibility(item.notification.isSound() ? View.VISIBLE : View.GONE);
            element.vibration.setVisibility(item.notification.isVibration() ? View.VISIBLE : View.GONE);
            // A new listener is set on every bind, so a recycled row posts the notification it
            // currently shows, through the default EventBus.
            element.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new NotificationItemClickEvent(item.notification));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Header entries leave notification null. Only ITEM entries carry one, and onBindViewHolder
     * reads it only for those.
     */
    class RecyclerItem {

        Type type;
        String label;
        Notification notification;

        public RecyclerItem(Type type, String label) {
            this.type = type;
            this.label = label;
        }

        public RecyclerItem(Type type, String label, Notification notification) {
            this.type = type;
            this.label = label;
            this.notification = notification;
        }

    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView root;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The root view of the header layout must be a TextView for this cast to succeed.
            root = (TextView) itemView;
        }

    }

    class ItemHolder extends RecyclerView.ViewHolder {

        View root;
        TextView label;
        View sound;
        View vibration;

        public ItemHolder(View itemView) {
            super(itemView);
            root = itemView;
            label = ButterKnife.findById(itemView, R.id.label);
            sound = ButterKnife.findById(itemView, R.id.sound);
            vibration = ButterKnife.findById(itemView, R.id.vibration);
        }

    }

}
