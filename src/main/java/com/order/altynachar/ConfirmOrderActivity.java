/*
 * Shows the checkout screen for the current customer: their saved delivery addresses as a
 * single-choice list, the cart's products and the stored total, with labels in the chosen
 * language. Sending requires one picked address. The cart is then serialized into a pipe-delimited
 * string and posted through the App's API with the total, customer id, address id and a stored
 * token. Each entry the server returns is saved locally as an order, after which the cart and
 * total are reset and the order history opens. Cancel, back and the home arrow finish the screen
 * with a result code for the caller.
 */
package com.order.altynachar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.order.altynachar.Adapters.AddressesAdapter;
import com.order.altynachar.Adapters.CheckoutAdapter;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.NewOrderCevap;
import com.order.altynachar.Classes.Order;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Classes.SelectedAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener{

    TextView cinfo;

    private Toolbar own_toolbar;
    private TextView toolbar_title;
    private TextView toolbar_title2;
    private TextView cardsany;
    private TextView jemi;
    private LinearLayout title_layout;
    private SearchView vwSearch;
    private ImageView show_card;

    DatabaseHandler dt;

    ListView card_icerigi_listview;
    TextView card_icerigi_summa;

    /**
     * Products matching the cart entries, built by createDataList and shown through the
     * CheckoutAdapter.
     */
    List<Product> mDataList;

    private TextView cinfo2;

    Button cancel;
    Button send;

    Cust customer;

    ListView addressesListView;
    AddressesAdapter addressesAdapter;

    /**
     * Wraps each stored address with a flag. After a tap exactly one entry holds 1 and the rest
     * hold 0, and the send handler reads the first flagged entry.
     */
    List<SelectedAddress> selectedAddressList;
    List<Address> addressList;

    List<NewOrderCevap> newOrderCevapList;

    /**
     * Cart taken from the App, keyed by product id. The same map is serialized into the order
     * string on send.
     */
    HashMap<Integer, CardRow> cardIcerigi;
    /**
     * Order string built on send and also stored in each saved Order, so it must stay set until
     * the server response arrives.
     */
    String output2;

    Token token;

    /**
     * Copied out of the send loop so the asynchronous callback can attach the chosen address to
     * the saved orders.
     */
    Integer selectedAddressId;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.confirmorder_layout);

            // The font is loaded from assets and applied to the toolbar titles and to the total
            // labels further down.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/UbuntuMon.ttf");
            own_toolbar = findViewById(R.id.own_toolbar);
            toolbar_title = own_toolbar.findViewById(R.id.toolbar_title);
            toolbar_title2 = own_toolbar.findViewById(R.id.toolbar_title2);
            cardsany = own_toolbar.findViewById(R.id.cardsany);
            // Hides the toolbar's cart count, search box and cart icon, which this screen does not
            // use.
            cardsany.setVisibility(View.GONE);
            toolbar_title.setTypeface(typeFace);
            toolbar_title2.setTypeface(typeFace);
            title_layout = own_toolbar.findViewById(R.id.title_layout);
            vwSearch = own_toolbar.findViewById(R.id.menu_main_search);
            vwSearch.setVisibility(View.GONE);
            show_card=own_toolbar.findViewById(R.id.show_card);
            show_card.setVisibility(View.GONE);

            setSupportActionBar(own_toolbar);
            // Shows the up arrow; taps on it arrive in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // The current customer must be set in the App before this screen opens, because its
            // id, name and email are dereferenced directly below.
            customer = ((App) getApplication()).getCurCust();

            cinfo=((TextView)findViewById(R.id.cinfo));
            dt = new DatabaseHandler(this);
            addressesListView = findViewById(R.id.addressesListView);

            addressesListView.setScrollbarFadingEnabled(false);

            String cInfo = "Ady: "+customer.getFirstname()+"\n";

            cInfo+="emaily: "+customer.getEmail()+"\n";

            // The cart must be read before createDataList runs, since that method iterates it.
            cardIcerigi = ((App) getApplication()).getCardIcerigi();
            mDataList = createDataList();


            addressList = new ArrayList<>();
            addressList = dt.getAddressesByCustomerId(customer.getId_customer(), 1);

            selectedAddressList = new ArrayList<>();

            // Every address starts unselected (flag 0), so sending is refused until the user taps
            // one.
            for (Address addr: addressList
                 ) {
                SelectedAddress ad= new SelectedAddress();
                ad.setAddress(addr);
                ad.setmSelected(0);
                selectedAddressList.add(ad);
                }

            if (addressList.size() > 0) {
                for (int i = 0; i < addressList.size(); i++) {
                    cInfo += "Adress " + i + " : " + addressList.get(i).getAddress() + "\n";
                }
            }

            addressesAdapter = new AddressesAdapter(ConfirmOrderActivity.this, R.layout.address_item, selectedAddressList, -1);
            addressesListView.setItemsCanFocus(true);
            addressesListView.setAdapter(addressesAdapter);
            // Keeps a single selection: all flags are cleared, the tapped position is set to 1,
            // and notifyDataSetChanged makes the adapter redraw the rows from the flags. Position
            // i indexes selectedAddressList directly, which matches because the adapter was built
            // on that same list.
            addressesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.d("MyLog", "saylanan " + i);

                    for(SelectedAddress addr: selectedAddressList){
                        addr.setmSelected(0);
                    }
                    view.setSelected(true);
                    selectedAddressList.get(i).setmSelected(1);
                    addressesAdapter.notifyDataSetChanged();
                }
            });


            card_icerigi_listview = findViewById(R.id.card_icerigi_listview);
            card_icerigi_summa = findViewById(R.id.card_icerigi_summa);
            jemi=findViewById(R.id.jemi);
            card_icerigi_summa.setTypeface(typeFace);
            jemi.setTypeface(typeFace);

            CheckoutAdapter adapter = new CheckoutAdapter(ConfirmOrderActivity.this,R.layout.checkout_item,mDataList);
            card_icerigi_listview.setAdapter(adapter);
            // The total comes from the App rather than being summed from mDataList. "%.2f" uses
            // the default locale, so 12.5 shows as "12.50" where the dot is the separator, and
            // this displayed text is later sent as the order sum.
            Double num = ((App) getApplication()).getTotal_cost();

            String str = String.format("%.2f", num);


            card_icerigi_summa.setText(str);

            cancel=findViewById(R.id.iptal);
            send=findViewById(R.id.gonder);

            cancel.setOnClickListener(this);
            send.setOnClickListener(this);

            int curlang = ((App) getApplication()).getCurlang();
            cinfo=((TextView)findViewById(R.id.cinfo));
            cinfo2=((TextView)findViewById(R.id.cinfo2));

            // Codes 1, 2 and 0 pick the label set, with 2 giving English and 0 Russian. Any other
            // value keeps the layout's own texts.
            if(curlang==1){
                cinfo.setText("Salgyny saýla");
                cinfo2.setText("Sargydyň düzümi");
                jemi.setText("JEMI:");
                cancel.setText("gerek däl");
                send.setText("sargydy iber");
            }
            else if(curlang==2){
                cinfo.setText("Select delivery address");
                cinfo2.setText("Order contents");
                jemi.setText("TOTAL:");
                cancel.setText("cancel");
                send.setText("send order");
            }
            else if(curlang==0){
                cinfo.setText("Выберите адрес доставки");
                cinfo2.setText("Содержимое заказа");
                jemi.setText("ИТОГО:");
                cancel.setText("отмена");
                send.setText("отправить заказ");
            }

        }

    /**
     * Maps each cart key to its Product by looking up the key's string form in the App's
     * productLinkedHashMap, following the cart map's iteration order. Every cart id must be
     * present there; otherwise produkt is null and the getPrice call throws. Quantities and
     * attributes from each CardRow are not copied into the list.
     */
    protected List<Product> createDataList() {
        CardRow cardRow;
        List<Product> mDataList = new ArrayList<>();
        for (Map.Entry<Integer,CardRow> entry : cardIcerigi.entrySet()) {
            Integer product_id = entry.getKey();
            cardRow = entry.getValue();
            Product produkt = ((App) getApplication()).productLinkedHashMap.get(String.valueOf(product_id));

            System.out.println("icer = "+produkt.getPrice());

            mDataList.add(produkt);

        }
        return mDataList;
    }

    @Override
    public void onClick(View view) {
            switch(view.getId()){

                case R.id.gonder:

                    // 0 means "no address chosen"; the loop takes the id of the first flagged
                    // entry.
                    int selected_id=0;

                    for(SelectedAddress addr: selectedAddressList){
                        if(addr.getmSelected()==1){
                             selected_id=addr.getAddress().getAdressid();
                            selectedAddressId = selected_id;
                            break;
                        }
                    }

                    // Without a chosen address nothing is sent. A toast in the current language
                    // explains why, and no toast appears for language codes other than 0, 1 or 2.
                    if(selected_id==0){
                        int curl = ((App) getApplication()).getCurlang();
                        if(curl==1)
                            Toast.makeText(getApplicationContext(), "ELTILMELI SALGY SAÝLANMADY", Toast.LENGTH_LONG).show();
                        else if(curl==2)
                            Toast.makeText(getApplicationContext(), "NO ADDRESS SELECTED FOR DELIVERY", Toast.LENGTH_LONG).show();
                        else if(curl==0)
                            Toast.makeText(getApplicationContext(), "НЕ ВЫБРАН АДРЕС ДОСТАВКИ", Toast.LENGTH_LONG).show();

                        Log.d("MyLog","No adress selected");
                    }
                    else {
                        Log.d("MyLog", "Selected id = " + selected_id);

                        // A fresh list is made for each send and is filled only by this request's
                        // callback.
                        newOrderCevapList = new ArrayList<>();

                        output2 ="";
                        CardRow cardRow;
                        // Each cart entry appends id|attribute|amount|. For example, entries {5:
                        // attribute 12, amount 2} and {7: attribute 0, amount 1} give
                        // "5|12|2|7|0|1|", in the HashMap's iteration order and with a trailing
                        // pipe.
                        for (Map.Entry<Integer,CardRow> entry : cardIcerigi.entrySet()) {
                            Integer product_id = entry.getKey();
                            cardRow = entry.getValue();
                            output2 +=product_id+"|"+cardRow.getProduct_attribute()+"|"+cardRow.getProduct_mount()+"|";

                        }

                        System.out.println("hany-"+output2);
                        Log.d("MyLog","hany-"+output2);

                        // The request token is read from the local row with id 1.
                        token = dt.getTokenById(1);
                        Log.d("MyLog3","outpu2 = "+output2+" order_commect = test2  caricei usmma = "+card_icerigi_summa.getText().toString()+" cusome id = "+ String.valueOf(customer.getId_customer())+" asel "+ String.valueOf(selected_id));

                        // The request runs asynchronously, and the screen stays open until the
                        // callback either navigates or shows an error.
                        App.getApi().addOrderWithOutReg(output2, "test 2", card_icerigi_summa.getText().toString(), String.valueOf(customer.getId_customer()), String.valueOf(selected_id), token.getToken()).enqueue(new Callback<List<NewOrderCevap>>() {
                            @Override
                            public void onResponse(@NonNull Call<List<NewOrderCevap>> call, @NonNull Response<List<NewOrderCevap>> response) {


                                Log.d("MyLog", "GELEN JEVAP "+response.message());


                                // A null body, as with an error response, leaves the list empty.
                                // No order is then saved and the screen stays open without a
                                // message.
                                if (response.body() != null) {
                                    newOrderCevapList.addAll(response.body());
                                }

                                   for(NewOrderCevap obj : newOrderCevapList) {
                                       System.out.println(obj.getMessage());
                                       System.out.println(obj.getOid());
                                       System.out.println(obj.getReference());
                                       System.out.println(obj.getSuccess());



                                        long timestamp = System.currentTimeMillis();

                                        // Each returned entry becomes a local order with status 3,
                                        // the App's total, the send time in milliseconds and the
                                        // same order string, linked to the chosen address.
                                        Order o = new Order();
                                        o.setOid(Integer.valueOf(obj.getOid()));
                                        o.setOreference(obj.getReference());
                                        o.setOcustomer_id(customer.getId_customer());
                                        o.setOaddress_id(selectedAddressId);
                                        o.setOstatus_id(3);
                                        o.setOcost(((App) getApplication()).getTotal_cost());
                                        o.setOdtime(timestamp);
                                        o.setOstring(output2);
                                        dt.insertOrder(o);
                                   }
                                   // The cart and total are reset only after at least one server
                                   // entry was saved. Calling finish before startActivity still
                                   // launches the history screen while this one closes.
                                   if (newOrderCevapList.size() > 0) {
                                       ((App) getApplication()).setTotal_cost(0.0);
                                       ((App) getApplication()).getCardIcerigi().clear();
                                       Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
                                       finish();
                                       startActivity(intent);
                                   }




                            }

                            // Network or conversion failures leave the cart intact, so the user
                            // can tap send again.
                            @Override
                            public void onFailure(@NonNull Call<List<NewOrderCevap>> call, @NonNull Throwable t) {


                                int curl = ((App) getApplication()).getCurlang();
                                if(curl==1)
                                    Toast.makeText(getApplicationContext(), "NÄSAZLEK ÝÜZE ÇYKDY TÄZEDEN SYNANŞ", Toast.LENGTH_LONG).show();
                                else if(curl==2)
                                    Toast.makeText(getApplicationContext(), "SOMETHING WENT WRONG TRY AGAIN", Toast.LENGTH_LONG).show();
                                else if(curl==0)
                                    Toast.makeText(getApplicationContext(), "ОШИБКА ПРИ ОТПРАВКЕ ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();





                                Log.d("MyLog", "BOLMADY name ucin " + t.getMessage());
                            }

                        });

                    }

                    break;
                case R.id.iptal:

                    // Cancel reports result 2 when the App's login-order value is 2, and 1
                    // otherwise.
                    int lord = ((App) getApplication()).getLoginorder();
                    if(lord==2){
                        setResult(2);
                        Log.d("MyLog", "SET RESULT 2 " + lord);
                    }
                    else{
                        setResult(1);
                        Log.d("MyLog", "SET RESULT 1 " + lord);
                    }



                    finish();
                    break;

            }


    }
    /**
     * Back always reports result 1, even when the login-order value is 2, unlike the cancel
     * button.
     */
    @Override
    public void onBackPressed() {
        setResult(1);
        finish();
    }

    /**
     * The up arrow finishes with result 1; all items still pass on to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home){
            setResult(1);
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
