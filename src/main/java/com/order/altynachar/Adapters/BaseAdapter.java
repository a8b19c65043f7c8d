/*
 * Base for RecyclerView adapters: keeps one LayoutInflater from the constructor's Context for
 * subclasses to inflate rows with, and requires a way to take a new product list.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.Classes.Product;

import java.util.List;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater mInflater;

    public BaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public abstract void notifyDataSetChanged(List<Product> productList);
}
