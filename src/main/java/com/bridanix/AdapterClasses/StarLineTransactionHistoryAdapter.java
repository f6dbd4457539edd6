/*
 * Turns a list of StarLineTrasactionHistoryModel records into rows of star_line_transaction_row,
 * one row per record. The holder looks up its five TextViews once, when the row is inflated.
 * onBindViewHolder copies the record's string getters straight into those views, with no
 * formatting or checks. The list is kept by reference, so later changes by the caller only show
 * after a notify call.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.StarLineTrasactionHistoryModel;
import com.bridanix.R;

import java.util.List;

/**
 * Shows one read-only row per star line bet: its game, amount, date, number and transaction id.
 */
public class StarLineTransactionHistoryAdapter extends RecyclerView.Adapter<StarLineTransactionHistoryAdapter.Holder> {
    /**
     * Has to be non-null, because getItemCount reads its size with no check.
     */
    List<StarLineTrasactionHistoryModel> list;
    Context context;

    public StarLineTransactionHistoryAdapter(List<StarLineTrasactionHistoryModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_transaction_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StarLineTrasactionHistoryModel model = list.get(position);
        // Every value is shown exactly as the model holds it. Amounts and dates are not parsed or
        // reformatted here.
        holder.star_transection_title.setText(model.getGame_name());
        holder.star_history_bat_amount.setText(model.getTransaction_amount());
        holder.star_history_bat_date.setText(model.getBat_date());
        holder.star_history_bat_number.setText(model.getBat_number());
        holder.star_history_trasection_id.setText(model.getTransaction_id());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView star_transection_title, star_history_bat_amount, star_history_bat_date, star_history_bat_number, star_history_trasection_id;

        /**
         * These lookups run once per holder, not on every bind, so recycled rows reuse the same
         * view references.
         */
        public Holder(View itemView) {
            super(itemView);
            star_transection_title = itemView.findViewById(R.id.star_transection_title);
            star_history_bat_amount = itemView.findViewById(R.id.star_history_bat_amount);
            star_history_bat_date = itemView.findViewById(R.id.star_history_bat_date);
            star_history_bat_number = itemView.findViewById(R.id.star_history_bat_number);
            star_history_trasection_id = itemView.findViewById(R.id.star_history_trasection_id);
        }
    }
}
