/*
 * Builds a pipe-delimited order string from the cart held by App and posts it with the cart total,
 * a phone number, an address and the token stored under id 1. onCreate wires the views and builds
 * that string once. The button click starts an asynchronous Retrofit call and stays disabled while
 * it is in flight. On success each returned element is written to DatabaseHandler as an order, an
 * address and a customer; previously logged-in customers are logged out, the new customer becomes
 * current on App and the cart is emptied. On failure the button is re-enabled so the user can
 * retry.
 */
package com.order.altynachar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.NewOrderCevap2;
import com.order.altynachar.Classes.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout screen. It sends the cart with the phone and address to the server, stores each
 * returned order, address and customer locally, then clears the cart, closes and opens
 * MyOrderActivity.
 */
public class SendOrderActivity extends BaseActivity{

    ProgressBar sendprogress;

    DatabaseHandler dt;
    Button sendorder;

    /**
     * Cart rows from App, keyed by an integer that starts each order-string segment; read once in
     * onCreate.
     */
    HashMap<Integer,CardRow> cardIcerigi;
    /**
     * Total read once in onCreate and sent as order_total, while saved orders read the total from
     * App again when the response arrives.
     */
    Double card_total;
    /**
     * Built only in onCreate, so cart changes made after this screen opens are not sent.
     */
    String output2;

    MaskedEditText ynumber;
    EditText yadress;
    /**
     * Receives the response list through addAll; the loop in onResponse walks everything it holds.
     */
    List<NewOrderCevap2> newOrderCevapList;

    private static final int ACTIVITY_CONSTANT=0;

    private Toolbar myToolbar;

