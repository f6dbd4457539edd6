/*
 * Shows star line game names beside their rates, one row per model, taking both texts straight
 * from the model; rows have no click handling.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.StarLineRateModel;
import com.bridanix.R;

import java.util.List;

public class StarLineRateAdapter extends RecyclerView.Adapter<StarLineRateAdapter.Holder> {
    Context context;
    List<StarLineRateModel> list;
    StarLineRateModel model;

    public StarLineRateAdapter(Context context, List<StarLineRateModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public StarLineRateAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_rate_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(StarLineRateAdapter.Holder holder, int position) {
        // Both texts are set on each bind, so a recycled row never keeps the previous name or
        // rate.
        model = list.get(position);
        if (list != null) {
            holder.gameName.setText(model.getGameName());
            holder.gameRate.setText(model.getGameRate());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView gameName, gameRate;

        /**
         * Finds the two text views once per created row.
         */
        public Holder(View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.gameName);
            gameRate = itemView.findViewById(R.id.gameRate);
        }
    }

}
