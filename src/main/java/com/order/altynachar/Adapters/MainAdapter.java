/*
 * Shows the cart's products in a RecyclerView and lets the user change each quantity in place. The
 * host passes the product list through notifyDataSetChanged(List), and each row binds by looking
 * up its product id in the application-wide cart map from App.getCardIcerigi(), which holds name,
 * amount and price. The plus and minus buttons write the new amount back into that shared map. At
 * zero, the minus button removes the cart entry, drops the product from this adapter's list and
 * animates the row out. After each change, the registered OnDataChangeListener receives the list's
 * current size.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.order.altynachar.App;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainAdapter extends BaseAdapter<MainAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so the minus button's removals also shrink the list
     * the host passed in.
     */
    private List<Product> mDataList;


    /**
     * Called after each plus or minus change with the number of products still listed.
     */
    public interface OnDataChangeListener {
        public void onDataChanged(int size);
    }
    /**
     * Used by the click handlers to reach the App instance that owns both the product map and the
     * cart map.
     */
    public Context mcontext;
    OnDataChangeListener mOnDataChangeListener;

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener){
        mOnDataChangeListener = onDataChangeListener;
    }

    public MainAdapter(Context context) {
        super(context);
        mcontext = context;
    }


    @Override
    public void notifyDataSetChanged(List<Product> dataList) {
        // The reference is replaced before redrawing so that getItemCount and binding see the new
        // data; a null list shows as empty.
        mDataList = dataList;
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Parses the product id string as a long for RecyclerView's stable item id; a non-numeric
        // id throws NumberFormatException.
        return Long.valueOf(mDataList.get(position).getIdProduct().toString());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_menu_main, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * tvProduct carries the product id, and the click handlers read it back as the key into both
     * App maps.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle,tvSany,tvProduct,tvPrice;
        Button tvPlus,tvMinus;
        ImageView tvImage;
        Context mContext;
        HashMap<Integer, CardRow> cardIcerigi;

        public ViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSany = itemView.findViewById(R.id.tv_sany);
            mContext = itemView.getContext();
            tvPlus = itemView.findViewById(R.id.tv_plus);
            tvMinus = itemView.findViewById(R.id.tv_minus);
            tvProduct = itemView.findViewById(R.id.tv_product);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvImage = itemView.findViewById(R.id.tv_image);

            // The current amount is read from the displayed text, so tvSany must always hold an
            // integer.
            tvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a shown 2 becomes 1 and stays in the cart, while a shown 1
                    // becomes 0 and takes the removal branch.
                    int sanyTotal = Integer.valueOf(tvSany.getText().toString()) - 1;
                    if (sanyTotal > 0) {
                        // The product map is keyed by the id string, while the cart map is keyed
                        // by the same id as an Integer.
                        Product product = ((App)mcontext.getApplicationContext()).productLinkedHashMap.get(tvProduct.getText().toString());
                        CardRow cardRow = ((App)mContext.getApplicationContext()).getCardIcerigi().get(Integer.valueOf(product.getIdProduct()));
                        cardRow.setProduct_mount(sanyTotal);
                        ((App) mcontext.getApplicationContext()).getCardIcerigi().put(Integer.valueOf(tvProduct.getText().toString()), cardRow);
                        // The listener is told before the row's visible amount is updated.
                        if (mOnDataChangeListener!=null) mOnDataChangeListener.onDataChanged(mDataList.size());
                        tvSany.setText(String.valueOf(sanyTotal));
                    } else {
                        ((App)mcontext.getApplicationContext()).getCardIcerigi().remove(Integer.valueOf(tvProduct.getText().toString()));
                        // The Product is fetched from the App map so that indexOf and remove can
                        // find the same object in mDataList.
                        Product product = ((App)mcontext.getApplicationContext()).productLinkedHashMap.get(tvProduct.getText().toString());
                        Log.d("MyLog","mDataList sany = "+mDataList.size());
                        // The index is taken before removal so that notifyItemRemoved animates the
                        // right row; a product not in the list gives -1.
                        int poz = mDataList.indexOf(product);
                        mDataList.remove(product);
                        MainAdapter.this.notifyItemRemoved(poz);
                        MainAdapter.this.notifyItemRangeChanged(poz,1);
                        Log.d("MyLog","mDataList sany = "+mDataList.size());
                        if (mOnDataChangeListener!=null) {Log.d("MyLog","null geldi Listener"); mOnDataChangeListener.onDataChanged(mDataList.size());}

                    }
                }
            });

            // There is no upper limit: each tap adds one, and a cart row for this product must
            // already exist.
            tvPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int sanyTotal = Integer.valueOf(tvSany.getText().toString()) + 1;
                    Product product = ((App)mcontext.getApplicationContext()).productLinkedHashMap.get(tvProduct.getText().toString());
                    CardRow cardRow = ((App)mContext.getApplicationContext()).getCardIcerigi().get(Integer.valueOf(product.getIdProduct()));
                    Log.d("MyLog2","cardiceriginden gelen cardrow "+ cardRow.getProductName());
                    cardRow.setProduct_mount(sanyTotal);
                    ((App) mcontext.getApplicationContext()).getCardIcerigi().put(Integer.valueOf(tvProduct.getText().toString()), cardRow);
                    if (mOnDataChangeListener!=null) {Log.d("MyLog","null geldi Listener"); mOnDataChangeListener.onDataChanged(mDataList.size());}
                    tvSany.setText(String.valueOf(sanyTotal));
                }
            });

        }

        /**
         * Fills the row from the cart entry whose key, as a string, equals the product id ignoring
         * case. If no entry matches, the title, amount and price keep whatever the recycled view
         * last showed.
         */
        public void setData(Product product) {
            String url2 = "";
            tvProduct.setText(product.getIdProduct());

            cardIcerigi = ((App)mContext.getApplicationContext()).getCardIcerigi();
            for (Map.Entry<Integer, CardRow> entry : cardIcerigi.entrySet()) {
                Integer key = entry.getKey();
                CardRow value = entry.getValue();
                Log.d("MyLog2","key = "+key+" - title "+product.getIdProduct());
                    if (String.valueOf(key).equalsIgnoreCase(product.getIdProduct())){
                        Log.d("MyLog2","ikisi den boldy "+value.getProductName());
                        tvTitle.setText(value.getProductName());
                        tvSany.setText(String.valueOf(value.getProduct_mount()));
                        // Two decimals in the default locale, so 3.5 shows as 3.50, or as 3,50
                        // where the locale uses a decimal comma.
                        tvPrice.setText(String.format("%.2f",value.getProduct_price()));
                    }
            }
            // Each character of the image id becomes one directory level of the image path
            for (int i = 0; i < product.getIdImage().length(); i++) {
                // For example, image id 57 builds "5/" and then "5/7/".
                if (i == 0) {
                    url2 = product.getIdImage().substring(i, i + 1) + "/";

                } else {
                    url2 = url2 + product.getIdImage().substring(i, i + 1) + "/";
                }
            }
            // Continuing the example, id 57 ends in the path 5/7/57-small_default.jpg under the
            // shop's image directory.
            url2 = "http://www.catalog-store.example/img/p/" + url2 + product.getIdImage() + "-small_default.jpg";
            Log.d("MyLog", "url2 " + url2);
            // Glide caches on disk, scales the image to fit, rounds the corners with a radius of
            // 20 px and shows a placeholder until the image loads.
            Glide.with(mContext)
                    .load(url2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .transform(new RoundedCorners(20))
                    .placeholder(R.drawable.ic_action_name)
                    .into(tvImage);
        }
    }
}