    private TextView cardsany,toolbar_title,toolbar_title2;
    private ImageView show_card;
    private SearchView menu_main_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendorder_layout);

        myToolbar = (Toolbar) findViewById(R.id.own_toolbar);


        cardsany=(TextView) myToolbar.findViewById(R.id.cardsany);
        show_card=(ImageView)myToolbar.findViewById(R.id.show_card);
        menu_main_search=(SearchView)myToolbar.findViewById(R.id.menu_main_search);
        // The toolbar layout carries search, cart-count and cart-icon widgets, which this screen
        // hides.
        menu_main_search.setVisibility(View.GONE);
        cardsany.setVisibility(View.GONE);
        show_card.setVisibility(View.GONE);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/UbuntuMon.ttf");

        toolbar_title=(TextView) myToolbar.findViewById(R.id.toolbar_title);
        toolbar_title2=(TextView) myToolbar.findViewById(R.id.toolbar_title2);
        toolbar_title.setTypeface(myTypeface );
        toolbar_title2.setTypeface(myTypeface );


        setSupportActionBar(myToolbar);
        // getSupportActionBar can return null, so the up-arrow setup is guarded; the arrow is
        // handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        sendprogress=(ProgressBar)findViewById(R.id.sendprogress);
            ynumber=(MaskedEditText)findViewById(R.id.ynumber);
            yadress=(EditText)findViewById(R.id.yadress);

            newOrderCevapList=new ArrayList<NewOrderCevap2>();

            dt=new DatabaseHandler(this);
            // Declared final so the click listener and its callback can capture it; its token is
            // sent as fbkey.
            final Token token=dt.getTokenById(1);
            System.out.println("MAIN ACX TOKEN = "+token.getToken());

        cardIcerigi=((App) getApplication()).getCardIcerigi();
        card_total=((App) getApplication()).getTotal_cost();

        // order string: key|attribute|amount| for every cart row
        output2="";
            // Example: rows {5: attribute L, amount 2} and {9: attribute 0, amount 1} give
            // "5|L|2|9|0|1|", with a trailing pipe. Segment order follows HashMap iteration, not
            // key order, and an empty cart gives an empty string.
            for ( Map.Entry<Integer,CardRow> me: cardIcerigi.entrySet() ) {
                Integer key = me.getKey();
                CardRow cardRow = me.getValue();
                output2 +=key+"|"+cardRow.getProduct_attribute()+"|"+cardRow.getProduct_mount()+"|";
            }

            System.out.println("hany-"+output2);
            Log.d("MyLog","hany-"+output2);

            sendorder=(Button)findViewById(R.id.sendorder);
            sendorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Disabling the button blocks a second submission while the request is pending;
                  // only onFailure enables it again.
                  sendprogress.setVisibility(View.VISIBLE);
                  sendorder.setEnabled(false);
                    Log.d("MyLog",card_total.toString());
                    Log.d("MyLog","+993"+ynumber.getRawText());
                    Log.d("MyLog",yadress.getText().toString());
                    Log.d("MyLog",token.getToken());


                    JSONObject orderparams = new JSONObject();
                    try {
                        orderparams.put ("order_string", output2);
                        orderparams.put ("order_comment", "test");
                        orderparams.put ("order_total", card_total.toString());
                        // getRawText gives the digits without mask characters, so raw 61234567 is
                        // sent as +99361234567.
                        orderparams.put ("cnumber", "+993"+ynumber.getRawText());
                        orderparams.put ("cadress", yadress.getText().toString());
                        orderparams.put ("fbkey", token.getToken());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Arguments go in order: order string, the fixed comment "test", the total as
                    // text, phone, address, token. Retrofit delivers both callbacks on the main
                    // thread, so they can touch views directly.
                    App.getApi().addOrderWithReg(output2,"test",card_total.toString(),"+993"+ynumber.getRawText(),yadress.getText().toString(),token.getToken()).enqueue(new Callback<List<NewOrderCevap2>>() {
                        @Override
                        public void onResponse(Call<List<NewOrderCevap2>> call, final Response<List<NewOrderCevap2>> response) {
                            // An error status has a null body and takes the failure path.
                            if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                            newOrderCevapList.addAll(response.body());
                            sendprogress.setVisibility(View.GONE);
                            for (NewOrderCevap2 newOrderCevap : newOrderCevapList) {
                                System.out.println(newOrderCevap.getMessage());
                                System.out.println(newOrderCevap.getOid());
                                System.out.println(newOrderCevap.getReference());
                                System.out.println(newOrderCevap.getSuccess());

                                // Epoch milliseconds taken per returned element, stored as the
                                // order time.
                                long odtime=System.currentTimeMillis();

                                Order o=new Order();
                                // Server ids are converted with Integer.valueOf; the order is
                                // saved with status 3, the cost App holds now and the same order
                                // string that was sent.
                                o.setOid(Integer.valueOf(newOrderCevap.getOid()));
                                o.setOreference( newOrderCevap.getReference());
                                o.setOcustomer_id(Integer.valueOf(newOrderCevap.getCustomerId()));
                                o.setOaddress_id(Integer.valueOf(newOrderCevap.getAddressId()));
                                o.setOstatus_id(3);
                                o.setOcost(((App) getApplication()).getTotal_cost());
                                o.setOdtime(odtime);
                                o.setOstring(output2);
                                dt.insertOrder(o);

                                Address address=new Address();
                                address.setAddress(yadress.getText().toString());
                                address.setAddress_id_customer(Integer.valueOf(newOrderCevap.getAddressId()));
                                address.setAdressid(Integer.valueOf(newOrderCevap.getAddressId()));
                                address.setActive(1);

                                List<Address> addressList = new ArrayList<Address>();
                                // Rows with the returned address id are looked up. Each row whose
                                // text differs, ignoring case, triggers updateAddress; a row
                                // reading "main ST 1" against typed "Main st 1" only logs. With no
                                // rows, the address is inserted.
                                addressList = dt.getAddressesByAddressId(Integer.valueOf(newOrderCevap.getAddressId()));
                                if(addressList.size()>0){
                                    for (Address addressB : addressList){
                                        if(addressB.getAddress().equalsIgnoreCase(address.getAddress())){
                                            Log.d("MyLog","addressler mensesh");
                                        }else{
                                            dt.updateAddress(address);
                                        }
                                    }
                                }else{
                                    Log.d("MyLog","insert address = "+address.getActive());
                                    dt.insertAddress(address);
                                }



                                Cust cust=new Cust();
                                cust.setLoggedin(1);
                                // The customer is synthesized from the order: the email is the raw
                                // phone digits plus a fixed domain, the first name is "without",
                                // the address flag is 1 and the profile flag is 0.
                                cust.setEmail(ynumber.getRawText()+"@orders.example");
                                cust.setFirstname("without");
                                cust.setHasaddress(1);
                                cust.setHasprofile(0);
                                cust.setId_customer(Integer.valueOf(newOrderCevap.getCustomerId()));

                                Log.d("MyLog","GELEN CUSTOMER ID = "+newOrderCevap.getCustomerId());

                                List<Cust> custs=new ArrayList<Cust>();
                                //logged in var ise logout etjek
                                custs=dt.getLoggedInCust();
                                // Every customer marked as logged in is logged out before the new
                                // customer is saved with logged-in set to 1.
                                if(custs.size()>0){
                                    for (Cust cust2 : custs){
                                            dt.logoutCust(cust2);
                                    }
                                }

                                Cust custResult= new Cust();

                                // A non-null first name on the returned Cust is taken to mean a
                                // stored row exists, which is updated; otherwise the customer is
                                // inserted.
                                custResult=dt.getCustById(Integer.valueOf(newOrderCevap.getCustomerId()));

                                Log.d("MyLog","CUST "+custResult.getFirstname());

                                if(custResult.getFirstname()!=null){
                                    dt.updateCust(cust);
                                }else{
                                    dt.insertCust(cust);
                                }

                                //show all customers
                                List<Cust> allcustList = new ArrayList<Cust>();
                                // The full customer list is read only for logging.
                                allcustList = dt.getAllCusts();

                                for (Cust c : allcustList) {
                                    Log.d("MyLog","Customer id = "+c.getId_customer());
                                }


                                   ((App) getApplication()).setCurCust(cust);

                                    ((App)getApplication()).getCardIcerigi().clear();
                            }
                            // ACTIVITY_CONSTANT is 0, the same value as Activity.RESULT_CANCELED.
                            // The caller gets this code after every successful response.
                            setResult(ACTIVITY_CONSTANT);
                            // Finishing before starting MyOrderActivity takes checkout off the
                            // back stack, so Back from the order list does not return here with an
                            // empty cart.
                            finish();
                            startActivity(new Intent(SendOrderActivity.this, MyOrderActivity.class));
                        }

                        @Override
                        public void onFailure(Call<List<NewOrderCevap2>> call, Throwable t) {
                            // Also reached from onResponse when the body is null, with the HTTP
                            // status message as the throwable's message.
                            sendprogress.setVisibility(View.GONE);
                            sendorder.setEnabled(true);
                            // The server or network message is appended to the fixed text, so it
                            // can be empty or null in the toast.
                            Toast.makeText(getApplicationContext(), "BOLMADY name ucin " + t.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.d("MyLog","BOLMADY name ucin " + t.getMessage());
                        }
                    });
                }
            });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home case is the up arrow enabled in onCreate; it closes the screen without sending
        // and then falls through to the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
