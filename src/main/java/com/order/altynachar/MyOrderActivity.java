/*
 * Lists the current customer's saved orders from the local database in a swipeable list, and a
 * right-menu item on a row reorders that order. In onCreate, createDataList joins each Order with
 * its order state and its address to build MyOrder rows, which go to the adapter. The title is
 * then localized. The reorder item splits the order's pipe-separated content string, fetches those
 * products from the API in the current language, refills the App's shared cart with one row per
 * product, and opens CardActivity. The App object supplies the customer and language index, and
 * holds the product map and cart that reorder writes into.
 */
package com.order.altynachar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.Adapters.BaseAdapter2;
import com.order.altynachar.Adapters.MyOrdersAdapter;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.MyOrder;
import com.order.altynachar.Classes.Order;
import com.order.altynachar.Classes.OrderState;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderActivity extends BaseActivity {

    Cust cust;
    DatabaseHandler db;
    SwipeMenuRecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.ItemDecoration mItemDecoration;
    BaseAdapter2 mAdapter;
    List<MyOrder> mDataList;
    List<Order> orderList;
    private int curlang;
    OrderState orderState;
    TextView orderlar;

    private TextView myorders_title;
    private Toolbar own_toolbar;
    private TextView toolbar_title,toolbar_title2,cardsany;
    private LinearLayout title_layout;
    private SearchView vwSearch;
    private ImageView show_card;
    /**
     * API language arguments, indexed by the App's current language index when the reorder
     * products are requested.
     */
    String[] langs = {"3", "5"};
    /**
     * Replaced by a new list on each reorder and filled from that request's response.
     */
    List<Product> products;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorders_layout);



        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/UbuntuMon.ttf");
        own_toolbar = (Toolbar) findViewById(R.id.own_toolbar);
        toolbar_title = (TextView) own_toolbar.findViewById(R.id.toolbar_title);
        toolbar_title2 = (TextView) own_toolbar.findViewById(R.id.toolbar_title2);
        cardsany = (TextView) own_toolbar.findViewById(R.id.cardsany);
        cardsany.setVisibility(View.GONE);
        toolbar_title.setTypeface(typeface);
        toolbar_title2.setTypeface(typeface);
        title_layout = (LinearLayout) own_toolbar.findViewById(R.id.title_layout);
        vwSearch = (SearchView) own_toolbar.findViewById(R.id.menu_main_search);
        vwSearch.setVisibility(View.GONE);
        show_card = (ImageView) own_toolbar.findViewById(R.id.show_card);
        show_card.setVisibility(View.GONE);

        setSupportActionBar(own_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The customer must be read before mDataList is built below, because createDataList builds
        // no rows when it is null.
        cust = ((App) this.getApplication()).getCurCust();
        // createDataList uses the database handler too, so it is created before that call.
        db = new DatabaseHandler(MyOrderActivity.this);
        orderlar = (TextView) findViewById(R.id.orderlar);


        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.my_orders_recycler);
        // The swipe menu creator and click listener are field initializers, so they already exist
        // when they are attached here.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The rows are built once, before the adapter exists, and reach it through
        // notifyDataSetChanged after setAdapter.
        mDataList = createDataList();
        mAdapter = createAdapter();
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();

        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addItemDecoration(mItemDecoration);

        // Plain taps on a row do nothing; only the swipe menu item acts.
        mRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                return;
            }


        });
        mRecyclerView.setAdapter(mAdapter);
        // BaseAdapter2's notifyDataSetChanged takes the list itself, and this call is how the rows
        // reach the adapter.
        mAdapter.notifyDataSetChanged(mDataList);

        // Language index 1, 2 and 0 each pick one title text; any other index leaves the layout's
        // own title.
        curlang = ((App) this.getApplication()).getCurlang();
        myorders_title = (TextView) findViewById(R.id.myorders_title);
        if(curlang == 1){
            myorders_title.setText("SARGYTLARYM");
        }else if(curlang == 2){
            myorders_title.setText("MY ORDERS");
        }else if(curlang == 0){
            myorders_title.setText("МОИ ЗАКАЗЫ");
        }

    }


    /**
     * Builds one MyOrder per order of the current customer, in the order the database returns
     * them, or an empty list when there is no customer. As side effects it fills the orderList
     * field and leaves orderState holding the last order's state.
     */
    protected List<MyOrder> createDataList() {
        List<MyOrder> myOrders = new ArrayList<>();
        String ordertext;

        if(cust!=null) {
            orderList = db.getOrdersByCustomerId(cust.getId_customer());
            String adresiify;
            int activeliklery;
            ordertext = "";
            for (Order or : orderList) {

                System.out.println("ordser state = " + or.getOstatus_id());
                // The state is looked up per order in the current language, so the state name
                // shown follows the language index.
                orderState = db.getOrderStateById(or.getOstatus_id(),((App) getApplication()).getCurlang());
                List<Address> addressBooks = db.getAddressesByAddressId(or.getOaddress_id());

                adresiify = "";
                activeliklery = 0;
                // If several addresses share the id, the last one's text and active flag are kept;
                // with none, the address stays empty and the flag stays 0.
                if(addressBooks.size() > 0){
                    for(Address cb : addressBooks){
                        adresiify = cb.getAddress();
                        activeliklery = cb.getActive();
                        Log.d("MyLog","Address active " + activeliklery);
                    }
                }

                // ordertext is never reset inside the loop, so each log line repeats the text of
                // every earlier order too.
                ordertext = ordertext + "order_id : " + or.getOid() + " - REFERENCE : " + or.getOreference() + " Cost: " + or.getOcost() + "Order Status : " + or.getOstatus_id() + " STATUS BY TEXT : " + orderState.getName()
                        + "\nAdresy: " + adresiify + "\norder Addressid = " + or.getOaddress_id() + "\n";
                Log.d("MyLog", ordertext);


                // Logs every stored address once per order; nothing from this loop goes into the
                // row.
                List<Address> all_addresses = db.getAllAddresses();
                for (Address yka : all_addresses) {
                    Log.d("MyLog",
                            "customerid = " + orderState.getIdOrderState() + " -- " + yka.getAddress_id_customer() + " - Addresi : " + yka.getAddress() + " address id = " + yka.getAdressid() + " activligi = " + yka.getActive());
                }
                MyOrder myOrder = new MyOrder();
                myOrder.setOid(or.getOid());
                myOrder.setAddress(adresiify);
                myOrder.setId_address(or.getOaddress_id());
                myOrder.setId_customer(or.getOcustomer_id());
                myOrder.setOcost(or.getOcost());
                myOrder.setOdtime(or.getOdtime());
                myOrder.setOstateid(or.getOstatus_id());
                // The update time of each row is set to 0 rather than copied from the order.
                myOrder.setOupdtime(0);
                myOrder.setReference(or.getOreference());
                myOrder.setState(orderState.getName());
                myOrder.setState_color(orderState.getColor());
                // The state id is held as text and parsed here; a non-numeric id throws
                // NumberFormatException.
                myOrder.setState_id(Integer.parseInt(orderState.getIdOrderState()));
                myOrder.setAddress_active(activeliklery);

                // With hasprofile 0 the phone field gets the first seven characters of the email,
                // and subSequence throws if the email is shorter; any other value gives the fixed
                // number.
                if (cust.getHasprofile() == 0) {
                    myOrder.setCustomer_phone(cust.getEmail().subSequence(0, 7).toString());
                } else {
                    myOrder.setCustomer_phone("61234567");
                }

                myOrders.add(myOrder);
                                                    }

                                }

        return myOrders;
                    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
                }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color));
            }

    /**
     * The data-change callback body is empty, so the adapter's size reports have no effect on this
     * screen.
     */
    protected BaseAdapter2 createAdapter() {
        MyOrdersAdapter mAdapter = new MyOrdersAdapter(this);
        mAdapter.setOnDataChangeListener(new MyOrdersAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged(int size) {

        }
    });
        return mAdapter;
            }
    /**
     * Adds the reorder item to rightMenu, labelled in the current language.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // The first label is the default and stays for language 1 or any index other than 2 and 0;
        // the item is dp_70 wide and fills the row's height.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem reorderItem = new SwipeMenuItem(MyOrderActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("Gaýtala")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            int lang = ((App) getApplication()).getCurlang();
            if (lang == 2) {
                reorderItem.setText("Reorder");
            } else if (lang == 0) {
                reorderItem.setText("Повторить");
            }
            rightMenu.addMenuItem(reorderItem);
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        // Closes the menu first, then for the right menu finds the row's order and rebuilds the
        // cart from its content string.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。


            // Only the right-side menu is handled. Any other direction just closes the menu.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                Toast.makeText(MyOrderActivity.this,"REORDER BASYLDY", Toast.LENGTH_SHORT).show();
                // The adapter's item id is used as the order id and is cast to int for the lookup.
                long ids = mAdapter.getItemId(adapterPosition);
                Order nowOrder = db.getOrdersByOid((int)ids);
                Toast.makeText(getApplicationContext(),"order icerigi " + nowOrder.getOstring(),Toast.LENGTH_LONG).show();


            // split takes a regex, so the pipe is escaped to split on a literal '|'. The cart is
            // cleared, refilled and CardActivity opened only when there are at least two parts.
            final String[] pair = nowOrder.getOstring().split("\\|");
            // For example "12|3|2|40|0|1|" splits into 12, 3, 2, 40, 0, 1, because split drops
            // trailing empty strings, and that gives two id, attribute, quantity triples.
            if (pair.length > 1) {

                ((App) getApplication()).getCardIcerigi().clear();
                // Used as the index into langs for the request's language argument.
                int id_lang = ((App) getApplication()).getCurlang();
                products = new ArrayList<>();
                // The product ids of the "id|attr|qty|" rows, comma-separated.
                String products_in = "";
                // Only complete triples are read: with six parts i takes 0 and 3, so the example
                // above gives "12,40". One or two leftover parts at the end are ignored.
                for (int i = 0; i + 2 < pair.length; i += 3) {
                    products_in = products_in + (i == 0 ? "" : ",") + pair[i];
                }

                Log.d("MyLog","produçts_in = " + products_in + " id_lang = " + langs[id_lang]);

                // The request runs asynchronously. The cart was cleared before it starts, so it
                // stays empty if the request fails.
                App.getApi().getReorderProducts(products_in, langs[id_lang]).enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        // A null body goes to onFailure with the HTTP message, so nothing is added
                        // and CardActivity is not opened.
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        // Returned products are cached in the App-wide productLinkedHashMap by
                        // product id, where the loop below finds them.
                        products.addAll(response.body());
                        for(Product pr:products){
                            ((App) getApplication()).productLinkedHashMap.put(pr.getIdProduct(),pr);
                        }
                        // One cart row per order row, named and priced from the returned product.
                        for (int i = 0; i + 2 < pair.length; i += 3) {
                            // The map is shared across the App, so a product cached by an earlier
                            // response can also match this id.
                            Product pr = ((App) getApplication()).productLinkedHashMap.get(pair[i]);
                            CardRow cardRow = new CardRow();
                            // The second and third parts of the triple become the row's attribute
                            // and quantity; the cart is keyed by the product id.
                            cardRow.setProduct_attribute(Integer.valueOf(pair[i + 1]));
                            cardRow.setProduct_mount(Integer.valueOf(pair[i + 2]));
                            cardRow.setProductName(pr.getName());
                            cardRow.setProduct_price(pr.getPrice());
                            ((App) getApplication()).getCardIcerigi().put(Integer.valueOf(pair[i]), cardRow);
                        }

                        // CardActivity is opened from the callback, so it starts only after the
                        // cart has been refilled.
                        Intent intent = new Intent(getApplication(), CardActivity.class);

                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        // Failure is only logged, and the cart is left as cleared before the
                        // request.
                        Log.d("MyLog","BOLMADY sebabi " + t.getMessage());
                    }
                });
            }


            }

        }
    };

    /**
     * The toolbar's home button closes this screen; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId ( )) {
            case android.R.id.home:
                finish ( );
                break;
        }
        return super.onOptionsItemSelected (item);
    }
}
