/*
 * Shows the logged-in customer's profile and saved addresses, with buttons to log out and to add
 * an address. onCreate first fills the fields from the App's current customer and from fixed
 * texts. An asynchronous customer-info request then overwrites name, email and phone, and the
 * screen closes if that request fails or returns no body. Addresses come from the local database
 * and are reloaded in onPostResume, so one added in AddAddress shows on return. Labels follow the
 * App's language index, and logout clears both the App's customer and the database login before
 * closing.
 */
package com.order.altynachar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.Adapters.BaseAdapter3;
import com.order.altynachar.Adapters.ProfileAddressesAdapter;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.CustomerDetail;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener {
    TextView profilename, output;

    DatabaseHandler db;
    Cust cust;
    List<Address> addressList;
    private TextView profileemail, profilelastname, profilephone, profilebirthday, profilegender;
    private TextView namesurnametxt, phonetxt, tvMsg, sonuc, profileaddressestxt;
    Button logout, addaddress;
    private BaseAdapter3 mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.ItemDecoration mItemDecoration;
    SwipeMenuRecyclerView profileaddresses;
    /**
     * Read once in onCreate; 1, 2 and 0 each select one label set, and any other value keeps the
     * layout's texts.
     */
    int lang;
    Toolbar own_toolbar;
    private TextView toolbar_title, toolbar_title2;
    TextView cardsany;
    private LinearLayout title_layout;
    private SearchView vwSearch;
    private ImageView show_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_layout);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/UbuntuMon.ttf");
        lang = ((App) this.getApplication()).getCurlang();
        sonuc = (TextView) findViewById(R.id.sonuc);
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
        db = new DatabaseHandler(MyProfileActivity.this);
        profilename = (TextView) findViewById(R.id.profilename);
        profilelastname = (TextView) findViewById(R.id.profillastename);
        profileemail = (TextView) findViewById(R.id.profilemail);
        profilephone = (TextView) findViewById(R.id.profilephone);
        profilebirthday = (TextView) findViewById(R.id.profilebirthday);
        profilegender = (TextView) findViewById(R.id.profilegender);
        // The customer is dereferenced right away below, so this screen needs a logged-in
        // customer.
        cust = ((App) this.getApplication()).getCurCust();

        // The customer id is sent as a string.
        Call<List<CustomerDetail>> custcall = App.getApi().getCustomerInfo(String.valueOf(cust.getId_customer()));
        custcall.enqueue(new Callback<List<CustomerDetail>>() {
            @Override
            public void onResponse(Call<List<CustomerDetail>> call, Response<List<CustomerDetail>> response) {
                // A null body is routed to onFailure, which closes the screen.
                if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                // If the body holds several details, the last one's values remain; if it is empty,
                // the values set from cust stay.
                for (CustomerDetail cd : response.body()) {
                    profilename.setText(cd.getFirstname()+ " " + cd.getLastname());
                    profileemail.setText(cd.getEmail());
                    profilephone.setText(cd.getPhoneNo());
                }
            }
            @Override
            public void onFailure(Call<List<CustomerDetail>> call, Throwable t) {
                MyProfileActivity.this.finish();
            }
        });

        addressList = new ArrayList<>();
        // Uses the same customer id and second argument as the reload in onPostResume.
        addressList = db.getAddressesByCustomerId(cust.getId_customer(), 1);
        // These run synchronously, before the request above can answer, so they show until its
        // response replaces name, email and phone.
        profilename.setText(cust.getFirstname());
        profilelastname.setText("LASTNAME");
        profileemail.setText(cust.getEmail());
        profilephone.setText("+993........");
        profilebirthday.setText("13.10.2010");
        profilegender.setText("MALE/FEMALE");
        logout = (Button) findViewById(R.id.logout);
        logout.setOnClickListener(this);
        addaddress = (Button) findViewById(R.id.addaddress);
        addaddress.setOnClickListener(this);
        profileaddresses = (SwipeMenuRecyclerView) findViewById(R.id.profileaddresses);
        // The creator below adds no item to either menu.
        profileaddresses.setSwipeMenuCreator(swipeMenuCreator);
        profileaddresses.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mAdapter = createAdapter();
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        profileaddresses.setLayoutManager(mLayoutManager);
        profileaddresses.addItemDecoration(mItemDecoration);
        // Taps on an address row do nothing.
        profileaddresses.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                return;
            }
        });

        profileaddresses.setAdapter(mAdapter);
        // BaseAdapter3's notifyDataSetChanged takes the list, which is how the addresses reach the
        // adapter.
        mAdapter.notifyDataSetChanged(addressList);

        namesurnametxt = (TextView) findViewById(R.id.namesurnametxt);
        phonetxt = (TextView) findViewById(R.id.phonetxt);
        profileaddressestxt = (TextView) findViewById(R.id.profileaddressestxt);
        // Labels and button texts per language index: 1, 2 and 0.
        if (lang == 1) {

            namesurnametxt.setText("Ady Familiýasy");
            phonetxt.setText("Telefon belgisi");
            profileaddressestxt.setText("Salgylarym");
            logout.setText("Hasapdan çyk");
            addaddress.setText("Salgy goşmak");

        } else if (lang == 2) {
            namesurnametxt.setText("Name Surname");
            phonetxt.setText("Phone number");
            profileaddressestxt.setText("Addresses");
            logout.setText("Logout");
            addaddress.setText("Add address");
        } else if (lang == 0) {
            namesurnametxt.setText("Имя Фамилия");
            phonetxt.setText("Номер телефона");
            profileaddressestxt.setText("Адреса");
            logout.setText("Выйти");
            addaddress.setText("Добавить адрес");
        }
    }

    /**
     * Runs after onCreate as well as on each return to this screen, so addresses saved in
     * AddAddress appear without restarting it.
     */
    @Override
    protected void onPostResume() {
        addressList = new ArrayList<>();
        addressList = db.getAddressesByCustomerId(cust.getId_customer(), 1);
        mAdapter.notifyDataSetChanged(addressList);
        super.onPostResume();

    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * The data-change callback is empty, so size changes trigger nothing here.
     */
    protected BaseAdapter3 createAdapter() {
        ProfileAddressesAdapter mAdapter = new ProfileAddressesAdapter(this);
        mAdapter.setOnDataChangeListener(new ProfileAddressesAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged(int size) {

            }
        });
        return mAdapter;
    }

    /**
     * Only reads the item width and adds no item to either menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        // Closes the menu and reads the bridge's direction and positions without acting on them.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

        }
    };

    /**
     * The toolbar's home button closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logout clears the App's current customer, marks the customer captured in onCreate as logged
     * out in the database, and closes. Add address opens AddAddress with neworedit set to 0, and
     * the new address shows through onPostResume on return.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout:
                ((App) this.getApplication()).setCurCust(null);
                db.logoutCust(cust);
                finish();
                break;

            case R.id.addaddress:
                Intent intent = new Intent(getApplicationContext(), AddAddress.class);
                intent.putExtra("neworedit", 0);
                startActivity(intent);
                break;
        }
    }
}
