/*
 * Shows one card per market with its times, result and a status line built from the active status,
 * and hides the play button for a pending member. The card and the chart icon both send clicks to
 * the listener passed in, each tagged with its position. The card also stores itself under the key
 * R.integer.game_list_recycler_position.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.MarketListModel;
import com.bridanix.R;

import java.util.List;

/**
 * One card per market with its times, result and status. Taps on the card and on the chart icon
 * go to the listener, both with the position as tag; the card also carries itself under the key
 * R.integer.game_list_recycler_position, for the shake of a market whose betting is closed. A
 * pending member sees no play button.
 */
public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder> {
    Context context;
    List<MarketListModel> list;
    View.OnClickListener onClickListener;
    /**
     * Compared without regard to case against "pending".
     */
    String memberStatus;

    public MarketListAdapter(Context context, List<MarketListModel> list, View.OnClickListener onClickListener, String memberStatus) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        this.memberStatus = memberStatus;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_raw, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MarketListModel model = list.get(position);
        holder.market_name.setText(model.getMarketName());
        holder.market_open_time.setText(model.getMarketOpenTime());
        holder.market_close_time.setText(model.getMarketCloseTime());
        holder.market_winning_number.setText(model.getMarketResult());
        String status = model.getMarketActiveStatus();
        // Matching ignores case: "active" shows running, "Close" shows closed for today, and any
        // other value shows betting closed.
        if (status.equalsIgnoreCase("active")) {
            holder.market_betting_status_title.setText("Betting is Running");
        } else if (status.equalsIgnoreCase("Close")) {
            holder.market_betting_status_title.setText("Market Closed for Today");
        } else {
            holder.market_betting_status_title.setText("Betting is Closed");
        }
        // Set on every bind, so a reused card never keeps the previous member's visibility.
        holder.playLayout.setVisibility(memberStatus.equalsIgnoreCase("pending") ? View.GONE : View.VISIBLE);

        holder.layout.setOnClickListener(onClickListener);
        // The plain tag gives the listener the position; the keyed tag gives it the card view
        // itself.
        holder.layout.setTag(position);
        holder.layout.setTag(R.integer.game_list_recycler_position, holder.layout);
        // Same listener and position tag as the card, so the listener tells them apart by view.
        holder.img_graph.setOnClickListener(onClickListener);
        holder.img_graph.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView market_name, market_open_time, market_close_time, market_winning_number, market_betting_status_title;
        LinearLayout layout, playLayout;
        ImageView img_graph;

        public Holder(View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_name);
            market_open_time = itemView.findViewById(R.id.market_open_time);
            market_close_time = itemView.findViewById(R.id.market_close_time);
            market_winning_number = itemView.findViewById(R.id.market_winning_number);
            market_betting_status_title = itemView.findViewById(R.id.market_betting_status_title);
            layout = itemView.findViewById(R.id.game_list_linear_layout);
            playLayout = itemView.findViewById(R.id.playLayout);
            img_graph = itemView.findViewById(R.id.img_graph);
        }
    }
}
