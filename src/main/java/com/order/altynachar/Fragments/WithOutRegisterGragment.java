/*
 * Places an order without registration: it takes a delivery address and a masked phone number,
 * then sends the cart held by App to the server through the shared Retrofit API. onCreateView
 * builds the cart string once, sets the labels for the App's current language, and wires the send
 * button. A click checks the inputs and queues the request. On a non-null response body the
 * callback stores the returned order, address and customer in DatabaseHandler, makes that customer
 * current, empties the cart and replaces the host activity with MyOrderActivity; any failure
 * re-enables the button and shows a localized message.
 */
package com.order.altynachar.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.order.altynachar.App;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.NewOrderCevap2;
import com.order.altynachar.Classes.Order;
import com.order.altynachar.DatabaseHandler;
import com.order.altynachar.MyOrderActivity;
import com.order.altynachar.R;
import com.order.altynachar.Token;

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
 * Its fields are filled in onCreateView and read later by the click listener and the network
 * callback, so onCreateView must run before the button can be used.
 */
public class WithOutRegisterGragment extends Fragment {
    DatabaseHandler dt;
    EditText yadress;
    MaskedEditText ynumber;
    HashMap<Integer, CardRow> cardIcerigi;
    Double card_total;
    /**
     * Order string built once when the view is created and sent unchanged, then stored on each
     * saved Order; cart changes made after that do not reach it.
     */
    String output2;
    /**
     * Language code from App: 0, 1 and 2 pick the texts below, while any other value keeps the
     * layout's own texts and shows no toast at all.
     */
    int lang;
    /**
     * Result code given to setResult just before the host activity finishes after a successful
     * order.
     */
    private static final int ACTIVITY_CONSTANT = 0;

    Button sendorder;
    ProgressBar sendprogress;

