/*
 * Builds the home screen of a shop app and keeps it current. The screen has a toolbar with a
 * search view and a cart badge, a navigation drawer, an auto-advancing image slider, a two-column
 * category grid and a vertical list of product sections. Shared values come from the App
 * application object: categories, sliders, the current customer, the language index and the cart
 * map. Products for the first two categories are fetched through Retrofit, turned into
 * SectionDataModel entries by fillDm and shown by RecyclerViewDataAdapter. onCreate wires the
 * views, then onPostCreate, onResume and onPostResume refresh the drawer; onPostResume reloads
 * data only when App's reload flag is 1.
 */
package com.order.altynachar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.order.altynachar.Adapters.CategoryAdapter;
import com.order.altynachar.Adapters.RecyclerViewDataAdapter;
import com.order.altynachar.Adapters.SectionListDataAdapter;
import com.order.altynachar.Classes.AttrCombination;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Category;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.HomeSlider;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Classes.ProductAttr;
import com.order.altynachar.Classes.ProductAttribute;
import com.order.altynachar.Classes.ProductCombination;
import com.order.altynachar.Classes.ProductImage;
import com.order.altynachar.Models.SectionDataModel;
import com.order.altynachar.Models.SingleItemModel;
import com.santalu.autoviewpager.AutoViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads its layout from activity_main and reaches all cross-screen state through the App object
 * returned by getApplication().
 */
public class MainActivity extends BaseActivity implements SectionListDataAdapter.Callback {
    /**
     * Set to 0 in onCreate. Every method that reads the language declares its own local u, which
     * hides this field inside that method.
     */
    int u;
    ImageView img;
    private TextView toolbar_title2;
    private TextView cutname;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * Local database helper used for the token lookup in onCreate and for the attribute and
     * combination rows in getProductAttributes.
     */
    private DatabaseHandler dt;
    private TextView sonuc;
    private TextView toolbar_title;
    private LinearLayout title_layout;
    private SearchView vwSearch;
    /**
     * Toolbar cart icon: tapping it opens CardActivity, and it shakes whenever a section item
     * reports an add.
     */
    ImageView show_card;
    /**
     * Cart badge holding the number of entries in App's cart map; it is set to GONE whenever that
     * map is empty.
     */
    private TextView cardsany;
    Toolbar own_toolbar;
    /**
     * One list shared by every products request: each response clears and refills it before fillDm
     * reads it, so its contents always belong to the latest response.
     */
    List<Product> productList;
    /**
     * Section list handed to RecyclerViewDataAdapter; createDummyData and createDummyData2 empty
     * it, and fillDm appends one section per products response in arrival order.
     */
    ArrayList<SectionDataModel> allSampleData;
    /**
     * Most recent section built by fillDm; each call assigns a new instance, so earlier sections
     * in allSampleData are not altered.
     */
    SectionDataModel dm;
    SectionDataModel dm2;
    /**
     * Section adapter, null until loadFirsTwoCategories first runs; fillDm checks for null before
     * calling notifyDataSetChanged.
     */
    RecyclerViewDataAdapter adapter;
    /**
     * Replaced by a fresh list in each fillDm call, so every section keeps its own item list.
     */
    ArrayList<SingleItemModel> singleItem;
    RecyclerView my_recycler_view;
    RecyclerView category_recycler_view;
    AutoViewPager vPager;
    /**
     * Slider entries read from App; onPostResume compares this reference with App's current list
     * to decide whether the pager must be rebuilt.
     */
    List<HomeSlider> sliders;
    Button refcat;
    /**
     * Current customer from App, re-read at each drawer rebuild; null means nobody is signed in.
     */
    Cust customer;
    /**
     * Categories from App; the grid shows all of them, and only indexes 0 and 1 get a product
     * section.
     */
    List<Category> categories;
    CategoryAdapter categoryAdapter;
    Vibrator vibe; //titrew ucin
    /**
     * Shake animation loaded once in onCreate and replayed on the cart icon and badge.
     */
    private Animation animShake;
    private TextView tvMsg;
    /**
     * Callback passed to RecyclerViewDataAdapter; it is built in loadFirsTwoCategories and keeps
     * the cart badge in step with App's cart map.
     */
    SectionListDataAdapter.Callback callback;
    /**
     * Receives the attributes of the last product handled by getProductAttributes; it is
     * re-created on each call before the request is sent.
     */
    private List<ProductAttribute> productAttributeList;
    /**
     * Fetched again from the system service each time the pager creates a page.
     */
    private LayoutInflater layoutInflater;
    /**
     * Single progress indicator shared by all slider pages: it is shown when a page is created and
     * hidden when any Glide load finishes.
     */
    ProgressBar progressBar;
    private TextView output;

    //attribute table czesek. 0-ru; 1-tm; 2-eng;
    String[] langs = {"3", "5"};

