/*
 * Base for RecyclerView adapters over Address lists: it builds one LayoutInflater from the given
 * context for subclasses to share, and requires an overload that takes a new address list.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.Classes.Address;

import java.util.List;

public abstract class BaseAdapter3<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater mInflater;

    public BaseAdapter3(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public abstract void notifyDataSetChanged(List<Address> addressList);
}