    /**
     * Created once per view, so the response items it gathers persist across clicks on that view.
     */
    List<NewOrderCevap2> newOrderCevapList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.withoutregister_fragment, container, false);

        lang = ((App) getActivity().getApplication()).getCurlang();

        sendprogress = v.findViewById(R.id.sendprogress);

        ynumber = v.findViewById(R.id.ynumber);
        yadress = v.findViewById(R.id.yaddress);

        newOrderCevapList = new ArrayList<>();

        dt = new DatabaseHandler(getContext());
        // Token row with id 1; it is read once here, captured by the listener and sent as fbkey,
        // and getToken is called on it immediately, so the row must exist.
        final Token token = dt.getTokenById(1);
        System.out.println("MAIN ACX TOKEN = "+token.getToken());
        cardIcerigi = ((App) getActivity().getApplication()).getCardIcerigi();
        card_total = ((App) getActivity().getApplication()).getTotal_cost();


        output2 ="";
        // Example: a cart {5 → attribute 2, amount 3; 9 → attribute 0, amount 1} yields
        // "5|2|3|9|0|1|", with a trailing bar and entries in HashMap iteration order; an empty
        // cart leaves "".
        for (Map.Entry<Integer,CardRow> entry : cardIcerigi.entrySet()) {
            Integer key = entry.getKey();
            CardRow value = entry.getValue();
            // Each cart row is appended as "productId|attribute|amount|"
            output2 = output2 + key+"|"+value.getProduct_attribute()+"|"+value.getProduct_mount()+"|";
        }
        System.out.println("hany-" + output2);

        Log.d("MyLog", "hany-" + output2);

        sendorder = v.findViewById(R.id.sendorder);

        // Address hint and button caption follow the same language codes used for the toasts.
        if (lang == 1) {
            yadress.setHint("Salgy");
            sendorder.setText("Sargydy ugrat");
        } else if (lang == 2) {
            yadress.setHint("Address");
            sendorder.setText("Send order");
        } else if (lang == 0) {
            yadress.setHint("Адрес");
            sendorder.setText("Отправить заказ");
        }

        sendorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address must be non-empty, and the phone's raw text (the typed characters
                // without the mask) must be at least 8 long; an address made only of spaces passes
                // because it is not trimmed.
                if (yadress.getText().toString().equalsIgnoreCase("")||ynumber.getRawText().length() < 8){
                    if (lang == 1) {
                        Toast.makeText(getContext(), "MAGLUMAT DOLY DOLDYRYLMADY", Toast.LENGTH_LONG).show();
                    } else if (lang == 2) {
                        Toast.makeText(getContext(), "FILL OUT ALL FIELDS", Toast.LENGTH_LONG).show();
                    } else if (lang == 0) {
                        Toast.makeText(getContext(), "ЗАПОЛНИТЕ ВСЕ ПОЛЯ", Toast.LENGTH_LONG).show();
                    }
                }else {
                    // The button stays disabled until onFailure re-enables it; on success the
                    // activity finishes instead.
                    sendprogress.setVisibility(View.VISIBLE);
                    sendorder.setEnabled(false);
                    Log.d("MyLog", card_total.toString());
                    Log.d("MyLog", "+993" + ynumber.getRawText());
                    Log.d("MyLog", yadress.getText().toString());
                    Log.d("MyLog", token.getToken());

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("order_string", output2);
                        jsonObject.put("order_comment", "test");
                        jsonObject.put("order_total", card_total.toString());
                        jsonObject.put("cnumber", "+993" + ynumber.getRawText());
                        jsonObject.put("cadress", yadress.getText().toString());
                        jsonObject.put("fbkey", token.getToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("order_string " + output2);
                    System.out.println("order_commect test" + " 2");
                    System.out.println("order_total " + card_total.toString());
                    System.out.println("cnumber " + "+993" + ynumber.getRawText());
                    System.out.println("order_adress " + yadress.getText().toString());
                    System.out.println("fbkey " + token.getToken());
                    // Sends the same values positionally: order string, fixed comment, the Double
                    // total as text, the phone with a fixed "+993" prefix, the address and the
                    // token. enqueue runs the call asynchronously, and Retrofit on Android
                    // delivers the callbacks on the main thread, which the view updates below rely
                    // on.
                    App.getApi().addOrderWithReg(output2, "test", card_total.toString(), "+993" + ynumber.getRawText(),
                            yadress.getText().toString(), token.getToken()).enqueue(new Callback<List<NewOrderCevap2>>() {
                        @Override
                        public void onResponse(Call<List<NewOrderCevap2>> call, Response<List<NewOrderCevap2>> response) {
                            // The fragment may be detached by the time the reply arrives;
                            // returning here keeps the later getActivity() calls from acting on
                            // null.
                            if (getActivity() == null) return;
                            // A missing body is sent through onFailure, so the progress bar,
                            // button and error toast are handled in one place.
                            if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }

                            // Responses are appended to a list that persists across clicks, and
                            // the loop below walks the whole list. The send button stays disabled
                            // until a failure, so one click gives one response.
                            newOrderCevapList.addAll(response.body());

                            sendprogress.setVisibility(View.GONE);

                            for (NewOrderCevap2 newOrderCevap : newOrderCevapList) {
                                System.out.println(newOrderCevap.getMessage());
                                System.out.println(newOrderCevap.getOid());
                                System.out.println(newOrderCevap.getReference());
                                System.out.println(newOrderCevap.getSuccess());

                                long time = System.currentTimeMillis();
                                Order order = new Order();
                                // Server ids become the local keys: the order id, customer id and
                                // address id from each response item link the Order, Address and
                                // Cust rows saved below.
                                order.setOid(Integer.valueOf(newOrderCevap.getOid()));
                                order.setOreference(newOrderCevap.getReference());
                                order.setOcustomer_id(Integer.valueOf(newOrderCevap.getCustomerId()));
                                order.setOaddress_id(Integer.valueOf(newOrderCevap.getAddressId()));
                                order.setOstatus_id(3);
                                // The cost is read from App again here rather than from card_total
                                // captured in onCreateView.
                                order.setOcost(((App) getActivity().getApplication()).getTotal_cost());
                                order.setOdtime(time);
                                order.setOstring(output2);

                                dt.insertOrder(order);

                                Address address = new Address();
                                address.setAddress(yadress.getText().toString());
                                address.setAddress_id_customer(Integer.valueOf(newOrderCevap.getAddressId()));
                                address.setAdressid(Integer.valueOf(newOrderCevap.getAddressId()));
                                address.setActive(1);
                                address.setMob_phone("+993" + ynumber.getRawText());

                                // Address rows are reconciled by the server's address id: none
                                // stored means insert; otherwise each stored row whose text
                                // differs, ignoring case, triggers updateAddress with the new
                                // text, and a matching row is left alone.
                                List<Address> adresess = dt.getAddressesByAddressId(Integer.valueOf(newOrderCevap.getAddressId()));
                                if (adresess.size() > 0){
                                    for (Address address1 : adresess){
                                        if (address1.getAddress().equalsIgnoreCase(address.getAddress())){
                                            Log.d("MyLog", "addressler mensesh");
                                        } else {
                                            dt.updateAddress(address);
                                        }
                                    }
                                } else {
                                    dt.insertAddress(address);
                                }

                                // Guest customer record: email is built from the raw phone digits
                                // plus a fixed domain, first name is "without", and it is marked
                                // logged in with an address but no profile.
                                Cust cust = new Cust();
                                cust.setLoggedin(1);
                                cust.setEmail(ynumber.getRawText() + "@store.example");
                                cust.setFirstname("without");
                                cust.setHasaddress(1);
                                cust.setHasprofile(0);
                                cust.setId_customer(Integer.valueOf(newOrderCevap.getCustomerId()));
                                Log.d("MyLog", "GELEN CUSTOMER ID = " + newOrderCevap.getCustomerId());


                                List<Cust> logedcust = new ArrayList<>();

                                logedcust = dt.getLoggedInCust();

                                // Every customer currently logged in locally is logged out before
                                // the guest record is saved with loggedin set to 1.
                                if (logedcust.size() > 0) {
                                    for (Cust cust1 : logedcust) {
                                        dt.logoutCust(cust1);
                                    }
                                }

                                Cust custwarmy = new Cust();
                                custwarmy =  dt.getCustById(Integer.valueOf(newOrderCevap.getCustomerId()));
                                Log.d("MyLog", "CUST " + custwarmy.getFirstname());
                                // The code takes a null first name as meaning no stored customer
                                // with this id and inserts; otherwise it updates the existing row.
                                if (custwarmy.getFirstname() == null) {
                                    dt.insertCust(cust);
                                } else {
                                    dt.updateCust(cust);
                                }

                                List<Cust> allCusts = dt.getAllCusts();

                                for (Cust cust2 : allCusts) {
                                    Log.d("MyLog", "Customer id = " + cust2.getId_customer());
                                }

                                ((App) getActivity().getApplication()).setCurCust(cust);

                                ((App) getActivity().getApplication()).getCardIcerigi().clear();

                            }

                            // The result code is set before finish so the calling activity
                            // receives it, and MyOrderActivity then replaces the checkout screen.
                            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                            getActivity().setResult(ACTIVITY_CONSTANT);
                            getActivity().finish();
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(Call<List<NewOrderCevap2>> call, Throwable t) {
                            if (getActivity() == null) return;
                            System.out.println("GET response " + t.getLocalizedMessage());
                            // Hides the progress bar and re-enables the button so the user can
                            // send the same order again.
                            sendprogress.setVisibility(View.GONE);
                            sendorder.setEnabled(true);

                            // Failure text follows the same language codes; for any other code
                            // nothing is shown beyond the restored button.
                            if (lang == 1) {
                                Toast.makeText(getContext(), "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                            } else if (lang == 2) {
                                Toast.makeText(getContext(), "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                            } else if (lang == 0) {
                                Toast.makeText(getContext(), "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });

        return v;
    }
}
