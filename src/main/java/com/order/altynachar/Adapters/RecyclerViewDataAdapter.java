/*
 * Binds a vertical list of sections. Each row shows a header title, a nested horizontal list of
 * that section's items, and a button that opens CategoryActivity with the section's cat_id. Each
 * bind builds a fresh SectionListDataAdapter over the section's items and hands it the callback
 * given to this adapter's constructor, so item-level plus and minus events reach whoever owns the
 * outer list. Each holder sets the button caption once, when it is created, from the application's
 * current language value.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.App;
import com.order.altynachar.CategoryActivity;
import com.order.altynachar.Models.SectionDataModel;
import com.order.altynachar.Models.SingleItemModel;
import com.order.altynachar.R;

import java.util.ArrayList;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {


    /**
     * Held by reference to the caller's list, not copied. A null list is allowed and counts as
     * zero rows in getItemCount.
     */
    private ArrayList<SectionDataModel> dataList;
    private Context mContext;
    /**
     * Passed unchanged to every nested adapter. It may be null, because the nested adapter checks
     * for null before calling it.
     */
    private SectionListDataAdapter.Callback callback;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList, SectionListDataAdapter.Callback callback) {
        this.dataList = dataList;
        this.mContext = context;
        this.callback = callback;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout_ attributes on the root of list_item are not
        // applied against the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        final String sectionName = dataList.get(i).getHeaderTitle();
        // Captured as final so the button's click listener opens the category of the section bound
        // at this moment, even after the row is recycled.
        final String cat_id = dataList.get(i).getCat_id();

        ArrayList<SingleItemModel> singleSectionItems = dataList.get(i).getAllItemsInSection();

        itemRowHolder.itemTitle.setText(sectionName);

        // A new nested adapter is made on every bind, so a recycled row never keeps the previous
        // section's items or listener.
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems);
        itemListDataAdapter.setListener(callback);

        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
        // Nested scrolling is turned off so the inner horizontal list does not join the outer
        // list's scroll chain.
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);

        itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CategoryActivity.class);
                intent.putExtra("cat_id", cat_id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;
        protected Button btnMore;


        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.btnMore = (Button) view.findViewById(R.id.btnMore);
            // Values other than 0, 1 and 2 leave the caption from the layout. Holders are reused,
            // so a language change after creation does not reach existing holders.
            int lang=((App) mContext.getApplicationContext()).getCurlang();
            if (lang==1) {
                btnMore.setText("hemmesi");
            }else  if (lang==2) {
                btnMore.setText("more");
            }else if (lang==0) {
                btnMore.setText("все");
            }


        }

    }

}
