/*
 * Builds the jantari grid: each cell shows one number and an amount field watched by the
 * fragment's TextWatcher. Every holder, when created, registers its number view and field in
 * JantariFragment.jantariViewmodels. The item view cache equals the list size, so views stay with
 * their cells. A new adapter clears that shared list first.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.JantariViewmodel;
import com.bridanix.R;
import com.bridanix.TabFragments.JantariFragment;

import java.util.List;

/**
 * The jantari grid: one number with an amount field per cell, each field watched by the fragment.
 * Every cell keeps its own views for the life of the grid (none is recycled), and each is listed
 * once in JantariFragment.jantariViewmodels, which the fragment reads when the bet is placed.
 */
public class JantariAdapter extends RecyclerView.Adapter<JantariAdapter.Holder> {
    Context context;
    List<String> list;
    TextWatcher textWatcher;

    public JantariAdapter(Context context, List<String> list, TextWatcher textWatcher) {
        this.context = context;
        this.list = list;
        this.textWatcher = textWatcher;
        // Clearing here keeps a new grid from appending to the cells of an earlier one.
        JantariFragment.jantariViewmodels.clear();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // With a cache as large as the list (100 for the jantari numbers), scrolled-off cells are
        // kept instead of being recycled.
        recyclerView.setItemViewCacheSize(list.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row, parent, false);
        Holder holder = new Holder(view);
        // Attached once at creation, not on each bind, so a field never carries the watcher twice.
        holder.jan_enumber.addTextChangedListener(textWatcher);
        // One entry per created holder, pairing the number's view with its amount field.
        JantariFragment.jantariViewmodels.add(new JantariViewmodel(holder.listCounting, holder.jan_enumber));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only the number is bound; the typed amount stays in the field.
        holder.listCounting.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView listCounting;
        EditText jan_enumber;

        public Holder(View itemView) {
            super(itemView);
            listCounting = itemView.findViewById(R.id.listCounting);
            jan_enumber = itemView.findViewById(R.id.jan_enumber);
        }
    }
}
