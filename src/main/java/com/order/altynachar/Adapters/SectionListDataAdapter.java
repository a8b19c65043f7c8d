/*
 * Shows one section's items as cards with a title, an image, a quantity and plus/minus buttons,
 * and keeps the cart map held by the App object in step with those buttons. A card's quantity is
 * read from the cart when it is bound. After that the TextView holds the working count: each press
 * parses it, changes it and writes it back. Plus and minus either replace the cart entry for the
 * product id with a new CardRow or remove it, then report the count through the optional Callback.
 * Tapping the image, or pressing plus on a product whose cached default attribute is not "0",
 * opens ProductActivity with the product id.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.order.altynachar.App;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Models.SingleItemModel;
import com.order.altynachar.ProductActivity;
import com.order.altynachar.R;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    /**
     * Held by reference: swap clears and refills this same list object, so the caller's list
     * changes with it.
     */
    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;
    /**
     * Overwritten on every bind. The click handlers look their item up again by position instead
     * of using this field.
     */
    private SingleItemModel singleItem;
    /**
     * Scratch count shared by all cards. Each click sets it from its own card's text before using
     * it, so no value carries over between cards.
     */
    int sany;
    private Product product;
    private Vibrator vibe;
    private Animation animShake;
    private Callback listener;

    /**
     * Receives the count computed for the card whose button was pressed, not a total over the
     * cart.
     */
    public interface Callback{
        void onAddClick(int count);
    }

    public void setListener(Callback listener){this.listener = listener;}

    public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    /**
     * Null or empty input is ignored, so the current items stay shown. this.itemsList must be
     * non-null, because addAll runs on it unconditionally.
     */
    public void swap(ArrayList<SingleItemModel> itemsList) {
        if (itemsList == null || itemsList.size() == 0)
            return;
        // Copied first: the caller may pass the very list that is cleared below.
        ArrayList<SingleItemModel> items = new ArrayList<>(itemsList);
        if (this.itemsList != null && this.itemsList.size() > 0)
            this.itemsList.clear();
        this.itemsList.addAll(items);
        // Every row is rebound, which reloads each card's quantity from the cart.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int bposition) {
        // bposition is final so the click handlers capture this bind's position and re-read
        // itemsList at that index when pressed.
        singleItem = itemsList.get(bposition);
        holder.tvTitle.setText(singleItem.getName());
        vibe = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        animShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);

        product = ((App) mContext.getApplicationContext()).productLinkedHashMap.get(singleItem.getPrdId());

        // The cart map is keyed by the product id parsed to Integer. For example, a stored CardRow
        // with amount 3 shows "3", and a product absent from the cart shows "0".
        if (((App) mContext.getApplicationContext()).getCardIcerigi().containsKey(Integer.valueOf(singleItem.getPrdId()))) {
            CardRow row = ((App) mContext.getApplicationContext()).getCardIcerigi().get(Integer.valueOf(singleItem.getPrdId()));
            holder.tvSany.setText(String.valueOf(row.getProduct_mount()));
            System.out.println("bararararowwwww " + singleItem.getName());
        } else {
            holder.tvSany.setText("0");
        }

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count starts from the displayed text: a card showing "2" gives sany 3.
                sany = Integer.valueOf(holder.tvSany.getText().toString());
                sany++;

                SingleItemModel prod = itemsList.get(bposition);
                product = ((App) mContext.getApplicationContext()).productLinkedHashMap.get(prod.getPrdId());
                // products without a default attribute go straight to the cart, others open the product page
                if (product.getCacheDefaultAttribute().equalsIgnoreCase("0")) {
                    // The new CardRow replaces any existing entry for this product id, so the cart
                    // holds one row per product carrying the latest amount.
                    CardRow cardRow = new CardRow();
                    cardRow.setProduct_mount(sany);
                    cardRow.setProduct_price(Double.valueOf(product.getPrice()));
                    cardRow.setProductName(prod.getName());
                    // The attribute value is parsed as an integer from the item's description
                    // text.
                    cardRow.setProduct_attribute(Integer.valueOf(prod.getDescription()));
                    ((App) mContext.getApplicationContext()).getCardIcerigi().put(Integer.valueOf(prod.getPrdId()), cardRow);
                    holder.tvSany.setText(String.valueOf(sany));
                    vibe.vibrate(100);
                } else {
                    Intent i = new Intent(mContext, ProductActivity.class);
                    i.putExtra("prdname", prod.getPrdId());
                    mContext.startActivity(i);
                }

                if (listener != null)
                    listener.onAddClick(sany);
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a card showing "3" gives 2, which goes to the first branch and is
                // written both to the cart and to the display.
                sany = Integer.valueOf(holder.tvSany.getText().toString());
                sany--;
                // Above zero, the cart entry is replaced with the new count. Otherwise the entry
                // is removed and the display is reset to 0. In both cases the listener receives
                // the count shown, so going from 1 to 0, or pressing minus at 0, reports 0.
                if (sany > 0) {
                    SingleItemModel prod = itemsList.get(bposition);
                    product = ((App) mContext.getApplicationContext()).productLinkedHashMap.get(prod.getPrdId());
                    CardRow cardRow = new CardRow();
                    cardRow.setProduct_mount(sany);
                    cardRow.setProduct_price(Double.valueOf(product.getPrice()));
                    cardRow.setProductName(prod.getName());
                    cardRow.setProduct_attribute(Integer.valueOf(prod.getDescription()));
                    ((App) mContext.getApplicationContext()).getCardIcerigi().put(Integer.valueOf(prod.getPrdId()), cardRow);
                    holder.tvSany.setText(String.valueOf(sany));
                    vibe.vibrate(100);

                    if (listener != null)
                        listener.onAddClick(sany);
                }else {
                    SingleItemModel prodi = itemsList.get(bposition);
                    product = ((App) mContext.getApplicationContext()).productLinkedHashMap.get(prodi.getPrdId());
                    ((App) mContext.getApplicationContext()).getCardIcerigi().remove(Integer.valueOf(prodi.getPrdId()));
                    holder.tvSany.setText("0");
                    vibe.vibrate(100);
                    if (listener != null)
                        listener.onAddClick(0);
                }

            }

        });
        // Opens the same product page as the plus branch for products with a default attribute,
        // using the same "prdname" extra.
        holder.itemImage.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        SingleItemModel p = itemsList.get(bposition);
                        Intent i = new Intent(mContext, ProductActivity.class);
                        i.putExtra("prdname", p.getPrdId());
                        mContext.startActivity(i);
                    }
                });
        // DiskCacheStrategy.ALL makes Glide keep both the original download and the transformed
        // image on disk.
        Glide.with(mContext).load(singleItem.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.itemImage);
    }

    @Override
    public int getItemCount() {
        // A null item list is treated as empty.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {


        protected TextView tvTitle;
        protected ImageView itemImage;
        protected TextView tvSany;
        protected Button plus;
        protected Button minus;


        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            // tvSany is the card's quantity display, and the plus and minus handlers parse it as
            // an integer.
            this.tvSany = view.findViewById(R.id.tvSany);
            this.plus = view.findViewById(R.id.plus);
            this.minus = view.findViewById(R.id.minus);


        }

    }
}
