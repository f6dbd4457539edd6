/*
 * Lists markets with their time, date, winning number, status and a live countdown per row. Each
 * bind works out how much of the market's duration is left, restarts the holder's timer with that
 * time, and the timer rewrites the row's countdown text once a second. Every created holder is
 * kept in holders so all running timers can be cancelled together. Taps on a row go to the
 * caller's listener with the position in the tag.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.StarLineMarketModel;
import com.bridanix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows one row per market, each with a countdown held by its holder. A timer stops when it
 * finishes, when its holder is bound to another row, or when the adapter leaves its list.
 */
public class StarLineMarketAdapter extends RecyclerView.Adapter<StarLineMarketAdapter.Holder> {

    Context context;
    List<StarLineMarketModel> list;
    View.OnClickListener onClickListener;
    StarLineMarketModel model;
    String activeStatus;
    /**
     * When the list arrived: each countdown runs from the market's duration less the time since.
     */
    long createdAt = SystemClock.elapsedRealtime();
    /**
     * Every holder created, kept so onDetachedFromRecyclerView can reach timers of rows that are
     * off screen.
     */
    List<Holder> holders = new ArrayList<>();

    public StarLineMarketAdapter(Context context, List<StarLineMarketModel> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_market_row, parent, false);
        Holder holder = new Holder(view);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        model = list.get(position);
        if (list != null) {
            // The duration is read as minutes; for example, 90 gives 5,400,000 ms, less the time
            // since the list arrived.
            long millisecond = TimeUnit.MINUTES.toMillis(model.getDuration()) - (SystemClock.elapsedRealtime() - createdAt);

            // a recycled holder may still run the timer of its previous row
            if (holder.counttimer != null) {
                holder.counttimer.cancel();
            }
            // Ticks every 1000 ms. A time already used up, zero or less, makes CountDownTimer
            // finish at once and clear the text.
            holder.counttimer = new CountDownTimer(millisecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Hours, minutes within the hour and seconds within the minute: 3,725,000 ms
                    // gives 1 h, 62 min mod 60 = 2 and 3,725 - 3,720 = 5 s, shown as "01 : 02 :
                    // 05". Hours are not wrapped, so 100 hours or more print three digits.
                    String hms = String.format(Locale.ENGLISH, "%02d : %02d : %02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    holder.timerRouletteMarket.setText(hms);
                }


                @Override
                public void onFinish() {
                    // An ended countdown shows nothing rather than zeros.
                    holder.timerRouletteMarket.setText("");
                }
            }.start();
            holder.bettingTime.setText(model.getMarket_time());
            holder.bettingDate.setText(model.getMarket_date());
            holder.starLineWinningNumber.setText(model.getWinningNumberStarLine());

            activeStatus = model.getActive_status();
            // Matched ignoring case: active shows "Active" and close shows "Closed"; any other
            // value leaves the status view with the text it already had.
            if (activeStatus.equalsIgnoreCase("active")
                    || activeStatus.equalsIgnoreCase("Active")) {
                holder.starLineGameStatus.setText("Active");
            } else if (activeStatus.equalsIgnoreCase("close")
                    || activeStatus.equalsIgnoreCase("Close")) {
                holder.starLineGameStatus.setText("Closed");
            }


        }
        holder.layout.setOnClickListener(onClickListener);
        holder.layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private void timer() {
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Holders without a timer are skipped; the rest are cancelled so no countdown keeps
        // writing to views.
        for (Holder holder : holders) {
            if (holder.counttimer != null) {
                holder.counttimer.cancel();
            }
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * The countdown for the row this holder last showed; replaced on each bind.
         */
        CountDownTimer counttimer;
        TextView bettingTime, bettingDate, starLineWinningNumber, starLineGameStatus, timerRouletteMarket;
        RelativeLayout layout;

        public Holder(View itemView) {
            super(itemView);
            bettingTime = itemView.findViewById(R.id.bettingTime);
            bettingDate = itemView.findViewById(R.id.bettingDate);
            starLineWinningNumber = itemView.findViewById(R.id.starLineWinningNumber);
            starLineGameStatus = itemView.findViewById(R.id.starLineGameStatus);
            timerRouletteMarket = itemView.findViewById(R.id.timerRouletteMarket);
            layout = itemView.findViewById(R.id.startLineTopLayout);
        }
    }

}
