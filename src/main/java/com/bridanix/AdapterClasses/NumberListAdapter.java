/*
 * Shows game numbers as rows that the user can mark, keeping the marked models in a selection list
 * that the caller supplies and can read back. Each row passes the caller's click listener its
 * position in a tag, so the listener can hand that position to setselected, which flips membership
 * and redraws. The selection list sits in a static field, so every instance shares the list last
 * given to a constructor or to setData. Filtering searches a snapshot of the rows and rewrites the
 * shown list in place with the matches.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.GameNumberModel;
import com.bridanix.R;

import java.util.ArrayList;
import java.util.List;

public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.Holder> implements Filterable {
    Context context;
    /**
     * The rows now shown. The constructor keeps the caller's list itself, not a copy, so filtering
     * clears and refills the caller's list.
     */
    public List<GameNumberModel> list1 = new ArrayList<>();
    /**
     * Static, so an assignment in the constructor or setData replaces it for every instance;
     * getallSelectedItem returns this same list object.
     */
    public static List<GameNumberModel> selectedlist = new ArrayList<>();
    public static List<GameNumberModel> list = new ArrayList<>();
    View.OnClickListener onClickListener;
    GameNumberModel model;
    public NumberListAdapter.MyFilter mFilter;
    private List<GameNumberModel> mFilteredList;
    private List<GameNumberModel> listFull = new ArrayList<>();


    public NumberListAdapter(Context context, List<GameNumberModel> list, List<GameNumberModel> selectedlist, View.OnClickListener onClickListener) {
        this.context = context;
        list1 = list;
        this.selectedlist = selectedlist;
        this.onClickListener = onClickListener;
        // This is a copy of the list as it was at construction, taken again when the filter is
        // first built. The filter always searches this copy, so later setData calls do not change
        // what filtering draws from.
        mFilteredList = new ArrayList<>(list);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.number_list_raw, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        model = list1.get(position);
        String number = model.getNumber();
        holder.txt_number.setText(number);


        holder.check_select.setOnClickListener(onClickListener);
        holder.layout_Selection.setOnClickListener(onClickListener);

        // The position tag tells the shared listener which row was tapped. It is set on every bind
        // because recycled views move between positions.
        holder.layout_Selection.setTag(position);
        holder.check_select.setTag(position);

        // List.contains uses equals, so an equal but distinct model also counts as selected. Only
        // the background differs between the two states; the text stays black.
        if (selectedlist.contains(list1.get(position))) {
            holder.layout_Selection.setBackground(ContextCompat.getDrawable(context, R.drawable.background_selection));
            holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            holder.layout_Selection.setBackground(ContextCompat.getDrawable(context, R.drawable.background_non_selected));
            holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.black));
        }


    }

    @Override
    public int getItemCount() {
        return list1.size();
    }


    /**
     * Swaps in new rows and redraws them all, keeping the current selection.
     */
    public void setData(List<GameNumberModel> list) {
        list1 = list;
        notifyDataSetChanged();
    }

    public void setData(List<GameNumberModel> list, List<GameNumberModel> selectedlist) {
        this.list1 = list;
        this.selectedlist = selectedlist;
        notifyDataSetChanged();
    }


    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_number;
        CheckBox check_select;
        RelativeLayout layout_Selection;

        public Holder(View itemView) {
            super(itemView);
            txt_number = itemView.findViewById(R.id.txt_number);
            check_select = itemView.findViewById(R.id.check_select);
            layout_Selection = itemView.findViewById(R.id.layout_Selection);
        }
    }


    @Override
    public Filter getFilter() {

        // The filter is built once, from the list shown at that time, and then reused for every
        // later call.
        if (mFilter == null) {
            mFilteredList.clear();
            mFilteredList.addAll(list1);
            // MyFilter keeps mFilteredList itself as its source, so the adapter and the filter
            // share that one list.
            mFilter = new MyFilter(NumberListAdapter.this, mFilteredList);
        }
        return mFilter;
    }


    private static class MyFilter extends Filter {

        private final NumberListAdapter myAdapter;
        private final List<GameNumberModel> originalList;
        /**
         * Reused between searches and cleared at the start of each; publishResults copies out of
         * it.
         */
        private final List<GameNumberModel> filteredList;

        private MyFilter(NumberListAdapter myAdapter, List<GameNumberModel> originalList) {
            this.myAdapter = myAdapter;
            this.originalList = originalList;
            this.filteredList = new ArrayList<>();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            filteredList.clear();
            final Filter.FilterResults results = new Filter.FilterResults();
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // A case-insensitive substring test on the trimmed query: " 2 " becomes "2" and
                // matches "2", "12" and "25". A query of only spaces trims to "" and matches every
                // number.
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (final GameNumberModel list : originalList) {
                    if (list.getNumber().toLowerCase().contains(filterPattern)) {
                        filteredList.add(list);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // Cleared and refilled rather than replaced, so the caller's list object ends up
            // holding only the matches.
            myAdapter.list1.clear();
            myAdapter.list1.addAll((ArrayList<GameNumberModel>) filterResults.values);
            myAdapter.notifyDataSetChanged();
        }

    }

    public List<GameNumberModel> getallSelectedItem() {
        return selectedlist;
    }

    public void setselected(int pos) {

        // Adds the row's model if it is unselected and removes it if selected, then redraws just
        // that row so its background follows.
        if (selectedlist.contains(list1.get(pos))) {
            selectedlist.remove(list1.get(pos));
        } else {
            selectedlist.add(list1.get(pos));
        }
        notifyItemChanged(pos);

    }

    /**
     * Toggles by model instead of position and redraws every row, since the model's position is
     * not looked up.
     */
    public void setselected(GameNumberModel gameNumberModel) {

        if (selectedlist.contains(gameNumberModel)) {
            selectedlist.remove(gameNumberModel);

        } else {
            selectedlist.add(gameNumberModel);

        }
        notifyDataSetChanged();
    }

}
