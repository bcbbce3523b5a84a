/*
 * Feeds a RecyclerView with the invitations a user has sent, split into a waiting section and an
 * approved section. The constructor flattens both lists into one list of RecyclerItem rows, each
 * either a HEADER with text or an ITEM with an Invitation. getItemViewType exposes each row's Type
 * ordinal, onCreateViewHolder picks the layout and holder from it, and onBindViewHolder fills that
 * holder from the same row. The rows do not change after construction, except that clear empties
 * them.
 */
package pl.calledex.components.sended;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

import pl.calledex.R;
import pl.calledex.model.invitation.Invitation;

public class SendedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order: an optional waiting header and its items, then an optional approved
     * header and its items, or else the single no-invitation header.
     */
    private ArrayList<RecyclerItem> mItems = new ArrayList<>();
    private Context mContext;

    public SendedAdapter(Context context, ArrayList<Invitation> waiting, ArrayList<Invitation> approved){
        boolean waitingHeaderAdded = false;
        boolean approvedHeaderAdded = false;

        // Sorts the caller's list in place by Invitation's natural order, so the caller also sees
        // the reordered list.
        Collections.sort(waiting);
        for (Invitation invitation : waiting) {
            if (!waitingHeaderAdded) {
                // Added only before the first waiting item, so an empty list gets no header; the
                // text ends with the section size, e.g. three waiting invitations add " (3)".
                mItems.add(new RecyclerItem(Type.HEADER, context.getString(R.string.sended_header_waiting)+" ("+ waiting.size()+")"));
                waitingHeaderAdded = true;
            }
            mItems.add(new RecyclerItem(Type.ITEM, invitation, false));
        }

        Collections.sort(approved);
        for (Invitation invitation : approved) {
            if (!approvedHeaderAdded) {
                mItems.add(new RecyclerItem(Type.HEADER, context.getString(R.string.sended_header_approved)+" ("+ approved.size()+")"));
                approvedHeaderAdded = true;
            }
            mItems.add(new RecyclerItem(Type.ITEM, invitation, true));
        }

        // Both loops ran zero times, so one no-invitation header replaces an empty list; two empty
        // lists give exactly one row.
        if (!waitingHeaderAdded && !approvedHeaderAdded) {
            mItems.add(new RecyclerItem(Type.HEADER, context.getString(R.string.sended_header_no_invitation)));
        }

        mContext = context;
    }

    public void clear(){
        int size = mItems.size();
        mItems.clear();
        // Uses the size captured before clearing, because mItems.size() is zero afterwards and the
        // notified range would be empty.
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the Type ordinal from getItemViewType, so HEADER is 0 and ITEM is 1; any
        // value other than HEADER's gets an item holder.
        if (Type.HEADER.ordinal() == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.sended_list_header, parent, false);
            return new HeaderHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.sended_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItem item = mItems.get(position);

        // Header rows have no Invitation, so only their label is read; the holder cast holds
        // because the view type came from this same row's Type.
        if (item.type.equals(Type.HEADER)) {
            HeaderHolder h = (HeaderHolder) holder;
            h.root.setText(item.label);
        } else {
            ItemHolder h = (ItemHolder) holder;

            h.label.setText(item.label);
            h.separatorsla.setText(" / ");
            h.mail.setText(item.invitation.getEmail());

            // Approved rows show only the pink star; waiting rows show the grey star and the
            // resend icon.
            h.starpink.setVisibility(item.approved ? View.VISIBLE : View.GONE);
            h.stargrey.setVisibility(item.approved ? View.GONE : View.VISIBLE);
            h.resend.setVisibility(item.approved ? View.GONE : View.VISIBLE);

            if (!item.approved) {
                long now = System.currentTimeMillis();
                h.readabledatelabel.setText(mContext.getText(R.string.sended_sended)+" ");
                // Converts the creation time to epoch milliseconds and formats it relative to now,
                // with seconds as the finest unit.
                h.readabledate.setText(DateUtils.getRelativeTimeSpanString(item.invitation.getCreated_at().toDateTime().getMillis(), now, DateUtils.SECOND_IN_MILLIS));
            } else {
                // A recycled row may still hold a waiting row's send time.
                h.readabledatelabel.setText("");
                h.readabledate.setText("");
            }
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

    class ItemHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView starpink;
        ImageView stargrey;
        ImageView resend;
        TextView label;
        TextView separatorsla;
        TextView readabledate;
        TextView readabledatelabel;
        TextView mail;

        public ItemHolder(View v) {
            super(v);
            root = v;
            stargrey = ButterKnife.findById(v, R.id.stargrey);
            starpink = ButterKnife.findById(v, R.id.starpink);
            resend = ButterKnife.findById(v, R.id.resend);
            label = ButterKnife.findById(v, R.id.label);
            separatorsla = ButterKnife.findById(v, R.id.separatorsla);
            readabledate = ButterKnife.findById(v, R.id.readabledate);
            readabledatelabel = ButterKnife.findById(v, R.id.readabledatelabel);
            mail = ButterKnife.findById(v, R.id.mail);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView root;
        public HeaderHolder(View v){
            super(v);
            // The header layout's root must itself be a TextView, or this cast fails.
            root = (TextView) v;
        }
    }

    enum Type {
        HEADER,
        ITEM
    }

    /**
     * HEADER rows use only label; ITEM rows use label (the invitee's first name), invitation and
     * approved.
     */
    class RecyclerItem {
        Type type;
        String label;
        boolean approved;
        Invitation invitation;
        public RecyclerItem(Type type, Invitation invitation, boolean approved) {
            this.type = type;
            this.label = invitation.getFirstName();
            this.invitation = invitation;
            this.approved = approved;
        }
        public RecyclerItem(Type type, String label) {
            this.type = type;
            this.label = label;
            this.approved = false;
        }
    }

}
