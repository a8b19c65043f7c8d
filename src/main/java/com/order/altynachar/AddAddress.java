/*
 * Lets a customer create a new delivery address or edit an existing one, keeping the local
 * database in step with the server. The neworedit extra chooses the mode: 0 means create, and any
 * other value is the id of the address to edit, whose stored text and phone prefill the form. On
 * the button, a non-empty address goes through App.getApi() as addAddress or updateAddress. Each
 * reply entry whose success is "1" is written to the local DatabaseHandler, and then the screen
 * finishes. Toasts and labels follow the language index read once in onCreate.
 */
package com.order.altynachar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.order.altynachar.Classes.AddAddressCevap;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.DeleteAddressCevap;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddress extends BaseActivity {

    EditText add_address_address;
    MaskedEditText add_address_cnumber;
    Button add_address_btn,cancel_add_adress_btn;

    Cust cust;
    DatabaseHandler dt;

    Toolbar own_toolbar;
    private LinearLayout title_layout;
    private SearchView vwSearch;
    private TextView tvMsg,toolbar_title,toolbar_title2, related_txt;
    TextView cardsany;

    /**
     * Hold the server's reply entries for the add and update requests respectively. They are
     * filled inside the Retrofit callbacks, which run on the main thread.
     */
    List<AddAddressCevap> addAddressCevapList;
    List<DeleteAddressCevap> deleteAddressCevapList;
    private TextView sonuc;
    TextView output;

    private List<Address> addressList;
    /**
     * 0 for a new address, otherwise the server id of the address being edited. It is read from
     * the intent with 0 as the default, so a launch without the extra opens in create mode.
     */
    private int neworedit;
    private ImageView show_card;

    /**
     * Language index copied from App once, so later changes do not affect this screen. 0 selects
     * the Russian texts, 2 the English ones and 1 the third set; any other value shows no toast
     * and leaves the layout's own labels.
     */
    int lang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_layout);

        lang=((App)getApplication()).getCurlang();

        Intent intent=getIntent();
        neworedit=intent.getIntExtra("neworedit",0);

        related_txt = (TextView) findViewById(R.id.related_txt);




        dt=new DatabaseHandler(AddAddress.this);

        // ADJUST_PAN moves the window when the keyboard opens, so the focused field stays visible
        // without resizing the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Typeface myTypeface=Typeface.createFromAsset(getAssets(), "fonts/UbuntuMon.ttf");

        sonuc=(TextView)findViewById(R.id.sonuc);


        own_toolbar = (Toolbar) findViewById(R.id.own_toolbar);
        toolbar_title=(TextView)own_toolbar.findViewById(R.id.toolbar_title);
        toolbar_title2=(TextView)own_toolbar.findViewById(R.id.toolbar_title2);

        cardsany=(TextView)own_toolbar.findViewById(R.id.cardsany);
        cardsany.setVisibility(View.GONE);


        toolbar_title.setTypeface(myTypeface);
        toolbar_title2.setTypeface(myTypeface);

        title_layout=(LinearLayout)own_toolbar.findViewById(R.id.title_layout);

        vwSearch = (SearchView)own_toolbar.findViewById(R.id.menu_main_search);
        vwSearch.setVisibility(View.GONE);


        show_card=(ImageView)own_toolbar.findViewById(R.id.show_card);
        show_card.setVisibility(View.GONE);


        setSupportActionBar(own_toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);


        add_address_cnumber=(MaskedEditText)findViewById(R.id.add_address_cnumber);
        add_address_address=(EditText)findViewById(R.id.add_address_address);
        add_address_btn=(Button) findViewById(R.id.add_address_btn);

        // Edit mode prefills from the locally stored rows for this id. If several rows come back,
        // the last one's values are the ones left in the fields.
        if(neworedit!=0){
            addressList=dt.getAddressesByAddressId(neworedit);

            for(Address adres:addressList){
                add_address_address.setText(adres.getAddress());
                add_address_cnumber.setText(adres.getMob_phone());
            }

        }

        addAddressCevapList = new ArrayList<>();
        deleteAddressCevapList = new ArrayList<>();

        add_address_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer is read at tap time rather than in onCreate, so the address is
                // attached to whichever customer App holds when the button is pressed.
                cust=((App)getApplication()).getCurCust();
            // Only the address text is required; the phone is optional and is not checked here.
            if(add_address_address.getText().toString().length()>0)
                {
                    if (neworedit==0) {
                        // The phone is sent as "+993" followed by the masked field's raw text,
                        // without the mask's formatting characters. The same form is stored
                        // locally below, so the server and local copies match.
                        App.getApi().addAddress(String.valueOf(cust.getId_customer()), "+993" + add_address_cnumber.getRawText().toString(), add_address_address.getText().toString())
                                .enqueue(new Callback<List<AddAddressCevap>>() {
                                    @Override
                                    public void onResponse(Call<List<AddAddressCevap>> call, Response<List<AddAddressCevap>> response) {
                                        // A reply without a body, such as a non-success HTTP
                                        // status, is routed to onFailure with the status message,
                                        // so the user still sees the connection toast.
                                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                        // Only this reply's entries: a second tap's reply must not
                                        // store the first one's address again.
                                        addAddressCevapList.clear();
                                        addAddressCevapList.addAll(response.body());

                                        for (AddAddressCevap cevap : addAddressCevapList) {
                                            // success is compared as text against "1". Any other
                                            // value is ignored without a message, and the screen
                                            // stays open.
                                            if(cevap.getSuccess().toString().equalsIgnoreCase("1"))
                                            {
                                                Address adress=new Address();

                                                adress.setAddress(add_address_address.getText().toString());
                                                adress.setAddress_id_customer(cust.getId_customer());
                                                // The local row uses the id the server assigned, so
                                                // the reply's address id must be numeric text for
                                                // Integer.valueOf to parse it.
                                                adress.setAdressid(Integer.valueOf(cevap.getAddressId()));
                                                adress.setActive(1);
                                                adress.setMob_phone("+993" + add_address_cnumber.getRawText());
                                                dt.insertAddress(adress);

                                                // The screen finishes only after the local insert,
                                                // so the row already exists locally when it closes.
                                                finish();

                                            }
                                        }

                                    }


                                    @Override
                                    public void onFailure(Call<List<AddAddressCevap>> call, Throwable t) {
                                        // The same message is shown for every failure, chosen by
                                        // lang. Nothing is retried, and the form stays filled for
                                        // another tap.
                                        if(lang==1)
                                            Toast.makeText(AddAddress.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                                        else if(lang==2)
                                            Toast.makeText(AddAddress.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                                        else if(lang==0)
                                            Toast.makeText(AddAddress.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }else{
                        // The edit path sends the address id (neworedit), not the customer id. The
                        // local row is then overwritten under that same id.
                        App.getApi().updateAddress(String.valueOf(neworedit),"+993"+ add_address_cnumber.getRawText(), add_address_address.getText().toString())
                                .enqueue(new Callback<List<DeleteAddressCevap>>() {
                                    @Override
                                    public void onResponse(Call<List<DeleteAddressCevap>> call, Response<List<DeleteAddressCevap>> response) {
                                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                        deleteAddressCevapList.addAll(response.body());

                                        for (DeleteAddressCevap cevap : deleteAddressCevapList) {
                                            if(cevap.getSuccess().toString().equalsIgnoreCase("1"))
                                            {
                                                Address adress=new Address();

                                                adress.setAddress(add_address_address.getText().toString());
                                                adress.setAddress_id_customer(cust.getId_customer());
                                                adress.setAdressid(neworedit);
                                                adress.setActive(1);
                                                adress.setMob_phone("+993" + add_address_cnumber.getRawText());
                                                // Updates the local copy with the values still in
                                                // the form, which are the ones just sent to the
                                                // server.
                                                dt.updateAddress(adress);

                                                finish();

                                            }
                                        }

                                    }


                                    @Override
                                    public void onFailure(Call<List<DeleteAddressCevap>> call, Throwable t) {
                                        if(lang==1)
                                            Toast.makeText(AddAddress.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                                        else if(lang==2)
                                            Toast.makeText(AddAddress.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                                        else if(lang==0)
                                            Toast.makeText(AddAddress.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                }
                else{
                    // An empty address only shows a toast; no request is made.
                    if(lang==1)
                        Toast.makeText(AddAddress.this, "SALGY GIRILZMEDI", Toast.LENGTH_LONG).show();
                    else if(lang==2)
                        Toast.makeText(AddAddress.this, "ADDRESS NOT ENTERED", Toast.LENGTH_LONG).show();
                    else if(lang==0)
                        Toast.makeText(AddAddress.this, "АДРЕС НЕ ВПИСАН", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Cancel closes the form without saving anything.
        cancel_add_adress_btn=(Button) findViewById(R.id.cancel_addadress_btn);
        cancel_add_adress_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button caption depends on both language and mode: editing shows an update caption,
        // and a new address shows an add caption.
        if(lang==1){
            add_address_address.setHint("Salgy");
            related_txt.setText("* Salga degişli telefon belgi (hökman däl)");
            cancel_add_adress_btn.setText("Goý bolsun");
            if(neworedit!=0)
            add_address_btn.setText("Üýtgetmek");
            else
                add_address_btn.setText("Goşmak");
        }
        else if(lang==2){
            add_address_address.setHint("Address");
            related_txt.setText("* Related phone number for address (Optional)");
            cancel_add_adress_btn.setText("Cancel");
            if(neworedit!=0)
                add_address_btn.setText("Update");
            else
                add_address_btn.setText("Add");
        }
        else if(lang==0){
            add_address_address.setHint("Адрес");
            related_txt.setText("* Номер относящийся к адресу (не обязательно)");
            cancel_add_adress_btn.setText("Отмена");
            if(neworedit!=0)
                add_address_btn.setText("Изменить");
            else
                add_address_btn.setText("Добавить");
        }


    }

    /**
     * The up arrow closes the form without saving, the same as the cancel button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }


}
