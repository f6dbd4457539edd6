/*
 * Turns a list of TransectionHistoryModel records into rows of transection_history_row, one row
 * per record. Each holder finds its five TextViews once. onBindViewHolder then writes the record's
 * title, amount, update date, number and transaction id into them as plain text. The adapter keeps
 * the caller's list, so its size and order are exactly what the rows show.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.TransectionHistoryModel;
import com.bridanix.R;

import java.util.List;

/**
 * Shows one read-only row per wallet transaction, bet or win: its title, amount, date, number and
 * transaction id.
 */
public class TransectionHistoryAdapter extends RecyclerView.Adapter<TransectionHistoryAdapter.Holder> {
    Context context;
    /**
     * Has to be non-null, because getItemCount reads its size directly.
     */
    List<TransectionHistoryModel> list;

    public TransectionHistoryAdapter(Context context, List<TransectionHistoryModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transection_history_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Nothing is formatted here; each view shows its getter's string as given.
        TransectionHistoryModel model = list.get(position);
        holder.transection_title.setText(model.getTitle());
        holder.history_bat_amount.setText(model.getTransaction_amount());
        // The date view gets getTransaction_update_date, even though the view is named for a bet
        // date.
        holder.history_bat_date.setText(model.getTransaction_update_date());
        holder.history_bat_number.setText(model.getBat_number());
        holder.history_trasection_id.setText(model.getTransaction_id());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView transection_title, history_bat_amount, history_bat_date, history_bat_number, history_trasection_id;

        public Holder(View itemView) {
            super(itemView);
            transection_title = itemView.findViewById(R.id.transection_title);
            history_bat_amount = itemView.findViewById(R.id.history_bat_amount);
            history_bat_date = itemView.findViewById(R.id.history_bat_date);
            history_bat_number = itemView.findViewById(R.id.history_bat_number);
            history_trasection_id = itemView.findViewById(R.id.history_trasection_id);
        }
    }
}
