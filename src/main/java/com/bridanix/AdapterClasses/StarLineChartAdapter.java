/*
 * Shows the star line chart as a grid with one row per StarLineChartModel. The two id tables pair
 * up by index: slot i has its digit view at DIGIT_IDS[i] and its pana view at PANA_IDS[i]. Holder
 * looks up all 27 views once when a row is created. onBindViewHolder then only copies the model's
 * date and its thirteen digit and pana getters into those views, in the same slot order.
 */
package com.bridanix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.StarLineChartModel;
import com.bridanix.R;

import java.util.List;

/**
 * One row per date of the star line chart: the date and, for each of the thirteen slots, the
 * declared pana over its digit.
 */
public class StarLineChartAdapter extends RecyclerView.Adapter<StarLineChartAdapter.Holder> {
    /**
     * Array order is column order. text1 is slot 1, so moving an id here moves that slot's digit
     * to a different view.
     */
    static final int[] DIGIT_IDS = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7,
            R.id.text8, R.id.text9, R.id.text10, R.id.text11, R.id.text12, R.id.text13};
    /**
     * Must have as many entries as DIGIT_IDS. Both loops run to DIGIT_IDS.length and index this
     * array with the same i, so a shorter array throws ArrayIndexOutOfBoundsException.
     */
    static final int[] PANA_IDS = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7,
            R.id.txt8, R.id.txt9, R.id.txt10, R.id.txt11, R.id.txt12, R.id.txt13};
    List<StarLineChartModel> list;
    Context context;

    public StarLineChartAdapter(List<StarLineChartModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_list_raw, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StarLineChartModel m = list.get(position);
        // Listed in slot order to line up with DIGIT_IDS. For example, digits[0] comes from
        // getDigit1 and lands in R.id.text1, and digits[12] comes from getDigit13 and lands in
        // R.id.text13.
        String[] digits = {m.getDigit1(), m.getDigit2(), m.getDigit3(), m.getDigit4(), m.getDigit5(), m.getDigit6(), m.getDigit7(),
                m.getDigit8(), m.getDigit9(), m.getDigit10(), m.getDigit11(), m.getDigit12(), m.getDigit13()};
        String[] panas = {m.getPana1(), m.getPana2(), m.getPana3(), m.getPana4(), m.getPana5(), m.getPana6(), m.getPana7(),
                m.getPana8(), m.getPana9(), m.getPana10(), m.getPana11(), m.getPana12(), m.getPana13()};
        holder.date.setText(m.getBatDate());
        // A single loop fills both views of each slot, so slot i always shows its own digit and
        // pana together.
        for (int i = 0; i < DIGIT_IDS.length; i++) {
            holder.digits[i].setText(digits[i]);
            holder.panas[i].setText(panas[i]);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView date;
        /**
         * Sized from the id tables, so the lookup and bind loops always fit these arrays.
         */
        TextView[] digits = new TextView[DIGIT_IDS.length], panas = new TextView[PANA_IDS.length];

        public Holder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            for (int i = 0; i < DIGIT_IDS.length; i++) {
                digits[i] = itemView.findViewById(DIGIT_IDS[i]);
                panas[i] = itemView.findViewById(PANA_IDS[i]);
            }
        }
    }
}
