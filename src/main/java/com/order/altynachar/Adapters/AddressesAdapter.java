/*
 * Shows a list of SelectedAddress rows, each with the address text, its id and a checkbox, and
 * keeps exactly one row marked by a selected flag of 1. Checking a row clears the flag on every
 * item in the list, sets it on the checked row and calls notifyDataSetChanged. getView then
 * redraws every row from those flags: the selected row gets a red background and white bold text,
 * and the others are transparent with black text. The flags are written into the list passed to
 * the constructor, so its owner can read the current choice from the list itself. Each row caches
 * its child views in a ViewHolder kept in the view's tag.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import com.order.altynachar.App;
import com.order.altynachar.Classes.SelectedAddress;
import com.order.altynachar.R;

import java.util.List;

public class AddressesAdapter extends ArrayAdapter {

    private Context mContext;
    private int iLayout;
    private List<SelectedAddress> mData;
    int mSelected;
    int lang;

    public AddressesAdapter(Context context, int iLayout, List<SelectedAddress> data, int selected) {
        super(context, iLayout, data);

        mContext = context;
        mData = data;
        mSelected = selected;
        lang= ((App)mContext.getApplicationContext()).getCurlang();
    }



    @Override
    public SelectedAddress getItem(int position) {
        return mData.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        final ViewHolder viewHolder;
        // A recycled row already carries a ViewHolder in its tag. Only a new row inflates
        // address_item and looks its views up once.
        if (rowView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflater.inflate(R.layout.address_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.txtItemName = rowView.findViewById(R.id.nameTextView);
            viewHolder.txtItemId = rowView.findViewById(R.id.countTextView);
            viewHolder.chkItem = rowView.findViewById(R.id.checkbox);
            viewHolder.item_back = rowView.findViewById(R.id.item_back);
            viewHolder.txtPhone = rowView.findViewById(R.id.address_phone);

            rowView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.txtItemName.setText(mData.get(position).getAddress().getAddress());
        viewHolder.txtItemId.setText(String.valueOf(mData.get(position).getAddress().getAdressid()));

        // The listener is replaced before setChecked below, so setChecked fires the listener for
        // this row's position and not for a row the view showed earlier. On the selected row,
        // setChecked(true) is stopped by the flag guard. On other rows, setChecked(false) passes
        // isChecked false, so nothing runs.
        viewHolder.chkItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The guard stops a second pass when a row that is already selected is checked
                // again. Without it, each redraw's setChecked(true) would clear the flags and call
                // notifyDataSetChanged once more.
                if (isChecked && mData.get(position).getmSelected() != 1) {
                    for (SelectedAddress x : mData) {
                        x.setmSelected(0);
                    }

                    // Example: flags [1,0,0] and the user checks row 2. The loop makes them
                    // [0,0,0], this line makes them [0,0,1], and the redraw moves the red styling
                    // to row 2.
                    mData.get(position).setmSelected(1);
                    notifyDataSetChanged();
                }
            }
        });

        if (mData.get(position).getmSelected() == 1) {
            viewHolder.chkItem.setChecked(true);

            int colorActive = Color.WHITE;
            int colorInactive = Color.RED;
            // Tint for the selected row: the checked state draws the box white on the red
            // background, and state_single draws it red.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{android.R.attr.state_single},
            };
            int[] colors = new int[]{
                    colorActive,
                    colorInactive,
            };

            CompoundButtonCompat.setButtonTintList(viewHolder.chkItem, new ColorStateList(states, colors));
            viewHolder.item_back.setBackgroundColor(Color.RED);
            viewHolder.txtItemName.setTextColor(Color.WHITE);
            viewHolder.txtItemName.setTypeface(null, Typeface.BOLD);

        } else {
            viewHolder.chkItem.setChecked(false);

            int colorActive = Color.RED;
            int colorInactive = Color.RED;
            // The empty state set matches any state, so the box on an unselected row is always
            // tinted red.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_single},
                    new int[]{},
            };
            int[] colors = new int[]{
                    colorActive,
                    colorInactive,
            };

            CompoundButtonCompat.setButtonTintList(viewHolder.chkItem, new ColorStateList(states, colors));
            viewHolder.item_back.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.txtItemName.setTextColor(Color.BLACK);
            viewHolder.txtItemName.setTypeface(null, Typeface.NORMAL);
        }

        return rowView;

    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids are just list positions, so they change when the list is reordered.
        return position;
    }

    static class ViewHolder {
        TextView txtItemName;
        TextView txtItemId;
        CheckBox chkItem;
        LinearLayout item_back;
        TextView txtPhone;


    }
}
