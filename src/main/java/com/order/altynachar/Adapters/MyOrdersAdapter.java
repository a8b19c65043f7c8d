/*
 * Lists the user's orders in a RecyclerView, one read-only row per MyOrder. The host hands over
 * the list through notifyDataSetChanged(List), which replaces the reference and redraws the whole
 * list. setData then fills each row with the order's reference, id, address, cost, coloured state
 * text, state icon and formatted time. A change listener can be set, but nothing in this class
 * calls it.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.Classes.MyOrder;
import com.order.altynachar.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyOrdersAdapter extends BaseAdapter2<MyOrdersAdapter.ViewHolder> {

    /**
     * Replaced wholesale by notifyDataSetChanged(List); while it is null, the list shows no rows.
     */
    private List<MyOrder> mDataList;

    OnDataChangeListener mOnDataChangeListener;
    public Context mcontext;

    public interface OnDataChangeListener {
        void onDataChanged(int size);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    public MyOrdersAdapter(Context context) {
        super(context);
        mcontext = context;
    }


    /**
     * The list reference is set first so that the redraw triggered by super.notifyDataSetChanged()
     * reads the new data.
     */
    @Override
    public void notifyDataSetChanged(List<MyOrder> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Converts the order id to a long for RecyclerView's stable item id.
        return Long.valueOf(mDataList.get(position).getOid());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.my_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * Looks up each widget once per view in the constructor, so repeated binds only set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView moreference, mooid, moaddress, mocost, mostate, modtime;
        ImageView moimage;
        Context mContext;
        LinearLayout molayout;


        public ViewHolder(final View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            moimage = itemView.findViewById(R.id.moimage);
            moreference = itemView.findViewById(R.id.moreference);
            mooid = itemView.findViewById(R.id.mooid);
            moaddress = itemView.findViewById(R.id.moaddress);
            mocost = itemView.findViewById(R.id.mocost);
            molayout = itemView.findViewById(R.id.molayout);
            mostate = itemView.findViewById(R.id.mostate);
            modtime = itemView.findViewById(R.id.modtime);

        }

        public void setData(MyOrder myOrder) {


            moreference.setText(myOrder.getReference());
            mooid.setText(String.valueOf(myOrder.getOid()));
            // The strike-through flag below is set or cleared on every bind, because a recycled
            // view would otherwise keep the previous order's styling.
            moaddress.setText(myOrder.getAddress());
            // Inactive addresses are shown struck through
            if (myOrder.getAddress_active() == 0)
                moaddress.setPaintFlags(moaddress.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            else
                moaddress.setPaintFlags(moaddress.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // Color.parseColor throws IllegalArgumentException if the state colour is not a colour
            // string it recognises, such as #RRGGBB.
            mostate.setTextColor(Color.parseColor(myOrder.getState_color()));
            // Cost is shown with two decimals in the default locale, so 12.5 appears as 12.50.
            mocost.setText(String.format("%.2f", myOrder.getOcost()));
            mostate.setText(myOrder.getState());
            // Only state ids 3, 4 and 5 have an icon. For other ids, the image view is cleared.
            if (myOrder.getState_id() == 3) {
                moimage.setImageResource(R.drawable.onprocess);
            }
            else if (myOrder.getState_id() == 4) {
                moimage.setImageResource(R.drawable.shipped);
            }
            else if (myOrder.getState_id() == 5) {
                moimage.setImageResource(R.drawable.delivered);
            }
            else {
                // The icon is cleared so that a recycled row does not keep the previous order's
                // icon.
                moimage.setImageDrawable(null);
            }
            // The time value is taken as milliseconds since the epoch, as Date expects, and is
            // shown in the device's default time zone.
            Format format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            String res = format.format(new Date(myOrder.getOdtime()));
            modtime.setText(res);


        }
    }
}
