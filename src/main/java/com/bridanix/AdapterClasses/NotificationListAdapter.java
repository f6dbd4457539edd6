/*
 * Binds NotificationListModel items to a RecyclerView with two view types: a notification row and
 * a spinner row. getItemViewType picks the type from each item's type string. onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills only real rows and leaves the spinner
 * untouched. Because the list is shared by reference through setData, a caller that changes it
 * afterwards has to call a notify method itself before the RecyclerView sees the change.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.NotificationListModel;
import com.bridanix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification rows, and a progress row for the "load" placeholder at the end of the list. It keeps
 * the caller's list, so a placeholder appended after setData is shown too.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_ROW = 0, TYPE_LOAD = 1;
    Context context;
    View.OnClickListener onClickListener;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called instead of
     * throwing on a null list.
     */
    List<NotificationListModel> list = new ArrayList<>();

    public NotificationListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public void setData(List<NotificationListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact text "load" gives TYPE_LOAD. A null type or "Load" counts as a normal
        // row, since "load".equals(x) is false for both.
        return "load".equals(list.get(position).getType()) ? TYPE_LOAD : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOAD) {
            // The spinner row has no fields to bind, so a bare anonymous ViewHolder is enough. The
            // empty braces are needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.progressbar_raw, parent, false)) { };
        }
        return new Holder(inflater.inflate(R.layout.notification_list_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spinner holders fail this check and are left as inflated, so the model at that position
        // is never read.
        if (holder instanceof Holder) {
            NotificationListModel model = list.get(position);
            ((Holder) holder).notificationtitle.setText(model.getTitle());
            ((Holder) holder).notificationcontent.setText(model.getContent());
            ((Holder) holder).notificationdate.setText(model.getDate());
            // One listener is shared by every row. It receives the clicked itemView, not the
            // position or the model, so the receiver must work out which notification was tapped
            // from the view.
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView notificationtitle, notificationcontent, notificationdate;

        Holder(View itemView) {
            super(itemView);
            notificationtitle = itemView.findViewById(R.id.notificationtitle);
            notificationcontent = itemView.findViewById(R.id.notificationcontent);
            notificationdate = itemView.findViewById(R.id.notificationdate);
        }
    }
}
