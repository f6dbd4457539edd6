/*
 * Shows one row per roulette game with its open time, close time and status text, and sends taps
 * on the row's top layout to the caller's listener with the row position in the tag. The status of
 * the row bound most recently is kept in the activeStatus field.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.RouttetGameModel;
import com.bridanix.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouttetGameAdapter extends RecyclerView.Adapter<RouttetGameAdapter.Holder> {
    List<RouttetGameModel> list = new ArrayList<>();
    Context context;
    View.OnClickListener onClickListener;
    RouttetGameModel model;
    String activeStatus;
    Date time24 = null;
    String open_time, close_time;

    public RouttetGameAdapter(Context context, List<RouttetGameModel> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.routtet_list_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        model = list.get(position);
        if (list != null) {
            // The open time, close time and status come from the model and are shown as is, with
            // no mapping to other labels.
            holder.openTime.setText(model.getGameOpenTime());
            holder.closeTime.setText(model.getGameCloseTime());
            activeStatus = model.getGameActiveStatus();
            holder.activeStatus.setText(model.getGameActiveStatus());
        } else if (activeStatus.equalsIgnoreCase("active")
                || activeStatus.equalsIgnoreCase("Active")) {
            Toast.makeText(context, "routtet game open", Toast.LENGTH_SHORT).show();
        } else if (activeStatus.equalsIgnoreCase("close")
                || activeStatus.equalsIgnoreCase("Close")) {
            Toast.makeText(context, "routtet game close", Toast.LENGTH_SHORT).show();
        } else if (activeStatus.equalsIgnoreCase("removed") ||
                activeStatus.equalsIgnoreCase("Removed")) {
            Toast.makeText(context, "routtet game removed", Toast.LENGTH_SHORT).show();
        }

        // The listener and tag are set on every bind because a recycled row may now stand for
        // another position.
        holder.layout.setOnClickListener(onClickListener);
        holder.layout.setTag(position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView openTime, closeTime, activeStatus;
        RelativeLayout layout;

        /**
         * Finds the three text views and the tappable top layout once per created row.
         */
        public Holder(View itemView) {
            super(itemView);
            openTime = itemView.findViewById(R.id.openTime);
            closeTime = itemView.findViewById(R.id.closeTime);
            activeStatus = itemView.findViewById(R.id.activeStatus);
            layout = itemView.findViewById(R.id.routtetTopLayout);
        }
    }

}
