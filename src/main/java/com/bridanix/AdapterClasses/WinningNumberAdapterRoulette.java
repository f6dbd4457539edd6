/*
 * Turns a list of WinningNumberModelRoulette results into rows of roulette_winning_number_row, one
 * per result, in list order. The holder looks up the date, time and number views once.
 * onBindViewHolder copies the model's three strings into them unchanged.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.WinningNumberModelRoulette;
import com.bridanix.R;

import java.util.List;

/**
 * Shows one read-only row per declared result: its date, time and number.
 */
public class WinningNumberAdapterRoulette extends RecyclerView.Adapter<WinningNumberAdapterRoulette.Holder> {
    /**
     * Has to be non-null, because getItemCount reads its size without a check.
     */
    List<WinningNumberModelRoulette> list;
    Context context;

    public WinningNumberAdapterRoulette(List<WinningNumberModelRoulette> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roulette_winning_number_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each row shows the result's date, time and number exactly as the model holds them, so
        // the list's order is the display order.
        WinningNumberModelRoulette model = list.get(position);
        holder.winnigDateRoulette.setText(model.getWinnningDate());
        holder.winnigTimeRoulette.setText(model.getWinningTime());
        holder.winnigNumberRoulette.setText(model.getWinningNumber());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView winnigDateRoulette, winnigTimeRoulette, winnigNumberRoulette;

        public Holder(View itemView) {
            super(itemView);
            winnigDateRoulette = itemView.findViewById(R.id.winnigDateRoulette);
            winnigTimeRoulette = itemView.findViewById(R.id.winnigTimeRoulette);
            winnigNumberRoulette = itemView.findViewById(R.id.winnigNumberRoulette);
        }
    }
}
