/*
 * Renders one checkout row per Product, taking the displayed name, price and quantity from the
 * cart map held by App, not from the Product. For each row it reads the whole map and compares
 * every key, as a string, to the product's id. On a match it fills in the name, id, unit price,
 * quantity and line total. Every text view is set in a font loaded from the app's assets.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.order.altynachar.App;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckoutAdapter extends ArrayAdapter {

    public Context mcontext;

    private List<Product> mDataList;

    /**
     * Holds the last cart map read from App. It is refreshed on every getView call, so later
     * changes to the cart show on the next redraw.
     */
    HashMap<Integer, CardRow> cardIcerigi;

    public CheckoutAdapter(Context context, int iLayout, List<Product> items) {
        super(context, iLayout, items);
        mcontext = context;
        mDataList = items;

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the list position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        final CheckoutAdapter.ViewHolder viewHolder;
        // The font is loaded from assets on every getView call, including for recycled rows.
        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/UbuntuMon.ttf");

        if (rowView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflater.inflate(R.layout.checkout_item, parent, false);

            viewHolder = new CheckoutAdapter.ViewHolder();

            viewHolder.tvTitle = rowView.findViewById(R.id.tv_title);
            viewHolder.tvSany = rowView.findViewById(R.id.tv_sany);
            viewHolder.mContext = rowView.getContext();
            viewHolder.row_jemi = rowView.findViewById(R.id.row_jemi);
            viewHolder.tvProduct = rowView.findViewById(R.id.tv_product);
            viewHolder.tvPrice = rowView.findViewById(R.id.tv_price);
            viewHolder.kop = rowView.findViewById(R.id.kop);
            rowView.setTag(viewHolder);

        } else {

            viewHolder = (CheckoutAdapter.ViewHolder) convertView.getTag();
        }

        Product product = mDataList.get(position);

        viewHolder.tvTitle.setTypeface(typeface);
        viewHolder.tvProduct.setTypeface(typeface);
        viewHolder.tvPrice.setTypeface(typeface);
        viewHolder.row_jemi.setTypeface(typeface);
        viewHolder.tvSany.setTypeface(typeface);
        viewHolder.kop.setTypeface(typeface);






        // The map is keyed by product id and holds a CardRow with the name, price and quantity
        // chosen in the cart.
        cardIcerigi = ((App) mcontext.getApplicationContext()).getCardIcerigi();
        Log.d("MyLog3", "card icerigi sany = " + cardIcerigi.size());

        Iterator myVeryOwnIterator = cardIcerigi.entrySet().iterator();
        while (myVeryOwnIterator.hasNext()) {

            Map.Entry<Integer,CardRow> entry=(Map.Entry<Integer,CardRow>)myVeryOwnIterator.next();

            Integer key=entry.getKey();
            CardRow prd = entry.getValue();
            Log.d("MyLog3", "key = " + key + " -> " + product.getIdProduct() + " ADY = " + prd.getProductName());

            // Keys are Integers and product ids are Strings, so the key is turned into text before
            // comparing. For example, key 42 matches product id "42".
            if(String.valueOf(key).equalsIgnoreCase(product.getIdProduct())) {

                Log.d("MyLog3", "key2 = " + key + " -> " + product.getIdProduct());
                Log.d("MyLog3", "prdname = " + prd.getProductName());

                viewHolder.tvTitle.setText(prd.getProductName());
                viewHolder.tvProduct.setText(String.valueOf(product.getIdProduct()));
                // String.format uses the device's default locale, so the decimal separator follows
                // that locale.
                viewHolder.tvPrice.setText(String.format("%.2f",prd.getProduct_price()));
                viewHolder.tvSany.setText(String.valueOf(prd.getProduct_mount()));
                // Line total is unit price times quantity, shown with two decimals. For example,
                // price 2.5 and quantity 3 give "7.50".
                viewHolder.row_jemi.setText(String.format("%.2f", prd.getProduct_price() * prd.getProduct_mount()));

            }


        }





        return rowView;

    }


    static class ViewHolder {
        Context mContext;
        TextView tvTitle;
        TextView tvSany;

        TextView tvProduct;
        TextView tvPrice;
        TextView row_jemi;
        TextView kop;



    }

}
