/*
 * Lists reminder offsets, one text row for each whole offset between two bounds. The constructor
 * builds the items in descending order. getItem, getCount and getView then read that list instead
 * of the ArrayAdapter's own storage, which stays empty.
 */
package pl.calledex.components.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.calledex.model.notification.ReminderOffsetItem;
import pl.calledex.util.CalendarUtil;

public class ReminderOffsetAdapter extends ArrayAdapter<ReminderOffsetItem> {

    private List<ReminderOffsetItem> mItems = new ArrayList<>();

    public ReminderOffsetAdapter(Context context, int minOffset, int maxOffset) {
        super(context, android.R.layout.simple_list_item_1);
        // Counts down so the largest offset comes first, with both bounds included. For example,
        // min 0 and max 3 gives 3, 2, 1, 0, and a min above the max gives no items.
        for (int o = maxOffset; o >= minOffset; o--) {
            mItems.add(new ReminderOffsetItem(o, CalendarUtil.getNotificationOffsetLabel(getContext(), o)));
        }
    }

    @Override
    public ReminderOffsetItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in, and otherwise inflates the platform's
        // single-line text layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView label = ButterKnife.findById(convertView, android.R.id.text1);
        label.setText(getItem(position).getLabel());
        return convertView;
    }

}
