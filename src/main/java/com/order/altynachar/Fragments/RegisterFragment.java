/*
 * Provides a registration form. On a button press it checks the form locally, sends the new
 * customer to the server with addCustomer, and then at once calls getCustomerCheck with the same
 * email and password. A returned id of "0" or "-1" opens a dialog. Any other id is stored or
 * updated in the local DatabaseHandler, flagged as logged in after all other logged-in customers
 * are logged out, and set as the App's current customer. When that customer has addresses, a third
 * request replaces the locally stored addresses, and the App's login order value decides whether
 * the host activity closes or moves on to ConfirmOrderActivity. All user texts come in three sets,
 * chosen by the lang value read from App when the view is created.
 */
package com.order.altynachar.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.tabs.TabLayout;
import com.order.altynachar.App;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.AddressDetails;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.CustDetail;
import com.order.altynachar.ConfirmOrderActivity;
import com.order.altynachar.DatabaseHandler;
import com.order.altynachar.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that owns the form and the whole chain of network callbacks started by its button. Its
 * fields hold the form views, the language code and the results of the latest requests. The
 * callbacks read and overwrite these fields, so each press of the button replaces customerList,
 * cust and the address lists left by the press before.
 */
public class RegisterFragment extends Fragment {
    /**
     * Public, unlike most form fields, so code outside this class can reach the email field
     * directly. Its text is sent with both the add and the check request, and after a "0" reply it
     * is copied into App when the user accepts.
     */
    public EditText regemailtxt;
    private EditText regnametxt;
    private EditText regaddresstxt;
    private MaskedEditText phone_inputtxt;
    private Button customer_register;
    /**
     * Public like the email field. The password is sent with the add request, read again for the
     * check request right after it, and copied into App when the user accepts the register dialog.
     */
    public EditText regpasstxt;
    /**
     * Language code read once in onCreateView; every hint, toast and dialog text in this class
     * branches on it. For a value outside 0, 1 and 2 the hints keep their layout texts, no toast
     * appears, and the dialogs are still shown but with no title, message or buttons.
     */
    private  int lang;
    /**
     * Local customer and address store. It is created in onCreateView and replaced in the check
     * callback just before the customer is looked up, and the address callbacks use whichever
     * instance the field holds when they run.
     */
    DatabaseHandler db;
    String regemail;
    /**
     * Replaced with a new empty list each time the add request succeeds, then filled from the body
     * of the check reply.
     */
    List<CustDetail> customerList;
    /**
     * Rebuilt for every non-dialog entry of the check reply. The address callbacks read its id
     * only when they run, after the loop has finished, so with several entries they all see the
     * last customer built.
     */
    Cust cust;
    /**
     * Filled from the local store before the address request in both login branches; in the shown
     * code only its size is used, for a log line.
     */
    List<Address> addressList;
    /**
     * Holds the rows of the latest address reply. It is cleared before each fill, so a reply never
     * adds to the rows of an earlier one.
     */
    List<AddressDetails> addressDetailsList;
    /**
     * Builds the form, picks texts by language and wires the register button. Every network step
     * happens later inside the click listener, so this method only prepares and returns the
     * inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.register_gragment, container, false);
        regemailtxt = (EditText)view.findViewById(R.id.regmail);
        regpasstxt = (EditText)view.findViewById(R.id.regpass);
        regnametxt = (EditText) view.findViewById(R.id.regname);
        regaddresstxt = (EditText) view.findViewById(R.id.regaddress);
        phone_inputtxt = (MaskedEditText)view.findViewById(R.id.phone_input);
        customer_register = (Button) view.findViewById(R.id.customer_register);
        // Needs a Context, so it is created here, once the fragment is attached and getContext()
        // returns one.
        db = new DatabaseHandler(getContext());
        // The cast assumes App is the application class. The value stays fixed for this view's
        // life, so a language change in App shows only after the view is created again.
        lang = ((App)getContext().getApplicationContext()).getCurlang();
        // The email field gets no hint in any branch and keeps whatever the layout sets.
        if(lang==1){
            regpasstxt.setHint("Açar sözi");
            regnametxt.setHint("Ady");
            regaddresstxt.setHint("Salgy");
            customer_register.setText("Hasaba Al");

        }else if(lang==2){
            regpasstxt.setHint("Password");
            regnametxt.setHint("Name");
            regaddresstxt.setHint("Address");
            customer_register.setText("Register");

        }else if(lang==0){
            // Code 0 selects the Russian texts and 2 the English ones. A value outside 0, 1 and 2
            // matches no branch and leaves every hint and the button text as the layout defines
            // them.
            regpasstxt.setHint("Пароль");
            regnametxt.setHint("Имя");
            regaddresstxt.setHint("Адрес");
            customer_register.setText("Зарегистрироваться");

        }
        // The listener runs the whole flow. It checks the form locally and sends the add request.
        // When that succeeds it sends the check request, whose reply decides between a dialog and
        // a login.
        customer_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debug log marking the button press.
                Log.d("MyLog","register basyldy");
                // Each text test matches only a field with no characters at all, so a field
                // holding just spaces passes. The phone is measured on its raw text: a raw text of
                // 7 characters is rejected, 8 or more pass.
                if(regemailtxt.getText().toString().equalsIgnoreCase("") || regpasstxt.getText().toString().equalsIgnoreCase("") || regnametxt.getText().toString().equalsIgnoreCase("") || regaddresstxt.getText().toString().equalsIgnoreCase("") || phone_inputtxt.getRawText().length()<8){
                   // No toast exists for a language code outside 0, 1 and 2, so a rejected form
                   // then gives no visible feedback.
                   if (lang == 1){
                       Toast.makeText(getContext(), "MAGLUMAT DOLY DOLDYRYLMADY", Toast.LENGTH_LONG).show();
                   } else
                   if (lang == 2){
                       Toast.makeText(getContext(), "FILL OUT ALL FIELDS", Toast.LENGTH_LONG).show();
                   } else
                   if (lang == 0){
                       Toast.makeText(getContext(), "ЗАПОЛНИТЕ ВСЕ ПОЛЯ", Toast.LENGTH_LONG).show();
                   }

                }else{
                    // Arguments go to addCustomer in the order name, email, phone, address,
                    // password. The phone is sent with getText, while the length check above used
                    // getRawText.
                    Call<List<CustDetail>> call = App.getApi().addCustomer(regnametxt.getText().toString(),regemailtxt.getText().toString(),phone_inputtxt.getText().toString(),regaddresstxt.getText().toString(),regpasstxt.getText().toString());
                    // enqueue runs the request asynchronously and reports to the callback, so the
                    // click handler returns at once. Nothing disables the button, so it can be
                    // pressed again while a request is still pending.
                    call.enqueue(new Callback<List<CustDetail>>() {
                        @Override
                        public void onResponse(Call<List<CustDetail>> call, Response<List<CustDetail>> response) {
                            // The fragment may have been detached before the reply arrives.
                            // getActivity() is then null, and the calls below that need the
                            // activity or a Context are skipped. Each callback below repeats this
                            // check for the same reason.
                            if (getActivity() == null) return;

                            // Only a successful HTTP status continues. Any other status ends here
                            // with nothing shown to the user.
                            if(response.isSuccessful()){
                                // The body of the add reply is never read. A successful status
                                // only triggers the login with the same email and password.
                                customerList = new ArrayList<>();
                                // Email and password are read from the fields again at this
                                // moment, so edits made while the add request was pending change
                                // what is checked.
                                Call<List<CustDetail>> checkCall = App.getApi().getCustomerCheck(regemailtxt.getText().toString(),regpasstxt.getText().toString());
                                checkCall.enqueue(new Callback<List<CustDetail>>() {
                                    @Override
                                    public void onResponse(Call<List<CustDetail>> call, Response<List<CustDetail>> response) {
                                        if (getActivity() == null) return;
                                        // The try covers every synchronous step of the check
                                        // reply. A null body, an id that Integer.valueOf cannot
                                        // parse, a null id or a null first name all throw here and
                                        // end in the connection toast in the catch, even though
                                        // the network call itself succeeded.
                                        try {
                                            // A non-successful status is not tested in this
                                            // callback. Its body is null, so addAll throws a
                                            // NullPointerException and the catch below shows the
                                            // connection toast.
                                            customerList.addAll(response.body());

                                            // id "0": user not registered, id "-1": wrong password
                                            for(CustDetail cd:customerList){
                                                // Ids are compared as strings, ignoring case. The
                                                // two dialog branches are tried before the numeric
                                                // parse in the last branch, so "0" and "-1" never
                                                // reach Integer.valueOf. Every entry is handled in
                                                // turn, so a reply with several entries can open
                                                // several dialogs or run several logins.
                                                if(cd.getIdCustomer().equalsIgnoreCase("0")){
                                                    // Built on the fragment's Context. The dialog is
                                                    // shown at the end of this branch whatever lang
                                                    // holds.
                                                    AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                                                    if(lang==1){

                                                        adb.setTitle("Sorag");
                                                        adb.setMessage("Ulanyjy Hasaba Alynmadyk! Registrasiýda etjek mi?");
                                                        // Accepting stores the typed email and password in
                                                        // App and switches to the register tab.
                                                        adb.setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                ((App)getActivity().getApplication()).setRegEmail(regemailtxt.getText().toString());
                                                                ((App)getActivity().getApplication()).setRegPass(regpasstxt.getText().toString());
                                                                // Precondition: the hosting activity must contain a
                                                                // TabLayout with id logintab that has at least two
                                                                // tabs. Index 1 is the second tab.
                                                                TabLayout tb = (TabLayout)getActivity().findViewById(R.id.logintab);
                                                                tb.getTabAt(1).select();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        // Declining clears both values held in App, so
                                                        // nothing from this attempt is kept there.
                                                        adb.setNegativeButton("ÝOGEÝ", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                ((App)getActivity().getApplication()).setRegEmail("");
                                                                ((App)getActivity().getApplication()).setRegPass("");
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }else
                                                    if(lang==2){

                                                        adb.setTitle("Question");
                                                        adb.setMessage("User not registered! Do you want to be registered?");
                                                        adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                ((App)getActivity().getApplication()).setRegEmail(regemailtxt.getText().toString());
                                                                ((App)getActivity().getApplication()).setRegPass(regpasstxt.getText().toString());
                                                                TabLayout tb = (TabLayout)getActivity().findViewById(R.id.logintab);
                                                                tb.getTabAt(1).select();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                ((App)getActivity().getApplication()).setRegEmail("");
                                                                ((App)getActivity().getApplication()).setRegPass("");
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }else
                                                    if(lang==0){

                                                        adb.setTitle("Вопрос");
                                                        adb.setMessage("Пользователь не зарегистрирован! Хотите зарегистрироваться?");
                                                        adb.setPositiveButton("ДА", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                ((App)getActivity().getApplication()).setRegEmail(regemailtxt.getText().toString());
                                                                ((App)getActivity().getApplication()).setRegPass(regpasstxt.getText().toString());
                                                                TabLayout tb = (TabLayout)getActivity().findViewById(R.id.logintab);
                                                                tb.getTabAt(1).select();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        adb.setNegativeButton("НЕТ", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                ((App)getActivity().getApplication()).setRegEmail("");
                                                                ((App)getActivity().getApplication()).setRegPass("");
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                    // Called after the language branches, so for a code
                                                    // outside 0, 1 and 2 the dialog still appears, with
                                                    // no title, message or buttons.
                                                    adb.create().show();
                                                }else
                                                if(cd.getIdCustomer().equalsIgnoreCase("-1")){
                                                    AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                                                    if(lang==1){

                                                        adb.setTitle("Üns ber");
                                                        adb.setMessage("Ulanyjy Paroly Nädogry! Täzeden synanş");
                                                        adb.setPositiveButton("DÜŞÜNDIM", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }else
                                                    if(lang==2){

                                                        adb.setTitle("Warning");
                                                        adb.setMessage("User password incorrect! Try again");
                                                        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }else
                                                    if(lang==0){

                                                        adb.setTitle("Ошибка");
                                                        adb.setMessage("Неверный пароль пользователя! Попробуйте заново");
                                                        adb.setPositiveButton("ЛАДНО", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }

                                                    adb.create().show();
                                                }
                                                else{
                                                    // Any other id is treated as a real customer. A
                                                    // fresh Cust is built from this entry, so no field
                                                    // values carry over from an earlier entry.
                                                    cust = new Cust();
                                                    cust.setFirstname(cd.getFirstname());
                                                    cust.setLoggedin(cd.getLoggedin());
                                                    cust.setHasaddress(cd.getHasaddress());
                                                    // Integer.valueOf throws NumberFormatException on a
                                                    // non-numeric id such as "abc". Inside this try,
                                                    // that exception lands in the catch and shows the
                                                    // connection toast.
                                                    cust.setId_customer(Integer.valueOf(cd.getIdCustomer()));
                                                    cust.setEmail(cd.getEmail());


                                                    // A first name of "without", in any letter case,
                                                    // sets hasprofile to 0; every other name sets it to
                                                    // 1.
                                                    if(cust.getFirstname().equalsIgnoreCase("without")){
                                                        cust.setHasprofile(0);
                                                    }else{
                                                        cust.setHasprofile(1);
                                                    }

                                                    // Replaces the field with a new handler built on the
                                                    // current Context.
                                                    db = new DatabaseHandler(getContext());
                                                    Cust custcheck= new Cust();
                                                    // The lookup decides the branch below. Equal ids
                                                    // mean the customer is already stored and only gets
                                                    // updated; otherwise the customer is inserted first.
                                                    custcheck = db.getCustById(cust.getId_customer());
                                                    if(cust.getId_customer()==custcheck.getId_customer()){
                                                        System.out.println("BAZADA BAR");
                                                        // Every customer currently flagged as logged in is
                                                        // logged out before this one is flagged, so the loop
                                                        // clears the flag on all others first.
                                                        List<Cust> activecust = db.getLoggedInCust();
                                                        if(activecust.size()>0){
                                                            for(Cust c:activecust){
                                                                db.logoutCust(c);
                                                            }
                                                        }
                                                        // The logged-in flag from the reply is overwritten
                                                        // with 1 here, whatever the server sent.
                                                        cust.setLoggedin(1);
                                                        db.updateCust(cust);
                                                        Log.d("MyLog","Login etmeli cust "+cust.getFirstname()+ " cust logged in "+cust.getLoggedin());
                                                        // The logged-in customers are read back only for the
                                                        // log output below; no decision depends on them.
                                                        List<Cust> logincusts = db.getLoggedInCust();
                                                        if(logincusts.size()>0){
                                                            for(Cust cu:logincusts){
                                                                Log.d("MyLog","Logged in sany "+cu.getFirstname());
                                                                Log.d("MyLog","Cur sudt ady "+cust.getFirstname());
                                                            }
                                                        }
                                                        System.out.println("JEMI CUSTS = "+logincusts.size());
                                                        ((App)getActivity().getApplication()).setCurCust(cust);
                                                        // Only a customer whose hasaddress is 1 goes on to
                                                        // the address request. For any other value the else
                                                        // branch only logs, and the activity is neither
                                                        // closed nor moved on, so the user stays on this
                                                        // screen.
                                                        if(cust.getHasaddress()==1){
                                                            addressList = new ArrayList<>();
                                                            // The second argument, 1, is passed through to the
                                                            // store. The list read here is used only for the
                                                            // logged size.
                                                            addressList = db.getAddressesByCustomerId(cust.getId_customer(),1);
                                                            Log.d("MyLog","Bazada degishli adress sany = "+addressList.size());
                                                            System.out.println("Bazada degishli adress sany = "+addressList.size());
                                                            addressDetailsList = new ArrayList<>();
                                                            // The customer id is sent as a string. The reply
                                                            // replaces all stored addresses of that customer.
                                                            Call<List<AddressDetails>> acall = App.getApi().getAddresses(String.valueOf(cust.getId_customer()));
                                                            // This callback runs after the surrounding try block
                                                            // has finished. A non-numeric id throwing here is
                                                            // not handled by that block's catch.
                                                            acall.enqueue(new Callback<List<AddressDetails>>() {
                                                                @Override
                                                                public void onResponse(Call<List<AddressDetails>> call, Response<List<AddressDetails>> response) {
                                                                    if (getActivity() == null) return;
                                                                    // A reply without a body, as with a non-successful
                                                                    // status, is handed to onFailure, so the user sees
                                                                    // the same connection toast as for a network error.
                                                                    if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                                                    // Cleared first, so the list holds only this reply's
                                                                    // rows.
                                                                    addressDetailsList.clear();
                                                                    addressDetailsList.addAll(response.body());
                                                                    Log.d("MyLog","Alynan adress sany "+addressDetailsList.size());
                                                                    // All stored addresses of the customer are deleted
                                                                    // before the reply's rows are inserted, so an empty
                                                                    // reply leaves the customer with no stored
                                                                    // addresses. If a parse below throws partway, only
                                                                    // the rows inserted before the failing one remain.
                                                                    db.deleteAddressesById(String.valueOf(cust.getId_customer()));
                                                                    for(AddressDetails ad:addressDetailsList){
                                                                        Address address = new Address();
                                                                        address.setAddress(ad.getAddress1());
                                                                        // Both ids arrive as strings and are parsed to ints;
                                                                        // for example "42" becomes 42.
                                                                        address.setAddress_id_customer(Integer.valueOf(ad.getIdCustomer()));
                                                                        address.setAdressid(Integer.valueOf((ad.getIdAddress())));
                                                                        address.setMob_phone(ad.getPhoneMobile());
                                                                        // A deleted flag of "1", in any case, stores the
                                                                        // address as inactive (0). Any other value, such as
                                                                        // "0", stores it as active (1).
                                                                        if(ad.getDeleted().equalsIgnoreCase("1")){
                                                                            address.setActive(0);
                                                                        }else{
                                                                            address.setActive(1);
                                                                        }
                                                                        // Each row is inserted as soon as it is built,
                                                                        // inside the loop.
                                                                        db.insertAddress(address);

                                                                    }
                                                                    // The App login order chooses the next step after a
                                                                    // successful sync. 1 closes the hosting activity; 2
                                                                    // opens ConfirmOrderActivity and then closes it; any
                                                                    // other value leaves the user on this screen.
                                                                    int order = ((App)getActivity().getApplication()).getLoginorder();
                                                                    if(order==1){
                                                                        getActivity().finish();
                                                                    }else
                                                                    if(order==2){
                                                                        Intent in = new Intent(getActivity(),ConfirmOrderActivity.class);
                                                                        // The next screen is started before finish(), with
                                                                        // request code 0. Finishing right after means Back
                                                                        // from the confirm screen does not return to this
                                                                        // login screen.
                                                                        startActivityForResult(in, 0);
                                                                        getActivity().finish();
                                                                    }
                                                                }
                                                                @Override
                                                                public void onFailure(Call<List<AddressDetails>> call, Throwable t) {
                                                                    if (getActivity() == null) return;

                                                                    if(lang==1){
                                                                        Toast.makeText(getContext(),"BOLMADY INTERNEDINI BARLAP GÖR",Toast.LENGTH_LONG).show();
                                                                    }else if(lang==2){
                                                                        Toast.makeText(getContext(),"SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN",Toast.LENGTH_LONG).show();
                                                                    }else if(lang==0){
                                                                        Toast.makeText(getContext(),"ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО",Toast.LENGTH_LONG).show();
                                                                    }
                                                                }
                                                            });
                                                        }else{
                                                            // This path ends after the log line, without
                                                            // navigation and without touching stored addresses.
                                                            Log.d("MyLog","hass adress = "+cust.getHasaddress());
                                                        }


                                                    }else{
                                                        // A customer not yet stored is inserted before the
                                                        // logout loop below, so that loop already sees the
                                                        // new row. updateCust then writes the flag 1 onto
                                                        // it.
                                                        db.insertCust(cust);

                                                        List<Cust> log_cust = db.getLoggedInCust();
                                                        if(log_cust.size()>0){

                                                            for(Cust c:log_cust){
                                                                db.logoutCust(c);
                                                            }
                                                        }

                                                        cust.setLoggedin(1);
                                                        db.updateCust(cust);
                                                        ((App)getActivity().getApplication()).setCurCust(cust);
                                                        // Same address sync as in the branch for a stored
                                                        // customer. It deletes the local addresses, inserts
                                                        // the reply's rows, and then acts on the login
                                                        // order.
                                                        if(cust.getHasaddress()==1){
                                                            addressList = new ArrayList<>();
                                                            addressList = db.getAddressesByCustomerId(cust.getId_customer(),1);
                                                            addressDetailsList = new ArrayList<>();
                                                            Call<List<AddressDetails>> acall = App.getApi().getAddresses(String.valueOf(cust.getId_customer()));
                                                            acall.enqueue(new Callback<List<AddressDetails>>() {
                                                                @Override
                                                                public void onResponse(Call<List<AddressDetails>> call, Response<List<AddressDetails>> response) {
                                                                    if (getActivity() == null) return;
                                                                    if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                                                    addressDetailsList.clear();
                                                                    addressDetailsList.addAll(response.body());
                                                                    Log.d("MyLog","Alynan adress sany "+addressDetailsList.size());
                                                                    db.deleteAddressesById(String.valueOf(cust.getId_customer()));
                                                                    for(AddressDetails ad:addressDetailsList){
                                                                        Address address = new Address();
                                                                        address.setAddress(ad.getAddress1());
                                                                        address.setAddress_id_customer(Integer.valueOf(ad.getIdCustomer()));
                                                                        address.setAdressid(Integer.valueOf((ad.getIdAddress())));
                                                                        address.setMob_phone(ad.getPhoneMobile());
                                                                        if(ad.getDeleted().equalsIgnoreCase("1")){
                                                                            address.setActive(0);
                                                                        }else{
                                                                            address.setActive(1);
                                                                        }
                                                                        db.insertAddress(address);

                                                                    }
                                                                    int order = ((App)getActivity().getApplication()).getLoginorder();
                                                                    if(order==1){
                                                                        getActivity().finish();
                                                                    }else
                                                                    if(order==2){
                                                                        Intent in = new Intent(getActivity(),ConfirmOrderActivity.class);
                                                                        startActivityForResult(in, 0);
                                                                        getActivity().finish();

                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(Call<List<AddressDetails>> call, Throwable t) {
                                                                    if (getActivity() == null) return;
                                                                    if(lang==1){
                                                                        Toast.makeText(getContext(),"BOLMADY INTERNEDINI BARLAP GÖR",Toast.LENGTH_LONG).show();
                                                                    }else if(lang==2){
                                                                        Toast.makeText(getContext(),"SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN",Toast.LENGTH_LONG).show();
                                                                    }else if(lang==0){
                                                                        Toast.makeText(getContext(),"ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО",Toast.LENGTH_LONG).show();
                                                                    }
                                                                }
                                                            });
                                                        }else{
                                                            Log.d("MyLog","hass adress = "+cust.getHasaddress());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception e){
                                            // Reached for any exception thrown while handling the
                                            // check reply, not only for network trouble, so parse
                                            // and null errors show the same connection text.
                                            if(lang==1){
                                                Toast.makeText(getContext(),"BOLMADY INTERNEDINI BARLAP GÖR",Toast.LENGTH_LONG).show();
                                            }else if(lang==2){
                                                Toast.makeText(getContext(),"SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN",Toast.LENGTH_LONG).show();
                                            }else if(lang==0){
                                                Toast.makeText(getContext(),"ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО",Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    // Network failure of the check request: only a toast, with no
                                    // state change. The add request has already succeeded at this
                                    // point, so only the login step is missing.
                                    @Override
                                    public void onFailure(Call<List<CustDetail>> call, Throwable t) {
                                        if (getActivity() == null) return;
                                        if(lang==1){
                                            Toast.makeText(getContext(),"BOLMADY INTERNEDINI BARLAP GÖR",Toast.LENGTH_LONG).show();
                                        }else if(lang==2){
                                            Toast.makeText(getContext(),"SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN",Toast.LENGTH_LONG).show();
                                        }else if(lang==0){
                                            Toast.makeText(getContext(),"ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО",Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }

                        // Failure of the add request itself: a toast is shown, and the check
                        // request is never sent.
                        @Override
                        public void onFailure(Call<List<CustDetail>> call, Throwable t) {
                            if (getActivity() == null) return;
                            if(lang==1){
                                Toast.makeText(getContext(),"BOLMADY INTERNEDINI BARLAP GÖR",Toast.LENGTH_LONG).show();
                            }else if(lang==2){
                                Toast.makeText(getContext(),"SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN",Toast.LENGTH_LONG).show();
                            }else if(lang==0){
                                Toast.makeText(getContext(),"ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });
        // Returns the view for the fragment system to attach. The click listener set above keeps
        // references to the field views found in it.
        return view;
    }

        /**
         * Only logs the new hidden state, then passes it on to the base class; nothing in this
         * fragment reacts to being hidden or shown.
         */
        @Override
        public void onHiddenChanged(boolean hidden) {
            Log.d("MyLog","Hidden = "+String.valueOf(hidden));
            super.onHiddenChanged(hidden);
        }

    }