    // Implement Callback's interface method for add click
    @Override
    public void onAddClick(int position)
    {
        // Activity-level implementation only shows a toast; the section list receives the separate
        // callback field built in loadFirsTwoCategories, which updates the cart badge instead.
        Toast.makeText(this,"callback geldi",Toast.LENGTH_SHORT).show();
    }


    /**
     * Rebuilds the drawer menu on every resume so it follows sign-in and language changes made on
     * other screens. ItemArrayAdapter dispatches clicks by label text, so these arrays must keep
     * the same strings as its checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The drawer list is looked up again here rather than stored in a field; each branch below
        // only replaces its adapter.
        ListView listView = (ListView) findViewById(R.id.list);
        customer = ((App) getApplication()).getCurCust();
        // With no customer, the menu begins with a login entry. Language 1 selects Turkmen labels,
        // 2 English and 0 Russian; any other value keeps the previous adapter.
        if(customer==null)
        {
            String[] list_en = new String[] { "User Login", "Orders History","Settings","Share It","About Us"};
            String[] list_ru = new String[] { "Авторизация", "История Заказов","Настройки","Поделится","О Нас"};
            String[] list_tm = new String[] { "Hasabyma Gir", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
            // Local u hides the field of the same name; the value comes straight from App at each
            // call.
            int u=((App) getApplication()).getCurlang();
            if(u==1)
            {
                final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                        R.layout.drawer_list_item,
                        list_tm);

                listView.setAdapter(adapter);
            }
            else if(u==2)
            {
                final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                        R.layout.drawer_list_item,
                        list_en);

                listView.setAdapter(adapter);
            }

            else if(u==0)
            {
                final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                        R.layout.drawer_list_item,
                        list_ru);

                listView.setAdapter(adapter);
            }
        }
        else
        {
            // A customer whose hasprofile is 0 gets the same login menu as a null customer.
            if(customer.getHasprofile()==0)
            {
                String[] list_en = new String[] { "User Login", "Orders History","Settings","Share It","About Us"};
                String[] list_ru = new String[] { "Авторизация", "История Заказов","Настройки","Поделится","О Нас"};
                String[] list_tm = new String[] { "Hasabyma Gir", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
                int u=((App) getApplication()).getCurlang();
                if(u==1)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_tm);

                    listView.setAdapter(adapter);
                }
                else if(u==2)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_en);

                    listView.setAdapter(adapter);
                }
                else if(u==0)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_ru);

                    listView.setAdapter(adapter);
                }
            }
            else
            {
                // Only a customer with a profile has their first name written into the drawer
                // header, and the first entry changes to the profile label.
                cutname.setText(customer.getFirstname());
                System.out.println("saylanan cur cust hassadress = "+ customer.getHasaddress());
                String[] list_en = new String[] { "My Profile", "Orders History","Settings","Share It","About Us"};
                String[] list_ru = new String[] { "Мой Профиль", "История Заказов","Настройки","Поделится","О Нас"};
                String[] list_tm = new String[] { "Meniň Hasabym", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
                int u=((App) getApplication()).getCurlang();
                if(u==1)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_tm);

                    listView.setAdapter(adapter);
                }
                else if(u==2)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_en);

                    listView.setAdapter(adapter);
                }
                else if(u==0)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_ru);

                    listView.setAdapter(adapter);
                }
            }
        }
    }


    /**
     * Restarts the home content: empties the sections, requests products for the first two
     * categories, then rebuilds the category grid. getProducts returns before any response, so the
     * sections fill in later from fillDm.
     */
    public void createDummyData() {
        allSampleData.clear();
        System.out.println("create dummydata");
        System.out.println("sizecategories = "+categories.size());
        for (int i = 0; i < 2; i++) {

            // Requires at least two categories; with fewer, get(i) throws
            // IndexOutOfBoundsException before any request is sent.
            Category ctg=categories.get(i);
            System.out.println(ctg.getIdCategory()+"catid");
            // Empties the shared list while the request is pending; the response handler clears it
            // again before filling it.
            productList.clear();
            // Flag 1 marks the second request as the one whose response builds the adapter. If
            // category 1 answers first, its section comes first and is shown at once; category 0
            // is then appended and shown by notifyDataSetChanged.
            if(i==1){
                getProducts(ctg,1);
            }
            else
            {
                getProducts(ctg,0);
            }


        }
        // Replaces the grid adapter with a new one over the same categories list.
        loadCategoryRecycler(categories);

    }

    /**
     * Same two requests as createDummyData but leaves the category grid alone, since onPostResume
     * sets the grid adapter itself before calling this.
     */
    public void createDummyData2() {
        allSampleData.clear();
        System.out.println("create dummydata");
        System.out.println("sizecategories = "+categories.size());
        for (int i = 0; i < 2; i++) {

            Category ctg=categories.get(i);
            System.out.println(ctg.getIdCategory()+"catid");
            productList.clear();
            if(i==1){
                getProducts(ctg,1);
            }
            else
            {
                getProducts(ctg,0);
            }


        }

    }

