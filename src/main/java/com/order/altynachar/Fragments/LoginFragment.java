/*
 * Runs a login screen that checks an email and password against a remote API, then mirrors the
 * result into a local database and the shared App object. A click on the login button checks that
 * both fields are filled, then sends an asynchronous request. Its callback reads each returned
 * CustDetail and either offers registration, reports a wrong password, or logs the customer in
 * locally. For a logged-in customer with addresses, a second request replaces their stored
 * addresses, and the App's loginorder value then decides whether to close the activity or go on to
 * order confirmation. The display language is read once from App and chooses every visible string.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.order.altynachar.App;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.AddressDetails;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.CustDetail;
import com.order.altynachar.ConfirmOrderActivity;
import com.order.altynachar.DatabaseHandler;
import com.order.altynachar.R;
import com.order.altynachar.SendOrderActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its fields are shared between the click listener and the network callbacks that run later on the
 * main thread, so each login attempt overwrites them.
 */
public class LoginFragment extends Fragment {
    EditText logemail,logpass;
    Button login_btn;
    /**
     * Filled from the login response; it holds zero or more CustDetail entries, and each one is
     * handled in turn.
     */
    List<CustDetail> customerList;
    /**
     * Holds addresses already stored locally for the customer; in the shown code it is only read
     * to log its size.
     */
    List<Address> addressList;
    /**
     * Holds the address list returned by the server before it is written into the local database.
     */
    List<AddressDetails> addressDetailsList;
    /**
     * A new handler is created for each logged-in customer entry and is kept so the address
     * callbacks can write with it.
     */
    DatabaseHandler db;
    /**
     * The customer being logged in; the address callbacks read its id after the login callback has
     * returned.
     */
    Cust cust;
    TextView no_register,forget_pass;
    /**
     * Language code from App: 0 selects the Russian strings, 1 the strings of the other language,
     * 2 English; any other value leaves layout defaults and shows no toasts.
     */
    int lang;
    /**
     * Builds the view, sets the labels for the language, and wires both click targets; loginorder
     * is read from App here and again at later points.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        logemail = view.findViewById(R.id.logemail);
        logpass = view.findViewById(R.id.logpass);
        login_btn = view.findViewById(R.id.login_btn);
        // The language is read only here, so a change in App after creation does not reach this
        // fragment's dialogs or toasts.
        lang = ((App) getActivity().getApplication()).getCurlang();
        // Only the password hint and the button text change; the email field keeps the hint from
        // its layout.
        if (lang==1){
            logpass.setHint("Açar söz");
            login_btn.setText("Girmek");
        }else if (lang==2){
            logpass.setHint("Password");
            login_btn.setText("Login");
        }else if (lang==0){
            logpass.setHint("Пароль");
            login_btn.setText("Войти");
        }
        // Every press starts a new request, and nothing blocks a second press while one is still
        // in flight.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click can only happen after onCreateView has returned, so no_register is
                // already assigned further down in onCreateView. It is hidden again here because
                // loginorder is read fresh and may have changed since creation.
                int loginorder = ((App) getActivity().getApplication()).getLoginorder();
                if (loginorder == 1) {
                    no_register.setVisibility(View.GONE);
                }
                // String.valueOf turns the Editable into text, and comparing with "" ignoring case
                // is the same as an empty check, so a value of only spaces passes and is sent as
                // it is.
                if (!String.valueOf(logemail.getText()).equalsIgnoreCase("") && !String.valueOf(logpass.getText()).equalsIgnoreCase("")){
                    // Copied into final locals so the callbacks and the dialog buttons below can
                    // capture them after the fields have changed.
                    final String email = String.valueOf(logemail.getText());
                    final String epass = String.valueOf(logpass.getText());
                    // The list is emptied when each response arrives, so entries from an earlier
                    // attempt are not processed again.
                    customerList = new ArrayList<>();
                    // enqueue runs the call off the main thread, and Retrofit on Android delivers
                    // the callback on the main thread, which lets it touch views and show dialogs.
                    App.getApi().getCustomerCheck(email,epass).enqueue(new Callback<List<CustDetail>>() {
                        @Override
                        public void onResponse(Call<List<CustDetail>> call, Response<List<CustDetail>> response) {
                            // Guards against a response that arrives after the fragment has left
                            // its activity, because most of the steps below need getActivity().
                            if (getActivity() == null) return;
                            System.out.println("GELEN CEVAP = " + response.message());
                            // The catch below handles every failure in this block the same way: a
                            // null body makes addAll throw, and a non-numeric id makes
                            // Integer.valueOf throw, and either one ends with the connection
                            // toast.
                            try {
                                customerList.clear();
                                customerList.addAll(response.body());
                                // The server id works as a status code: "0" and "-1" are special,
                                // and any other value is taken as a numeric customer id.
                                for (CustDetail detail : customerList) {

                                    // id "0": user is not registered, offer registration
                                    if (detail.getIdCustomer().equalsIgnoreCase("0")) {
                                        // The builder is filled only by the branch that matches
                                        // lang, so the three branches below differ only in their
                                        // strings.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        if (lang==1){
                                            builder.setTitle("Sorag");
                                            builder.setMessage("Ulanyjy Hasaba Alynmadyk! Registrasiýa etjek mi?");
                                            // Yes stores the typed credentials in App, where the
                                            // registration tab can read them, and then moves the
                                            // TabLayout to that tab.
                                            builder.setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((App) getActivity().getApplication()).setRegEmail(email);
                                                    ((App) getActivity().getApplication()).setRegPass(epass);
                                                    // Read again at click time. With loginorder 1 the
                                                    // registration tab is index 1; with any other value,
                                                    // for example 2, it is index 2, so that layout has
                                                    // one more tab in front of it.
                                                    int loginorder = ((App) getActivity().getApplication()).getLoginorder();
                                                    if (loginorder == 1) {
                                                        ((TabLayout) getActivity().findViewById(R.id.logintab)).getTabAt(1).select();
                                                    }else{
                                                        ((TabLayout) getActivity().findViewById(R.id.logintab)).getTabAt(2).select();
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            // No clears both stored registration values, so text
                                            // from an earlier attempt is not carried into the
                                            // registration form.
                                            builder.setNegativeButton("ÝOGEÝ", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((App) getActivity().getApplication()).setRegEmail("");
                                                    ((App) getActivity().getApplication()).setRegPass("");
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else if (lang==2){
                                            // Same behaviour as the branch above, with English
                                            // strings.
                                            builder.setTitle("Question");
                                            builder.setMessage("User not registered! Do you want to be registered?");
                                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((App) getActivity().getApplication()).setRegEmail(email);
                                                    ((App) getActivity().getApplication()).setRegPass(epass);
                                                    int loginorder = ((App) getActivity().getApplication()).getLoginorder();
                                                    if (loginorder == 1) {
                                                        ((TabLayout) getActivity().findViewById(R.id.logintab)).getTabAt(1).select();
                                                    }else{
                                                        ((TabLayout) getActivity().findViewById(R.id.logintab)).getTabAt(2).select();
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((App) getActivity().getApplication()).setRegEmail("");
                                                    ((App) getActivity().getApplication()).setRegPass("");
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else if (lang==0){
                                            // Same behaviour again, with Russian strings.
                                            builder.setTitle("Вопрос");
                                            builder.setMessage("Пользователь не зарегистрирован! Хотите зарегистрироваться?");
                                            builder.setPositiveButton("ДА", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((App) getActivity().getApplication()).setRegEmail(email);
                                                    ((App) getActivity().getApplication()).setRegPass(epass);
                                                    int loginorder = ((App) getActivity().getApplication()).getLoginorder();
                                                    if (loginorder == 1) {
                                                        ((TabLayout) getActivity().findViewById(R.id.logintab)).getTabAt(1).select();
                                                    }else{
                                                        ((TabLayout) getActivity().findViewById(R.id.logintab)).getTabAt(2).select();
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("НЕТ", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((App) getActivity().getApplication()).setRegEmail("");
                                                    ((App) getActivity().getApplication()).setRegPass("");
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                        // The dialog is shown once for each "0" entry, so a
                                        // response holding several such entries stacks several
                                        // dialogs.
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                    // id "-1": wrong password
                                    } else if (detail.getIdCustomer().equalsIgnoreCase("-1")) {
                                        // A dialog with a single button that only dismisses; the
                                        // fields keep their text so the user can edit the
                                        // password.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        if (lang==1){
                                            builder.setTitle("Üns ber");
                                            builder.setMessage("Ulanyjy Paroly Nädogry! Täzeden synanş");
                                            builder.setPositiveButton("DÜŞÜNDIM", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else if (lang==2){
                                            builder.setTitle("Warning");
                                            builder.setMessage("User password incorrect! Try again");
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else if (lang ==0 ){
                                            builder.setTitle("Ошибка");
                                            builder.setMessage("Неверный пароль пользователя! Попробуйте заново");
                                            builder.setPositiveButton("ЛАДНО", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                    } else {
                                        // The local Cust copies the name, flags and email from the
                                        // response; the id string becomes an int here.
                                        cust = new Cust();
                                        cust.setFirstname(detail.getFirstname());
                                        cust.setLoggedin(detail.getLoggedin());
                                        cust.setHasaddress(detail.getHasaddress());
                                        // Integer.valueOf throws for a non-numeric id, for example
                                        // "abc", and the outer catch turns that into the
                                        // connection toast.
                                        cust.setId_customer(Integer.valueOf(detail.getIdCustomer()));
                                        cust.setEmail(detail.getEmail());
                                        // The name "without", in any case, marks a customer with
                                        // no profile, so hasprofile is 0; any other name gives 1.
                                        if (cust.getFirstname().equalsIgnoreCase("without")) {
                                            cust.setHasprofile(0);
                                        } else {
                                            cust.setHasprofile(1);
                                        }
                                        // The handler is opened with getContext(), which stays
                                        // non-null here because the getActivity() check at the top
                                        // of the callback passed.
                                        db = new DatabaseHandler(getContext());
                                        Cust custbase = new Cust();
                                        // The new Cust on the previous line is replaced right
                                        // away. The comparison below treats an equal id as
                                        // "already stored" and anything else as a new customer.
                                        custbase = db.getCustById(cust.getId_customer());
                                        if (cust.getId_customer()==custbase.getId_customer()){
                                            Log.d("MyLog","BAZADA BAR");
                                            // Each customer the database reports as logged in is
                                            // logged out before this one is written with loggedin
                                            // 1, so this login replaces any earlier one.
                                            List<Cust> alllogged = db.getLoggedInCust();
                                            if (alllogged.size()>0){
                                                for (Cust loggedCust: alllogged){
                                                    db.logoutCust(loggedCust);
                                                }
                                            }
                                            cust.setLoggedin(1);
                                            // updateCust writes the whole Cust, so the fields
                                            // taken from the response overwrite the stored row.
                                            db.updateCust(cust);
                                            Log.d("MyLog", "Login etmeli cust " + cust.getFirstname() + " cust logged in " + cust.getLoggedin() + "cust has profile = " + cust.getHasprofile());
                                            // The query is run again only to log who is logged in
                                            // now and how many; nothing below reads the result.
                                            alllogged.clear();
                                            alllogged = db.getLoggedInCust();
                                            if (alllogged.size()>0){
                                                for (Cust loggedCust : alllogged){
                                                    Log.d("MyLog","Logged in sany "+loggedCust.getFirstname());
                                                    Log.d("MyLog","Cur sudt ady "+cust.getFirstname());
                                                }
                                            }
                                            Log.d("MyLog","JEMI CUSTS = "+alllogged.size());

                                            ((App) getActivity().getApplication()).setCurCust(cust);

                                            // Only a hasaddress value of 1 starts the address sync
                                            // and the navigation; any other value only logs, and
                                            // the activity stays open.
                                            if (cust.getHasaddress()==1){
                                                addressList = new ArrayList<>();
                                                // The ArrayList made on the line before is replaced
                                                // by the database result straight away.
                                                addressList = db.getAddressesByCustomerId(cust.getId_customer(),1);
                                                Log.d("MyLog","Bazada degishli adress sany = "+addressList.size());
                                                System.out.println("Bazada degishli adress sany = "+addressList.size());
                                                addressDetailsList = new ArrayList<>();
                                                // The id is sent as a string; the callback captures
                                                // the cust field, so a later login that replaces
                                                // cust would change which id it uses.
                                                App.getApi().getAddresses(String.valueOf(cust.getId_customer())).enqueue(new Callback<List<AddressDetails>>() {
                                                    @Override
                                                    public void onResponse(Call<List<AddressDetails>> call, Response<List<AddressDetails>> response) {
                                                        if (getActivity() == null) return;
                                                        // A response without a body, such as an HTTP error,
                                                        // goes to the same path as a network failure: a log
                                                        // entry and a toast.
                                                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                                        addressDetailsList.clear();
                                                        addressDetailsList.addAll(response.body());
                                                        Log.d("MyLog","Alynan adress sany "+addressDetailsList.size());
                                                        // Every stored address of this customer is deleted
                                                        // before the server list is written back in, so the
                                                        // local copy ends up matching the response,
                                                        // including when the response is empty.
                                                        db.deleteAddressesById(String.valueOf(cust.getId_customer()));
                                                        for (AddressDetails details : addressDetailsList){
                                                            Address address = new Address();
                                                            address.setAddress(details.getAddress1());
                                                            // These ids are parsed with Integer.valueOf. A
                                                            // non-numeric value throws inside this later
                                                            // callback, outside the try of the login callback.
                                                            address.setAddress_id_customer(Integer.valueOf(details.getIdCustomer()));
                                                            address.setAdressid(Integer.valueOf(details.getIdAddress()));
                                                            address.setMob_phone(details.getPhoneMobile());
                                                            // Only a deleted value of "1" marks the address
                                                            // inactive (0); every other value, for example "0",
                                                            // gives active 1.
                                                            if (details.getDeleted().equalsIgnoreCase("1")){
                                                                address.setActive(0);
                                                            }else{
                                                                address.setActive(1);
                                                            }
                                                            db.insertAddress(address);
                                                        }
                                                        // Read when the addresses arrive. 1 closes the host
                                                        // activity; 2 opens ConfirmOrderActivity and then
                                                        // closes the host; any other value leaves the screen
                                                        // as it is.
                                                        int loginorder = ((App) getActivity().getApplication()).getLoginorder();
                                                        if (loginorder==1) {
                                                            getActivity().finish();
                                                        }else if (loginorder==2){
                                                            Intent i = new Intent(getActivity(), ConfirmOrderActivity.class);
                                                            // The activity is started before finish() runs, so
                                                            // the confirmation screen opens even though the host
                                                            // activity closes.
                                                            startActivityForResult(i, 2);
                                                            getActivity().finish();
                                                        }
                                                    }
                                                    @Override
                                                    public void onFailure(Call<List<AddressDetails>> call, Throwable t) {
                                                        // The log line is written before the detached check,
                                                        // so it appears even when no toast can be shown.
                                                        Log.d("MyLog","Address alyp bolmady sebabi "+t.getMessage());
                                                        if (getActivity() == null) return;
                                                        connectionToast();
                                                    }
                                                });
                                            }else{
                                                // Without addresses the customer is still logged in
                                                // locally and set in App, but the screen is neither
                                                // closed nor advanced.
                                                Log.d("MyLog","hass adress = "+cust.getHasaddress());
                                            }
                                        } else {
                                            // The customer id was not found locally, so the row is
                                            // inserted before the logout-and-update steps that
                                            // follow.
                                            System.out.println("BAZADA YOK");

                                            // The insert uses the values from the response;
                                            // updateCust below then sets loggedin to 1 after the
                                            // others have been logged out.
                                            db.insertCust(cust);
                                            List<Cust> alllogged = db.getLoggedInCust();
                                            if (alllogged.size()>0){
                                                for (Cust loggedCust: alllogged){
                                                    db.logoutCust(loggedCust);
                                                }
                                            }
                                            // From here on the steps match the known-customer
                                            // branch: mark logged in, log the state, publish to
                                            // App, then sync addresses.
                                            cust.setLoggedin(1);
                                            db.updateCust(cust);
                                            Log.d("MyLog", "Login etmeli cust " + cust.getFirstname() + " cust logged in " + cust.getLoggedin());
                                            alllogged = db.getLoggedInCust();
                                            if (alllogged.size()>0){
                                                for (Cust loggedCust : alllogged){
                                                    Log.d("MyLog","Logged in sany "+loggedCust.getFirstname());
                                                    Log.d("MyLog","Cur sudt ady "+cust.getFirstname());
                                                }
                                            }
                                            System.out.println("JEMI CUSTS = "+alllogged.size());
                                            ((App) getActivity().getApplication()).setCurCust(cust);

                                            // Same rule as above: no navigation happens unless
                                            // hasaddress is 1.
                                            if (cust.getHasaddress()==1){
                                                addressList = new ArrayList<>();
                                                addressList = db.getAddressesByCustomerId(cust.getId_customer(),1);
                                                Log.d("MyLog","Bazada degishli adress sany = "+addressList.size());
                                                System.out.println("Bazada degishli adress sany = "+addressList.size());
                                                addressDetailsList = new ArrayList<>();
                                                // Same address sync as in the known-customer branch,
                                                // with the same replace-then-navigate order.
                                                App.getApi().getAddresses(String.valueOf(cust.getId_customer())).enqueue(new Callback<List<AddressDetails>>() {
                                                    @Override
                                                    public void onResponse(Call<List<AddressDetails>> call, Response<List<AddressDetails>> response) {
                                                        if (getActivity() == null) return;
                                                        // A missing body is again sent to onFailure, so the
                                                        // user sees the connection toast.
                                                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                                        addressDetailsList.clear();
                                                        addressDetailsList.addAll(response.body());
                                                        Log.d("MyLog","Alynan adress sany "+addressDetailsList.size());
                                                        // Delete-then-insert keeps only the addresses the
                                                        // server returned for this customer id.
                                                        db.deleteAddressesById(String.valueOf(cust.getId_customer()));
                                                        for (AddressDetails details : addressDetailsList){
                                                            Address address = new Address();
                                                            address.setAddress(details.getAddress1());
                                                            address.setAddress_id_customer(Integer.valueOf(details.getIdCustomer()));
                                                            address.setAdressid(Integer.valueOf(details.getIdAddress()));
                                                            address.setMob_phone(details.getPhoneMobile());
                                                            // A deleted value of "1" gives an inactive address;
                                                            // any other value gives an active one.
                                                            if (details.getDeleted().equalsIgnoreCase("1")){
                                                                address.setActive(0);
                                                            }else{
                                                                address.setActive(1);
                                                            }
                                                            db.insertAddress(address);
                                                        }
                                                        // Same loginorder choice: 1 finishes, 2 goes to
                                                        // ConfirmOrderActivity and finishes, and other
                                                        // values do nothing.
                                                        int loginorder = ((App) getActivity().getApplication()).getLoginorder();
                                                        if (loginorder==1) {
                                                            getActivity().finish();
                                                        }else if (loginorder==2){
                                                            Intent i = new Intent(getActivity(), ConfirmOrderActivity.class);
                                                            startActivityForResult(i, 2);
                                                            getActivity().finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<List<AddressDetails>> call, Throwable t) {
                                                        // Logs the reason, which is the HTTP message when
                                                        // the body was null, then shows the toast if the
                                                        // fragment is still attached.
                                                        Log.d("MyLog","Address alyp bolmady sebabi "+t.getMessage());
                                                        if (getActivity() == null) return;
                                                        connectionToast();
                                                    }
                                                });
                                            }else{
                                                Log.d("MyLog","hass adress = "+cust.getHasaddress());
                                            }
                                        }
                                    }
                                }
                            }catch (Exception ex){
                                // Any exception in parsing or in the local writes ends here, and
                                // the user sees the same message as for a network failure.
                                connectionToast();
                            }
                        }
                        @Override
                        public void onFailure(Call<List<CustDetail>> call, Throwable t) {
                            // A network-level failure, such as no connection or a timeout, gets
                            // the same toast as a bad response.
                            if (getActivity() == null) return;
                            connectionToast();
                        }
                    });
                }else{
                    // One or both fields are empty, so no request is sent and the user gets a
                    // short toast in the current language.
                    if (lang==1){
                        Toast.makeText(getContext(),"Ulanyjy emailyny we açar sözüni ýazyň!", Toast.LENGTH_SHORT).show();
                    }else if (lang==2){
                        Toast.makeText(getContext(),"Fill e-mail and password fields!", Toast.LENGTH_SHORT).show();
                    }else if (lang==0){
                        Toast.makeText(getContext(),"Заполните e-mail и пароль пользователя!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Read at creation to decide whether the option to continue without registering is shown.
        int loginorder = ((App) getActivity().getApplication()).getLoginorder();

        // Assigned after the login listener is set up, but before any click can happen, because
        // clicks come only after this method returns.
        no_register = view.findViewById(R.id.no_register);
        no_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("THIS IS NO REGISTER");
                // Opens SendOrderActivity with request code 2; unlike the login path, the host
                // activity is not finished here.
                Intent i = new Intent(getContext(), SendOrderActivity.class);
                startActivityForResult(i, 2);
            }
        });
        // With loginorder 1 the option is hidden; for any other value it keeps its visibility from
        // the layout.
        if (loginorder == 1) {
            no_register.setVisibility(View.GONE);
        }
        return view;
    }

    // The connection failure toast in the current language.
    private void connectionToast() {
        // Shared by every failure path, including the catch in the login callback; the long
        // duration keeps the longer text on screen.
        if (lang==1){
            Toast.makeText(getContext(), "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
        }else if (lang==2){
            Toast.makeText(getContext(), "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
        }else if (lang==0){
            Toast.makeText(getContext(), "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
        }
    }
}
