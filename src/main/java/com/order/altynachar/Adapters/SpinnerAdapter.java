/*
 * Spinner adapter over a fixed CombSpinner array that shows each entry's name, both in the closed
 * spinner and in the drop-down list, with 50/10 margins. getItemId returns the entry's attribute
 * id and getSpinnerGroupId its attribute group id, so a selection handler can read both from a
 * position.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.order.altynachar.Classes.CombSpinner;
import com.order.altynachar.R;

public class SpinnerAdapter  extends ArrayAdapter<CombSpinner> {
    private Context mContext;
    private LayoutInflater inflter;

    /**
     * The same array given to ArrayAdapter's constructor. Counting and lookups read this field
     * directly, and positions must be within its length.
     */
    private CombSpinner[] combSpinners;

    public SpinnerAdapter(Context context, int resource, CombSpinner[] data)
    {
        super(context, resource, data);
        mContext = context;
        combSpinners = data;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount(){
        return combSpinners.length;
    }

    @Override
    public CombSpinner getItem(int position){
        return combSpinners[position];
    }

    @Override
    public long getItemId(int position){
        // The id reported to selection listeners is the entry's attribute id, not its position.
        return combSpinners[position].getId_attribute();
    }

    public long getSpinnerGroupId(int position) {
        return combSpinners[position].getId_attribute_group();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new view is inflated on every call, but it is returned only when convertView is null.
        // Otherwise the recycled view's text1 is updated and returned instead.
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.spinner_text,null);

        TextView textView = null;

        if(convertView == null)
        {
            Log.d("MyLog3","convertView bosh geldi");
            textView = (TextView) v1.findViewById(R.id.text1);
        }
        else
            textView = (TextView) convertView.findViewById(R.id.text1);

        textView.setText(combSpinners[position].getName());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixel values, so the spacing does not scale with screen density.
        params.setMargins(50,10,50,10);
        textView.setLayoutParams(params);

        return convertView == null ? v1 : convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored here: each drop-down row is inflated fresh from
        // simple_spinner_dropdown.
        View v2 = LayoutInflater.from(mContext).inflate(R.layout.simple_spinner_dropdown,null);

        TextView textView = (TextView) v2.findViewById(R.id.text1);

        textView.setText(combSpinners[position].getName());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(50,10,50,10);
        textView.setLayoutParams(params);

        return v2;
    }

}