    /** Products **/
    private List<Product> getProducts(final Category ctgry,int sonkymy) {
        // Enqueues an asynchronous request for the category's products in the current language.
        // The returned value is the shared productList as it is before the response arrives; the
        // result is delivered through fillDm.
        Log.d("MyLog","getProducts" +ctgry.getIdCategory().toString());
        // u is the app's language index; langs maps it to the language code the API expects.
        int u=((App) getApplication()).getCurlang();

        App.getApi().getProducts(ctgry.getIdCategory(),langs[u]).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                // Retrofit gives a null body for non-2xx replies. That case is routed to onFailure
                // with the HTTP message, so it is only logged.
                if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                productList.clear();
                productList.addAll(response.body());

                // Caches every product in App keyed by product id; a product seen again replaces
                // the earlier entry.
                for (Product product : productList) {
                    ((App) getApplication()).productLinkedHashMap.put(product.getIdProduct(), product);
                }
                System.out.println("sasasasa = "+productList.size());
                // The category name becomes the section header and the id its cat_id; sonkymy
                // passes on whether this request was flagged as the last one.
                fillDm(productList,ctgry.getName(),sonkymy,ctgry.getIdCategory());
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                // Failures are only printed: no section is added for the category, and fillDm does
                // not run for this request.
                System.out.println("bolmady sababi - "+t.getMessage());
            }
        });
        // Returns immediately with the shared list, which the caller has just cleared.
        return productList;
    }
    /** Products **/
    /** Attributes **/
    private void getProductAttributes(Product curProduct)
    {
        // Replaces one product's stored attributes. It deletes the stored rows first and then,
        // when the product has a default attribute, downloads and stores them again. A failed or
        // empty request therefore leaves the product with no stored attributes.
        productAttributeList= new ArrayList<>();
        // The product id string is parsed with Integer.valueOf; a non-numeric id throws
        // NumberFormatException before anything is deleted.
        List<ProductAttr> attrListForCurProduct = dt.getAttributesByProductId(Integer.valueOf(curProduct.getIdProduct()));
        for(ProductAttr productAttr: attrListForCurProduct){
            // Combinations are deleted per attribute id before the attribute rows, because those
            // ids are read from the rows that the next step removes.
            dt.deleteCombinationsByAttr(productAttr.getId_product_attribute());
        }
        dt.deleteAttributesByProductId(curProduct.getIdProduct());
        // A cached default attribute of "0" means there is nothing to download, so only the local
        // delete takes effect.
        if(!curProduct.getCacheDefaultAttribute().equalsIgnoreCase("0")) {
            int u=((App) getApplication()).getCurlang();

            App.getApi().getProductAttributes(curProduct.getIdProduct(),langs[u])
                    .enqueue(new Callback<List<ProductAttribute>>() {
                        @Override
                        public void onResponse(Call<List<ProductAttribute>> call, Response<List<ProductAttribute>> response) {
                            // A null body is sent to onFailure with the HTTP message, so nothing
                            // is inserted.
                            if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                            Log.d("MyLog","RESPONSE "+response.message());
                            Log.d("MyLog","response body size "+response.body().size());
                            // Rows are written only for a successful reply; the list is filled
                            // from the same body that is then looped over.
                            if (response.isSuccessful()) {
                                productAttributeList.clear();
                                productAttributeList.addAll(response.body());
                                for (ProductAttribute productAttribute : response.body()) {
                                    Log.d("MyLog","Attribute id "+productAttribute.getIdProduct()+ " defaulty = ");
                                    // Each attribute becomes one ProductAttr row. Its ids and
                                    // price are parsed from strings, so a malformed value throws
                                    // and stops the loop, but rows inserted before it stay.
                                    ProductAttr productAttr = new ProductAttr();
                                    productAttr.setId_product(Integer.valueOf(productAttribute.getIdProduct()));
                                    productAttr.setId_product_attribute(Integer.valueOf(productAttribute.getIdProductAttribute()));
                                    productAttr.setAttribute_price(Double.valueOf(productAttribute.getAtttibutePrice()));
                                    // A missing default flag is stored as 0.
                                    productAttr.setAttribute_default(productAttribute.getDefaultOn() == null ? 0 : Integer.valueOf(productAttribute.getDefaultOn()));
                                    dt.insertAttribute(productAttr);
                                    // Combinations arrive as a list of lists; each inner entry is
                                    // stored under the parent attribute's id_product_attribute.
                                    for (List<ProductCombination> productCombinList : productAttribute.getProductCombination()) {
                                        for (ProductCombination productCombination : productCombinList) {
                                            Log.d("MyLog","Product id "+productAttribute.getIdProduct()+ " Combination = " + productCombination.getIdAttribute() + " - " + productCombination.getName() + " - " + productCombination.getPublicName());
                                            AttrCombination combinations = new AttrCombination();
                                            combinations.setId_product_attribute(Integer.valueOf(productAttribute.getIdProductAttribute()));
                                            combinations.setId_attribute(Integer.valueOf(productCombination.getIdAttribute()));
                                            combinations.setPublic_name(productCombination.getPublicName());
                                            combinations.setName(productCombination.getName());
                                            // Stores the app language index rather than the API
                                            // code. A combination carrying the code held in
                                            // langs[1] gets id_lang 1, while a code absent from
                                            // langs makes indexOf return -1, which is stored as
                                            // -1.
                                            combinations.setId_lang(Integer.valueOf(String.valueOf(Arrays.asList(langs).indexOf(productCombination.getIdLang()))));
                                            combinations.setId_attribute_group(Integer.valueOf(productCombination.getIdAttributeGroup()));
                                            dt.insertCombination(combinations);
                                        }
                                    }
                                }
                                Log.d("MyLog", "222 icinde attributes sany " + productAttributeList.size());
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ProductAttribute>> call, Throwable t) {
                            Log.d("MyLog","Alyp bolmady attributy sebabi "+t.getMessage());
                        }
                    });
            // Runs right after enqueue, before any response, so it reports the list created at the
            // top of this method.
            Log.d("MyLog","icinde attributes sany "+productAttributeList.size());
        }
        else{
            Log.d("MyLog","Product has no Attributes");
        }
    }
    /** Attributes **/

    private void fillDm(List<Product> body,String ctgryName,int sonkymy,String ctg_id) {
        // Builds one section from the category's first ten products, turning each image id into
        // the small-default image link used by the item rows.
        singleItem = new ArrayList<>();
        for (Product s : body) {
            // indexOf finds each product's position, so only positions 0 to 9 are kept.
            if(body.indexOf(s) <10) {
                String str = s.getIdImage();
                String newstr = "";
                // Each character of the image id becomes a folder level: id "123" gives "1/2/3/",
                // and the file name "123-small_default.jpg" follows. An empty id gives no folders.
                for (int i = 0; i < str.length(); i++) {
                    if (i == 0) {
                        newstr = str.substring(i, i + 1) + "/";
                    } else {
                        newstr = newstr + str.substring(i, i + 1) + "/";
                    }
                }
                String SLink = "http://www.store.example/img/p/" + newstr + s.getIdImage() + "-small_default.jpg";
                SingleItemModel singleItem2 = new SingleItemModel(s.getName(), SLink, s.getCacheDefaultAttribute() ,s.getIdProduct());  // burda heniz attributes boyunça barlaýan yok ...
                singleItem.add(singleItem2);
            }

        }
        // A new SectionDataModel on each call keeps sections from sharing state through the dm
        // field.
        dm = new SectionDataModel();
        dm.setHeaderTitle(ctgryName);
        dm.setCat_id(ctg_id);
        dm.setAllItemsInSection(singleItem);
        // Sections are appended in response order, not category order.
        allSampleData.add(dm);
        // The call flagged as last (the second category's request) builds the adapter; a section
        // that arrives after it is shown by a refresh.
        if(sonkymy==1)
        {
            loadFirsTwoCategories();
        }
        else if(adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Attaches a new RecyclerViewDataAdapter over allSampleData. It is called by fillDm for the
     * flagged response and by onPostResume when no reload is pending, so each call replaces the
     * adapter field.
     */
    private void loadFirsTwoCategories() {
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        // The sections list sets a fixed size, so content changes do not make the RecyclerView
        // re-measure itself.
        my_recycler_view.setHasFixedSize(true);


        // Define callback instance
        callback =
                new SectionListDataAdapter.Callback() {
                    @Override
                    public void onAddClick(int position) {
                        // The badge count is the number of entries in App's cart map, read after
                        // the section adapter has reported the add.
                        int sd=((App) getApplication()).getCardIcerigi().size();
                        System.out.println("sany = "+sd);
                        // The icon shakes on every add; the badge shakes only when the count is
                        // above zero.
                        show_card.startAnimation(animShake);
                        if(sd>0)
                        {
                            cardsany.setVisibility(View.VISIBLE);
                            cardsany.startAnimation(animShake);
                            cardsany.setText(String.valueOf(sd));
                        }
                        else
                        {
                            cardsany.setVisibility(View.GONE);
                        }
                    }
                };


        // This adapter instance is the one fillDm notifies when a section arrives after the
        // flagged response.
        adapter = new RecyclerViewDataAdapter(MainActivity.this, allSampleData,callback);

        my_recycler_view.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling disabled, the list does not take part in nested scroll events from
        // its parent.
        my_recycler_view.setNestedScrollingEnabled(false);
        my_recycler_view.setAdapter(adapter);


    }

    /**
     * Installs a CategoryAdapter over the given list and adds a touch listener that opens
     * CategoryActivity for the tapped category.
     */
    private void loadCategoryRecycler(final List<Category> ctg) {
        categoryAdapter=null;
        // The application context is used, so the adapter holds no reference to this activity.
        categoryAdapter=new CategoryAdapter(getApplicationContext(),ctg);
        category_recycler_view.setAdapter(categoryAdapter);
        category_recycler_view.addOnItemTouchListener(new CategoryAdapter.RecyclerTouchListener(getApplicationContext(),category_recycler_view, new CategoryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                System.out.println("Basylan "+ctg.get(position).getName());
                Intent intent = new Intent(getApplicationContext(),CategoryActivity.class);
                // The receiving screen gets the tapped category's id under the "cat_id" extra.
                intent.putExtra("cat_id", ctg.get(position).getIdCategory());
                startActivity(intent);
            }

            // Long presses are accepted but do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Wires the toolbar, search view, drawer, slider and category grid, and resets the cart to an
     * empty map. Product sections are not requested here; onPostResume handles them.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        animShake = AnimationUtils.loadAnimation(MainActivity.this,R.anim.shake);

        // Only the field is reset here; language checks elsewhere read App directly.
        u=0;



        dt = new DatabaseHandler(MainActivity.this);
        // getToken is called without a null check, so the database must already hold a token with
        // id 1.
        Token token = dt.getTokenById(1);
        System.out.println("MAIN ACX TOKEN = "+token.getToken());


        cutname = (TextView) findViewById(R.id.cutname);

        // The header name is set only when a customer is already known; onPostCreate and the
        // resume methods update it later.
        customer = ((App) getApplication()).getCurCust();
        if(customer!=null) {
            cutname.setText(customer.getFirstname());
        }
        // The font file is loaded from assets and applied to both toolbar titles below.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/UbuntuMon.ttf");




        // Both lists must exist before any products request, since the Retrofit callbacks and
        // fillDm write into them.
        productList = new ArrayList<>();
        allSampleData = new ArrayList<>();
        sonuc = (TextView) findViewById(R.id.sonuc);

        own_toolbar = (Toolbar) findViewById(R.id.own_toolbar);
        toolbar_title = (TextView)own_toolbar.findViewById(R.id.toolbar_title);
        toolbar_title2 = (TextView)own_toolbar.findViewById(R.id.toolbar_title2);

        cardsany = (TextView)own_toolbar.findViewById(R.id.cardsany);
        // The badge starts hidden; onPostResume shows it when the cart is not empty.
        cardsany.setVisibility(View.GONE);

        toolbar_title.setTypeface(typeface);
        toolbar_title2.setTypeface(typeface);

        title_layout=(LinearLayout)own_toolbar.findViewById(R.id.title_layout);
        vwSearch = (SearchView) own_toolbar.findViewById(R.id.menu_main_search);
        // The search view starts hidden, and the listeners below hide the title layout while it is
        // focused or edited.
        vwSearch.setVisibility(View.GONE);
        vwSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    System.out.println("acildi");
                    // Losing focus does not bring the title back; only closing the search view
                    // does.
                    title_layout.setVisibility(View.GONE);
                }
                else
                {
                    System.out.println("yapildi");
                }
            }
        });
        vwSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                title_layout.setVisibility(View.GONE);
                // Every text change hides the title; no filtering is done here.
                return true;
            }
        });

        vwSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning false keeps the SearchView's default close behaviour of clearing and
                // collapsing after the title is shown again.
                title_layout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        show_card = (ImageView) own_toolbar.findViewById(R.id.show_card);
        show_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart screen.
                Intent intent = new Intent(getApplicationContext(),CardActivity.class);
                startActivity(intent);

            }
        });

       // The toolbar must become the support action bar before getSupportActionBar is used below.
       setSupportActionBar(own_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Each drawer event, including every slide step, invalidates the options menu so it is
        // redrawn for the new drawer state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, own_toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                invalidateOptionsMenu();
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);

        // Each onCreate puts a new empty HashMap into App, so recreating this activity empties the
        // cart.
        HashMap<Integer, CardRow> map = new HashMap<>();
        ((App) getApplication()).setCardIcerigi(map);
        sliders= ((App) getApplication()).getHomeSliders();
        categories=new ArrayList<>();
        // App's categories list replaces the empty list created on the line above.
        categories= ((App) getApplication()).getCategories();

        progressBar = (ProgressBar) findViewById(R.id.progressUlala);
        output = (TextView) findViewById(R.id.output);

        // The test button requests images for a fixed product id and only prints each returned
        // image id.
        refcat = (Button) findViewById(R.id.refcat);
        refcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getApi().getProductImages("15").enqueue(new Callback<List<ProductImage>>() {
                    @Override
                    public void onResponse(Call<List<ProductImage>> call, Response<List<ProductImage>> response) {
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                            System.out.println("jevap " + response.message());
                            for (ProductImage e : response.body()) {
                                System.out.println(e.getIdImage());
                            }
                    }

                    @Override
                    public void onFailure(Call<List<ProductImage>> call, Throwable t) {
                        System.out.println("jevap bolmady" + t.getMessage());
                    }
                });
            }
        });

        // initPager reads sliders and progressBar, so it must run after both are set above.
        initPager();


        category_recycler_view = (RecyclerView) findViewById(R.id.category_recycler_view);
        // Two columns; the decoration below is given the same span count.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        category_recycler_view.setLayoutManager(mLayoutManager);
        category_recycler_view.addItemDecoration(new GridSpacingItemDecoration(2, 15, true));
        category_recycler_view.setItemAnimator(new DefaultItemAnimator());
        category_recycler_view.setNestedScrollingEnabled(false);
        // The grid shows App's categories straight away, while product sections wait for
        // onPostResume.
        loadCategoryRecycler(this.categories);

    }

    /**
     * Fills the slider from the sliders field. Each page is inflated on demand and its image
     * loaded by Glide with a cross-fade, center crop and full disk caching. Auto-advance starts
     * only when there are at least two slides.
     */
    public void initPager()
    {
        vPager = findViewById(R.id.viewpagerMain);

        vPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read from the field each time, so the pager follows whatever list
                // sliders refers to.
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so a page matches its key only
                // when they are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The indicator is shown again for every created page, including pages prepared
                // next to the visible one.
                progressBar.setVisibility(View.VISIBLE);
                layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View itemView = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

                ImageView imageView = (ImageView) itemView.findViewById(R.id.image_preview_new);
                String image =   sliders.get(position).getImage();

                // The slider's image file name is appended to the slider images folder on the
                // server.
                Glide.with(getApplicationContext()).load("http://www.store.example/modules/homeslider/images/"+image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide carry on with its default handling of
                                // the failure or loaded image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                // PagerAdapter requires the page to be added to the container here and removed in
                // destroyItem.
                container.addView(itemView);

                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the page view returned by instantiateItem.
                container.removeView((View) object);
            }
        });
        // With one slide or none, the pager is not started.
        if(sliders.size()>1) {
            vPager.start();
        }
    }

    /**
     * Runs after every resume. It either reloads the home content or re-attaches the existing
     * sections, then sets the cart badge from App's cart map.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The reload flag makes this pass reload the categories, sliders and product sections once.
        // It is reset to 0 below, so the next resume only reattaches the sections already held.
        if(((App) getApplication()).getReload()==1)
        {
            // Categories are re-read so a reload picks up a list replaced in App.
            categories= ((App) getApplication()).getCategories();
            // Settings leaves a new slider list in App; the one read in onCreate needs no rebuild.
            if(sliders!=((App) getApplication()).getHomeSliders())
            {
                sliders= ((App) getApplication()).getHomeSliders();
                initPager();
            }
            // Only the grid adapter is replaced; the touch listener added in onCreate stays
            // attached.
            categoryAdapter=null;
            categoryAdapter=new CategoryAdapter(getApplicationContext(),categories);
            category_recycler_view.setAdapter(categoryAdapter);
            category_recycler_view.invalidate();
            System.out.println("create dummydata");
            // Clears the sections and requests the first two categories again; the flagged
            // response builds a new section adapter.
            createDummyData2();
            // Same drawer rebuild as onResume, repeated here so the reload pass ends with the
            // current customer and language.
            ListView listView = (ListView) findViewById(R.id.list);
            customer = ((App) getApplication()).getCurCust();
            if(customer==null)
            {
                String[] list_en = new String[] { "User Login", "Orders History","Settings","Share It","About Us"};
                String[] list_ru = new String[] { "Авторизация", "История Заказов","Настройки","Поделится","О Нас"};
                String[] list_tm = new String[] { "Hasabyma Gir", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
                int u=((App) getApplication()).getCurlang();
                if(u==1)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_tm);

                    listView.setAdapter(adapter);
                }
                else if(u==2)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_en);

                    listView.setAdapter(adapter);
                }

                else if(u==0)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_ru);

                    listView.setAdapter(adapter);
                }
            }
            else
            {
                if(customer.getHasprofile()==0)
                {
                    String[] list_en = new String[] { "User Login", "Orders History","Settings","Share It","About Us"};
                    String[] list_ru = new String[] { "Авторизация", "История Заказов","Настройки","Поделится","О Нас"};
                    String[] list_tm = new String[] { "Hasabyma Gir", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
                    int u=((App) getApplication()).getCurlang();
                    if(u==1)
                    {
                        final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                                R.layout.drawer_list_item,
                                list_tm);

                        listView.setAdapter(adapter);
                    }
                    else if(u==2)
                    {
                        final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                                R.layout.drawer_list_item,
                                list_en);

                        listView.setAdapter(adapter);
                    }
                    else if(u==0)
                    {
                        final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                                R.layout.drawer_list_item,
                                list_ru);

                        listView.setAdapter(adapter);
                    }
                }
                else
                {
                    cutname.setText(customer.getFirstname());
                    System.out.println("saylanan cur cust hassadress = "+ customer.getHasaddress());
                    String[] list_en = new String[] { "My Profile", "Orders History","Settings","Share It","About Us"};
                    String[] list_ru = new String[] { "Мой Профиль", "История Заказов","Настройки","Поделится","О Нас"};
                    String[] list_tm = new String[] { "Meniň Hasabym", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
                    int u=((App) getApplication()).getCurlang();
                    if(u==1)
                    {
                        final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                                R.layout.drawer_list_item,
                                list_tm);

                        listView.setAdapter(adapter);
                    }
                    else if(u==2)
                    {
                        final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                                R.layout.drawer_list_item,
                                list_en);

                        listView.setAdapter(adapter);
                    }
                    else if(u==0)
                    {
                        final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                                R.layout.drawer_list_item,
                                list_ru);

                        listView.setAdapter(adapter);
                    }
                }
            }

            ((App) getApplication()).setReload(0);
        }
        else
        {
            // No requests are made: a new adapter is attached over the sections already in
            // allSampleData, which may be empty.
            loadFirsTwoCategories();
        }
        // The badge shows the number of entries in the cart map; zero hides it.
        if(((App)getApplication()).getCardIcerigi().size() ==0)
        {
            cardsany.setVisibility(View.GONE);
        }
        else
        {
            cardsany.setVisibility(View.VISIBLE);
            cardsany.setText(String.valueOf(((App)getApplication()).getCardIcerigi().size()));
        }
    }

    /**
     * Runs after onCreate and any state restore. It syncs the drawer toggle indicator, hides the
     * login button and fills the drawer menu for the first time.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle icon is synced here because the drawer's open state is known only after
        // restore.
        drawerToggle.syncState();

        /** Getting the drawer ListView and the login Button from the layout */

        ListView listView = (ListView) findViewById(R.id.list);
        // The login button is hidden and given an empty click handler; sign-in starts from the
        // drawer's login entry instead.
        Button gitme = (Button) findViewById(R.id.userLogin);
        gitme.setVisibility(View.GONE);
        gitme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Same customer and language rules as onResume: login menu for null or profile-less
        // customers, profile menu otherwise.
        customer = ((App) getApplication()).getCurCust();
        if(customer==null)
        {
            String[] list_en = new String[] { "User Login", "Orders History","Settings","Share It","About Us"};
            String[] list_ru = new String[] { "Авторизация", "История Заказов","Настройки","Поделится","О Нас"};
            String[] list_tm = new String[] { "Hasabyma Gir", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
            int u=((App) getApplication()).getCurlang();
            if(u==1)
            {
                final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                        R.layout.drawer_list_item,
                        list_tm);
                listView.setAdapter(adapter);
            }
            else if(u==2)
            {
                final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                        R.layout.drawer_list_item,
                        list_en);
                listView.setAdapter(adapter);
            }

            else if(u==0)
            {
                final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                        R.layout.drawer_list_item,
                        list_ru);
                listView.setAdapter(adapter);
            }

        }
        else
        {
            if(customer.getHasprofile()==0)
            {
                String[] list_en = new String[] { "User Login", "Orders History","Settings","Share It","About Us"};
                String[] list_ru = new String[] { "Авторизация", "История Заказов","Настройки","Поделится","О Нас"};
                String[] list_tm = new String[] { "Hasabyma Gir", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
                int u=((App) getApplication()).getCurlang();
                if(u==1)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_tm);

                    listView.setAdapter(adapter);
                }
                else if(u==2)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_en);

                    listView.setAdapter(adapter);
                }
                else if(u==0)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_ru);

                    listView.setAdapter(adapter);
                }
            }
            else
            {
                cutname.setText(customer.getFirstname());
                System.out.println("saylanan cur cust hassadress = "+ customer.getHasaddress());
                String[] list_en = new String[] { "My Profile", "Orders History","Settings","Share It","About Us"};
                String[] list_ru = new String[] { "Мой Профиль", "История Заказов","Настройки","Поделится","О Нас"};
                String[] list_tm = new String[] { "Meniň Hasabym", "Öňki Sargytlar","Sazlamalar","Paýlaş","Biz Barada"};
                int u=((App) getApplication()).getCurlang();
                if(u==1)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_tm);

                    listView.setAdapter(adapter);
                }
                else if(u==2)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_en);

                    listView.setAdapter(adapter);
                }
                else if(u==0)
                {
                    final ArrayAdapter adapter = new ItemArrayAdapter(MainActivity.this,
                            R.layout.drawer_list_item,
                            list_ru);

                    listView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Items the drawer toggle does not consume fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {

        }

        // The switch above has no cases, so every remaining item goes to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Drawer list adapter that shows each label in R.layout.drawer_item and routes taps by
     * comparing the label, case-insensitively, with the Turkmen, English and Russian menu strings.
     */
    public class ItemArrayAdapter extends ArrayAdapter<String> {
        private int listItemLayout;
        /**
         * Kept alongside the same array passed to the ArrayAdapter constructor.
         */
        String[] itemList;
        // View lookup cache
        class ViewHolder {
            /**
             * Cached text view, found once per inflated row and reused through the view's tag.
             */
            TextView item;
            ImageView imageView;
        }

        public ItemArrayAdapter(Context ctx, int listItemLayout, String[] itemList) {
            super(ctx, listItemLayout,itemList);
            this.listItemLayout = listItemLayout;
            this.itemList = itemList;
        }


        /**
         * Reuses a recycled row when one is given, sets the label, and installs a click listener
         * bound to that label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder; // view lookup cache stored in tag

            // Final so the click listener below can capture the label for this position.
            final String item = getItem(position);
            // A row is inflated and its ViewHolder attached only when there is no view to recycle.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_item, parent, false);
                viewHolder.item = (TextView) convertView.findViewById(R.id.tv_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Populate the data from the data object via the viewHolder object
            // into the template view.
            viewHolder.item.setText(item);

            // A new listener is installed on every bind, so a recycled row dispatches its current
            // label rather than an old one.
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before opening the login screen, App's loginorder value is set to 1.
                    if(item.equalsIgnoreCase("User Login") ||item.equalsIgnoreCase("Авторизация") || item.equalsIgnoreCase("Hasabyma Gir") )
                    {
                        Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                        ((App)getApplication()).setLoginorder(1);
                        startActivity(intent);
                    }
                    else if(item.equalsIgnoreCase("Share It") ||item.equalsIgnoreCase("Поделится") || item.equalsIgnoreCase("Paýlaş") ){
                        // Plain-text ACTION_SEND is shown through a chooser, so the user picks the
                        // target app.
                        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String sBody;
                        String title = "Paýlaşmak üçin saýla ...";
                        int lang = ((App) getApplication()).getCurlang();
                        // Share text follows the current language: 1 is Turkmen, 2 English and 0
                        // Russian. Any other value gives the English text with the Turkmen chooser
                        // title.
                        if(lang==1)
                        {
                            sBody = "Demo Market priloženiýasy täzelendi :)";
                        }
                        else if(lang==2)
                        {
                            sBody = "Demo Market new application download link :)";
                            title="Share it via ...";
                        }
                        else if(lang==0)
                        {
                            sBody = "Demo Market приложение обновилось :)";
                            title="Поделится через ...";
                        }
                        else
                        {
                            sBody = "Demo Market new application download link :)";
                        }


                        // The subject is the same in every language; only the body and chooser
                        // title change.
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Demo Market");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sBody);
                        // The chooser title stays Turkmen unless the language is 2 or 0.
                        startActivity(Intent.createChooser(sendIntent, title));
                    }
                    else if(item.equalsIgnoreCase("Orders History") ||item.equalsIgnoreCase("История Заказов") || item.equalsIgnoreCase("Öňki Sargytlar") )
                    {
                        Intent intent = new Intent(getApplicationContext(),MyOrderActivity.class);
                        startActivity(intent);
                    }
                    else if(item.equalsIgnoreCase("Settings") ||item.equalsIgnoreCase("Настройки") || item.equalsIgnoreCase("Sazlamalar") )
                    {
                        Intent intent = new Intent(getApplicationContext(),SettingsActivity.class);
                        startActivity(intent);
                    }
                    else if(item.equalsIgnoreCase("About Us") ||item.equalsIgnoreCase("О Нас") || item.equalsIgnoreCase("Biz Barada") )
                    {
                        Intent intent = new Intent(getApplicationContext(),AboutUsActivity.class);
                        startActivity(intent);
                    }
                    else if(item.equalsIgnoreCase("My Profile") ||item.equalsIgnoreCase("Мой Профиль") || item.equalsIgnoreCase("Meniň Hasabym") )
                    {
                        Intent intent = new Intent(getApplicationContext(),MyProfileActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                    }

                }
            });
            // The returned row carries the ViewHolder tag, so the next recycle skips the lookups.
            return convertView;
        }

    }

}
