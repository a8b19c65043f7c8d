/*
 * Shows the shopping cart held by the App as a swipeable list, with a running total and a confirm
 * button. In onCreate, the cart map (product id to CardRow) is turned into a list of Product
 * objects looked up in the App's product map, and that list feeds the adapter. The total, the sum
 * of price times amount for each row, is kept in card_total, shown in card_total_txt and also
 * stored in the App. Deleting a row through the swipe menu or a change reported by the adapter
 * recomputes the total. Confirm goes to login or order confirmation, and a cancelled result from
 * either screen closes the cart.
 */
package com.order.altynachar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.Adapters.BaseAdapter;
import com.order.altynachar.Adapters.MainAdapter;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Product;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardActivity extends BaseActivity {
    private static final int ACTIVITY_CONSTANT=0;
    private ImageView show_card;
    private Toolbar myToolbar;
    private SearchView menu_main_search;
    private TextView cardsany;
    private TextView tvTitle;
    private TextView toolbar_title2;
    private TextView toolbar_title;

    /**
     * Cart contents fetched from the App in onCreate, keyed by product id; recalcCard and
     * createDataList both iterate this field.
     */
    HashMap<Integer, CardRow> cardIcerigi;
    TextView output;
    TextView card_total_txt;
    TextView jemi_txt;
    TextView mnt_txt;

    Button confirmOrder;

    /**
     * Sum of price times amount over the cart, rebuilt from zero by onCreate and recalcCard;
     * confirmOrder treats 0 as an empty cart.
     */
    Double card_total;

    SwipeMenuRecyclerView mRecyclerView;
    List<Product> mDataList;
    BaseAdapter mAdapter;

    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.ItemDecoration mItemDecoration;


    /**
     * Builds one right-side delete item for each row. Its label starts as "Pozmak" and is replaced
     * according to the App's language code.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // ---------------------------------- Start Delete menu item----------------------------------

             SwipeMenuItem deleteItem = new SwipeMenuItem(CardActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("Pozmak")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // Language codes 1, 2 and 0 each pick a label; any other code keeps the default set
            // above.
            App app=(App)getApplication();
            int lang=app.getCurlang();
            if(lang==1){
                deleteItem.setText("Aýyrmak");
            }else if(lang==2){
                deleteItem.setText("Remove");
            }else if(lang==0){
                deleteItem.setText("Удалить");
            }

            rightMenu.addMenuItem(deleteItem);// Right.
            // ---------------------------------- End Delete menu item------------------------------------

        }
    };

    /**
     * Handles taps on swipe menu items. Only right-side taps do anything, since the delete item is
     * only added to rightMenu.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the open swipe menu before the row is removed and the list rebuilt.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();// RecyclerView's Position.
            int menuPosition = menuBridge.getPosition();// Menu Position.
            // The right-side menu is where the delete item lives
            if(direction == SwipeMenuRecyclerView.RIGHT_DIRECTION){
                ((App)getApplication()).getCardIcerigi().remove(Integer.valueOf(String.valueOf(mAdapter.getItemId(adapterPosition))));
                // The total is recomputed before the list is rebuilt, so the label and the App
                // total drop the removed row's price times amount.
                recalcCard();
                // The list is rebuilt from the cart map rather than edited in place, so positions
                // stay aligned with the map's iteration order.
                mDataList=createDataList();

                mAdapter.notifyDataSetChanged(mDataList);

            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_activity);

        myToolbar=(Toolbar)findViewById(R.id.own_toolbar);

        cardsany = myToolbar.findViewById(R.id.cardsany);
        show_card= myToolbar.findViewById(R.id.show_card);

        menu_main_search=myToolbar.findViewById(R.id.menu_main_search);

        // The cart screen hides the toolbar's search box, cart counter and cart icon.
        menu_main_search.setVisibility(View.GONE);
        cardsany.setVisibility(View.GONE);
        show_card.setVisibility(View.GONE);

        Typeface typefacemon = Typeface.createFromAsset(this.getAssets(),  "fonts/UbuntuMon.ttf");

        toolbar_title=myToolbar.findViewById(R.id.toolbar_title);
        toolbar_title2=myToolbar.findViewById(R.id.toolbar_title2);

        toolbar_title.setTypeface(typefacemon);
        toolbar_title2.setTypeface(typefacemon);


        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        setSupportActionBar(myToolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }



        cardIcerigi=((App)getApplication()).getCardIcerigi();

        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.card_recycler_view);
        // The creator and click listener are attached before the adapter is set, so rows get their
        // delete menu when first laid out.
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        mDataList = createDataList();
        mAdapter = createAdapter();
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The adapter receives the data list through its own notifyDataSetChanged overload.
        mAdapter.notifyDataSetChanged(mDataList);

        output = (TextView) findViewById(R.id.output);
        card_total_txt= findViewById(R.id.card_total_txt);
        jemi_txt=findViewById(R.id.jemi_txt);
        mnt_txt=findViewById(R.id.mnt_txt);
        confirmOrder=findViewById(R.id.confirmOrder);

        App app=(App)getApplication();
        int lang=app.getCurlang();
        if(lang==1){
            jemi_txt.setText("Jemi tölenmeli: ");
            mnt_txt.setText(" manat");
            confirmOrder.setText("Tassyklaýan");
        }else if(lang==2){
            jemi_txt.setText("Card total: ");
            mnt_txt.setText(" manat");
            confirmOrder.setText("Confirm");

        }else if(lang==0){
            jemi_txt.setText("Всего к оплате: ");
            mnt_txt.setText(" манат");
            confirmOrder.setText("Подтверждаю");

        }

        // Same sum as recalcCard, but this loop also builds a text listing of each id and row,
        // shown in output at the end of onCreate. Example: rows at 2.5 times 4 and 10.0 times 1
        // give 20.0, displayed as "20.0".
        card_total=0.0;
        String str = "";
        for (Map.Entry<Integer, CardRow> entry : cardIcerigi.entrySet()) {
            Integer productId= entry.getKey();
            CardRow cardRow=entry.getValue();
            str += productId + " -> " + cardRow + "\n";
            Log.d("MyLog3","output "+str);
            card_total+=cardRow.getProduct_price()*cardRow.getProduct_mount();
        }

        card_total_txt.setText(card_total.toString());
        ((App)getApplication()).setTotal_cost(card_total);

        confirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("card total = "+card_total.toString());
                // Auto-unboxing compares the Double with 0, so an empty cart, or one whose rows
                // all total zero, only shows a toast.
                if(card_total==0){
                    App app=(App)getApplication();
                    int lang=app.getCurlang();
                    if(lang==1){
                        Toast.makeText(getApplicationContext(), "Sargydyň boş", Toast.LENGTH_SHORT).show();
                    }else if(lang==2){
                        Toast.makeText(getApplicationContext(), "Nothing in card", Toast.LENGTH_SHORT).show();
                    }else if(lang==0){
                        Toast.makeText(getApplicationContext(), "Заказ пустой", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    // With no current customer, or one whose hasprofile is 0, login order 2 is set
                    // and LoginActivity opens; only a customer with a profile goes straight to
                    // ConfirmOrderActivity.
                    if(((App)getApplication()).getCurCust()!=null){
                        if(((App)getApplication()).getCurCust().getHasprofile()==0){
                            ((App)getApplication()).setLoginorder(2);
                            Intent intent=new Intent(CardActivity.this, LoginActivity.class);
                            startActivityForResult(intent, ACTIVITY_CONSTANT);
                        }else{
                            Intent intent=new Intent(CardActivity.this,  ConfirmOrderActivity.class);
                            startActivityForResult(intent, ACTIVITY_CONSTANT);
                        }

                    }else{
                        ((App)getApplication()).setLoginorder(2);
                        Intent intent=new Intent(CardActivity.this, LoginActivity.class);
                        startActivityForResult(intent, ACTIVITY_CONSTANT);
                    }

                }
            }
        });


        output.setText(str);

    }

    /**
     * Rebuilds card_total from the cart field and pushes it to card_total_txt and the App. It
     * relies on card_total_txt, which is bound partway through onCreate, so it has to run after
     * that point.
     */
    public void recalcCard(){
        card_total=0.0;
        for (Map.Entry<Integer, CardRow> entry : cardIcerigi.entrySet()) {
            Integer productId= entry.getKey();
            CardRow cardRow=entry.getValue();
            card_total+=cardRow.getProduct_price()*cardRow.getProduct_mount();

        }
        card_total_txt.setText(card_total.toString());
        ((App)getApplication()).setTotal_cost(card_total);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps each cart key to its Product through productLinkedHashMap, which uses String keys, so
     * the Integer id is converted with String.valueOf. List order follows the cart map's iteration
     * order, and adapter positions index this list.
     */
    protected List<Product> createDataList() {
        List<Product> list = new ArrayList<>();
        for (Map.Entry<Integer, CardRow> entry : cardIcerigi.entrySet()) {
            Integer productId= entry.getKey();
            CardRow cardRow=entry.getValue();
            Product icer=((App)getApplication()).productLinkedHashMap.get(String.valueOf(productId));
            System.out.println("icer = "+icer.getPrice());
            list.add(icer);

        }
        return list;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color));
    }

    /**
     * The adapter's data-change callback calls recalcCard, so changes reported by MainAdapter also
     * update the total label and the App.
     */
    protected BaseAdapter createAdapter() {
        MainAdapter testAdapter = new MainAdapter(this);
        testAdapter.setOnDataChangeListener(new MainAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged(int numChanged) {
                recalcCard();
            }
        });
        return testAdapter;
    }

    /**
     * Only resultCode is checked, so a cancel from either LoginActivity or ConfirmOrderActivity
     * finishes the cart as well; other results leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Log.d("MyLog","request code = "+requestCode);
        Log.d("MyLog","result code = "+resultCode);
        Log.d("MyLog","ACTIVITY_CONSTANT = "+ACTIVITY_CONSTANT);
        if(resultCode == Activity.RESULT_CANCELED){
            Log.d("MyLog","request code = "+requestCode);
            Log.d("MyLog","result code = "+resultCode);
            Log.d("MyLog","ACTIVITY_CONSTANT = "+ACTIVITY_CONSTANT);
            finish();
        }
    }
}
