/*
 * Shows the numbers picked for an open game, one row each, with one shared amount on every row and
 * a delete icon. The delete icon passes its row's position in a tag to the caller's listener.
 * setData replaces both the rows and the amount, then redraws.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.GameNumberModel;
import com.bridanix.R;

import java.util.ArrayList;
import java.util.List;

public class OpenGameListAdapter extends RecyclerView.Adapter<OpenGameListAdapter.Holder> {
    List<GameNumberModel> list = new ArrayList<>();
    Context context;
    /**
     * One amount for all rows; it stays null until setData is called.
     */
    String amount;
    View.OnClickListener onClickListener;

    public OpenGameListAdapter(List<GameNumberModel> list, Context context, View.OnClickListener onClickListener) {
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_game_list_row, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.number.setText(String.valueOf(list.get(position).getNumber()));
        holder.amount.setText(amount);
        holder.deleteMultiList.setOnClickListener(onClickListener);
        // The tag tells the listener which row's delete icon was tapped; it is reset on each bind
        // because views are recycled.
        holder.deleteMultiList.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<GameNumberModel> list, String amount) {
        // Keeps the given list itself, not a copy, so later changes by the caller appear after the
        // next redraw.
        this.list = list;
        this.amount = amount;
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView number, amount;
        ImageView deleteMultiList;

        public Holder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            amount = itemView.findViewById(R.id.amount);
            deleteMultiList = itemView.findViewById(R.id.deleteMultiList);
        }
    }

}
