/*
 * Shows products as RecyclerView rows, binding each row to its product's name from the caller's
 * list and passing row clicks, with the adapter position, to a listener set by setClickListener.
 * initAttribute builds one blue label and one Spinner per attribute group the database returns for
 * a product, inside a given LinearLayout. It preselects each Spinner from the product's cart
 * entry, or else from the product's default combination, and recomputes a price whenever a choice
 * changes. The Spinners, labels, current product and chosen combinations live in adapter fields,
 * so each initAttribute call replaces what the previous call left there.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.App;
import com.order.altynachar.Classes.AttrCombination;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.CombSpinner;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Classes.ProductAttr;
import com.order.altynachar.DatabaseHandler;
import com.order.altynachar.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductsRecyclerViewAdapter extends RecyclerView.Adapter<ProductsRecyclerViewAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list itself, so later edits to that list
     * appear once the adapter is notified.
     */
    private List<Product> mData = Collections.emptyList();

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private DatabaseHandler db;
    /**
     * One Spinner and one label per attribute group; initAttribute sizes both from getSpinnerSany
     * and fills them by the getPublics row index.
     */
    private Spinner[] sp;
    private TextView[] tv;
    private Product product;
    private int attrA = 0;
    private int attrB = 0;
    Context context;
    /**
     * Chosen combination per attribute group id, with the order in which initAttribute first added
     * or last re-added each group.
     */
    private LinkedHashMap<Integer, CombSpinner> selectedComb;
   private  SpinnerAdapter spinnerAdapter;
    /**
     * Read only in a log line, at the index App.getCurlang() returns, so that value must lie in
     * 0..3 or that log call throws.
     */
    String[] langs = {"0", "3", "3", "2"};


    public ProductsRecyclerViewAdapter(Context context, List<Product> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.db = new DatabaseHandler(context);
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.tagam_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String myTitle = mData.get(position).getName();
        holder.myTextView.setText(myTitle);
// Keeps this row's views from being reused for another position.
holder.setIsRecyclable(false);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Adds views to linearLayout without removing any already there, so a second call on the same
     * layout shows a second set of labels and spinners.
     */
    private void initAttribute(final Product product, final LinearLayout linearLayout) {
        Cursor spinnertxt, txtCursor;
        this.product = product;
        selectedComb = new LinkedHashMap<>();
        App app = (App) context.getApplicationContext();
        // Cart contents are keyed by product id; when the product is in the cart, its stored
        // attribute combination is loaded instead of the default one.
        CardRow cardRow = app.getCardIcerigi().get(Integer.valueOf(product.getIdProduct()));

        int spinnerSany = db.getSpinnerSany(Integer.valueOf(product.getIdProduct()));
        attrA = 0;
        attrB = 0;

        ProductAttr attr = db.getAttributeIdByProductId(Integer.valueOf(product.getIdProduct()));


        selectedComb.clear();
        List<AttrCombination> combs;
        if (cardRow == null) {
            combs = db.getAttrCombinationsByAttrId(attr.getId_product_attribute());
        } else {
            combs = db.getAttrCombinationsByAttrId(cardRow.getProduct_attribute());
        }
        for (AttrCombination attc : combs) {

            Log.d("MyLog2", "def attr info " + attc.getId_attribute_group() + " - " + attc.getId_attribute() + " - " + attc.getId_product_attribute() + " - " + attc.getName());
            CombSpinner combSpinner = new CombSpinner();
            combSpinner.setId_attribute(attc.getId_attribute());
            combSpinner.setId_attribute_group(attc.getId_attribute_group());
            combSpinner.setName(attc.getName());
            combSpinner.setId_product_attribute(attc.getId_product_attribute());

            // Removing first moves the group to the end of the map's order. A later row for the
            // same group replaces an earlier one: rows (group 3, attr 7) then (group 3, attr 9)
            // leave attr 9 for group 3.
            selectedComb.remove(attc.getId_attribute_group());
            selectedComb.put(attc.getId_attribute_group(), combSpinner);
        }
        Log.d("MyLog2", "neme - " + attr.getAttribute_default() + " - " + attr.getId_product_attribute());
        // Both arrays are sized by getSpinnerSany, but the loop below runs over the getPublics
        // rows, so that row count must not exceed spinnerSany.
        tv = new TextView[spinnerSany];
        sp = new Spinner[spinnerSany];

        txtCursor = db.getPublics(attr.getId_product_attribute());

        for (int i = 0; i < txtCursor.getCount(); i++) {
            txtCursor.moveToPosition(i);
            tv[i] = new TextView(context);
            tv[i].setText(txtCursor.getString(txtCursor.getColumnIndex("public_name")));
            tv[i].setTextSize(20f);
            tv[i].setTextColor(Color.BLUE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(50, 10, 50, 10);
            tv[i].setLayoutParams(params);
            linearLayout.addView(tv[i]);
            final App app2 = (App) context.getApplicationContext();
            int curlang = app2.getCurlang();
            Log.d("MyLog", "product1.getIdProduct()=" + product.getIdProduct() + " - txtCursor.getString(txtCursor.getColumnIndex(\"id_attribute_group\")) = " + txtCursor.getString(txtCursor.getColumnIndex("id_attribute_group")) + " curlang " + langs[curlang]);
            // Options for this product and group in the current language; the group id is read as
            // a string and parsed back to an int.
            spinnertxt = db.getSpinnerData(Integer.valueOf(product.getIdProduct()), Integer.valueOf(txtCursor.getString(txtCursor.getColumnIndex("id_attribute_group"))), curlang);

            CombSpinner[] combSpinners = new CombSpinner[spinnertxt.getCount()];

            Log.d("MyLog", "Spinner Data ici " + spinnertxt.getCount());
            for (int a = 0; a < spinnertxt.getCount(); a++) {
                spinnertxt.moveToPosition(a);
                CombSpinner combSpinner = new CombSpinner();
                combSpinner.setId_attribute(spinnertxt.getInt(spinnertxt.getColumnIndex("id_attribute")));
                combSpinner.setId_attribute_group(spinnertxt.getInt(spinnertxt.getColumnIndex("id_attribute_group")));
                combSpinner.setName(spinnertxt.getString(spinnertxt.getColumnIndex("name")));
                combSpinner.setId_product_attribute(spinnertxt.getInt(spinnertxt.getColumnIndex("product_attribute")));

                combSpinners[a] = combSpinner;
            }
            // Closed once its rows are copied into combSpinners, the array the SpinnerAdapter is
            // built on.
            spinnertxt.close();
            final int curGroup = txtCursor.getInt(txtCursor.getColumnIndex("id_attribute_group"));


            sp[i] = new Spinner(context);
            // The view id is the attribute group id, which ties each Spinner to its group.
            sp[i].setId(curGroup);
            sp[i].setBackgroundResource(R.drawable.back_for_spinner);

            // Stays -1 when no option matches the stored combination.
            int selections = -1;

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(40, 10, 40, 10);
            sp[i].setLayoutParams(params1);

            Log.d("MyLog", "Adapter ici " + combSpinners.length);
            spinnerAdapter = new SpinnerAdapter(context, R.layout.spinner_text, combSpinners);
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
            sp[i].setAdapter(spinnerAdapter);
            Log.d("MyLog2", "combs ici " + selectedComb.size() + " curGroup " + curGroup + " comSpinnersSize " + combSpinners.length);

            // A group listed by getPublics without an entry in selectedComb preselects nothing.
            CombSpinner curComb = selectedComb.get(curGroup);
            if (curComb == null) curComb = new CombSpinner();
            int j = 0;
            // An option matches on both attribute and group id, and the last match wins. With
            // options of attribute ids 4, 7 and 9 and a stored attribute 7, selections becomes 1.
            for (CombSpinner combSpinner : combSpinners) {
                Log.d("MyLog2", "combSpinner.getId_attribute() = " + combSpinner.getId_attribute() + " == " + curComb.getId_product_attribute());
                if (combSpinner.getId_attribute() == curComb.getId_attribute() && combSpinner.getId_attribute_group() == curComb.getId_attribute_group()) {
                    selections = j;
                }
                j++;
            }
            Log.d("MyLog2", "SELECTION INDEX " + selections);
            Log.d("MyLog2", "CURCOMB " + curComb.getName() + " - " + curComb.getId_product_attribute());

            sp[i].setSelection(selections);
            sp[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                    // The chosen option replaces its group's entry; put on an existing key keeps
                    // the group's place in the map order.
                    CombSpinner user = (CombSpinner) adapterView.getAdapter().getItem(pos);

                    Log.d("MyLog2", "onceki size = " + selectedComb.size());
                    selectedComb.put(user.getId_attribute_group(), user);
                    Log.d("MyLog2", "onceki size = " + selectedComb.size());


                    // Price of the whole selection across all groups, added to the base product
                    // price and formatted to two decimals in the default locale, so 10.5 plus 2.0
                    // gives "12.50".
                    Double price = db.getAttributePrice(selectedComb);
                    String nice = String.format("%.2f", Double.valueOf(product.getPrice()) + price);

                    Log.d("MyLog2", "gelence price = " + price + " user " + user.getName());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            linearLayout.addView(sp[i]);
        }
        // The per-group option cursors are closed inside the loop; this one only after every group
        // is built.
        txtCursor.close();


    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the name TextView and the LinearLayout meant for attribute views, and makes the whole
     * row clickable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView myTextView;
        public LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.tname);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.add_linear);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION while a row is being removed,
            // and that value is passed on as is; nothing happens without a listener.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // convenience method for getting data at click position
    public Product getItem(int id) {
        // Takes a list index, as passed to onItemClick, not a product id.
        return mData.get(id);
    }


}
