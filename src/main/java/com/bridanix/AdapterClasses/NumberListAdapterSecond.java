/*
 * Lists game numbers as tappable rows and narrows them by a typed query. Every search scans
 * listFull and writes its matches into the shown list. Taps go to the caller's listener, with the
 * row position in the tapped view's tag.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.GameNumberModel;
import com.bridanix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows numbers as tappable rows. Filtering empties and refills the list the constructor was given.
 */
public class NumberListAdapterSecond extends RecyclerView.Adapter<NumberListAdapterSecond.Holder> implements Filterable {
    Context context;
    public List<GameNumberModel> list;
    View.OnClickListener onClickListener;
    GameNumberModel model;
    private List<GameNumberModel> listFull;

    public NumberListAdapterSecond(Context context, List<GameNumberModel> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        // Copied once here; later changes to list do not reach it, so each search starts from the
        // rows given at construction.
        listFull = new ArrayList<>(list);
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.set_value_betting_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        model = list.get(position);
        String number = String.valueOf(model.getNumber());
        holder.txt_number.setText(number);

        holder.selectLayout.setOnClickListener(onClickListener);
        // The tag carries this row's position to the shared listener and is set again on each
        // bind, since views are recycled.
        holder.selectLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_number;
        LinearLayout selectLayout;

        public Holder(View itemView) {
            super(itemView);
            txt_number = itemView.findViewById(R.id.numberBetting);
            selectLayout = itemView.findViewById(R.id.selectLayout);
        }
    }


    @Override
    public Filter getFilter() {
        return numberFilter;
    }

    private Filter numberFilter = new Filter() {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            List<GameNumberModel> filteredList = new ArrayList<>();

            // A null or empty query brings back every row from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (GameNumberModel item : listFull) {
                    // Keeps rows whose number contains the trimmed query, ignoring case, and skips
                    // rows with empty number text. For example, " 7 " becomes "7" and keeps "7",
                    // "17" and "70"; a query of spaces alone trims to "" and keeps every non-empty
                    // number.
                    if (String.valueOf(item.getNumber()).toLowerCase().contains(filterPattern) && String.valueOf(item.getNumber()).length() != 0) {
                        filteredList.add(item);
                    }
                }
            }
            Filter.FilterResults results = new Filter.FilterResults();
            results.values = filteredList;
            // Only values is filled; count stays unset, and publishResults reads values alone.
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Cleared before the results are copied in, so after a search the shown list holds
            // exactly the matches.
            list.clear();
            try {
                list.addAll((List) results.values);
                notifyDataSetChanged();
            } catch (Exception e) {

            }

        }
    };
}
