/*
 * Shows a category's subcategories as swipeable tabs, and each tab is a MyFragment that loads that
 * page's products into a grid. onCreate stores the incoming "cat_id" on the App and requests the
 * subcategories in the current language. It builds the pager adapter from the reply, or, if the
 * request fails, from the App's cached categories whose id matches. Each fragment fetches its
 * products, caches them in the App's product map and opens ProductActivity on a tap. The toolbar
 * cart badge is recomputed from the App's cart contents on creation and again on every resume.
 */
package com.order.altynachar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.athbk.ultimatetablayout.UltimateTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.order.altynachar.Adapters.ProductAdapter;
import com.order.altynachar.Adapters.ProductsRecyclerViewAdapter;
import com.order.altynachar.Classes.AttrCombination;
import com.order.altynachar.Classes.Category;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Classes.ProductAttr;
import com.order.altynachar.Classes.ProductAttribute;
import com.order.altynachar.Classes.ProductCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends BaseActivity{
    TextView tvTitle;
    Toolbar myToolbar;
    TextView cardsany;
    ViewPager mPager;
    MyPagerAdapter myPagerAdapter;
    Category category;
    private SearchView vwSearch;
    private ImageView show_card;
    UltimateTabLayout tabLayout;
    TabLayout tabs;
    private TextView  toolbar_title;
    private TextView  toolbar_title2;
    // API language ids, indexed by the app's current language
    String[] langs = {"3","5"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);

        myToolbar = findViewById(R.id.own_toolbar);
        tvTitle = myToolbar.findViewById(R.id.toolbar_title);
        cardsany = myToolbar.findViewById(R.id.cardsany);
        vwSearch = myToolbar.findViewById(R.id.menu_main_search);
        // The search view sits in the shared toolbar layout but is hidden on this screen.
        vwSearch.setVisibility(View.GONE);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        show_card = myToolbar.findViewById(R.id.show_card);
        show_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                startActivity(intent);
            }
        });

        App app = (App) getApplication();
        // The category id is kept on the App and read back further down; if the intent has no
        // "cat_id" extra it is stored as null.
        app.setCat_id(getIntent().getStringExtra("cat_id"));

        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/UbuntuMon.ttf");
        // This binds the same view as tvTitle above, so both fields refer to one TextView.
        toolbar_title = myToolbar.findViewById(R.id.toolbar_title);
        toolbar_title2 = myToolbar.findViewById(R.id.toolbar_title2);
        toolbar_title.setTypeface(typeface);
        toolbar_title2.setTypeface(typeface);

        // The badge is hidden for an empty cart and otherwise shows the item count, so three cart
        // entries display "3".
        if (((App)getApplication()).getCardIcerigi().size()==0){
            cardsany.setVisibility(View.GONE);
        } else {
            cardsany.setVisibility(View.VISIBLE);
            cardsany.setText(String.valueOf(((App)getApplication()).getCardIcerigi().size()));
        }
        mPager = findViewById(R.id.mPager);
        tabLayout = findViewById(R.id.tabLayout);

        String cat_id = app.getCat_id();
        System.out.println("cat id = " + cat_id);
        // Any value other than 0 or 1 would fall outside langs and throw when indexing below.
        int currlang = ((App) getApplication()).getCurlang();

          App.getApi().getSubCategory(langs[currlang], cat_id).enqueue(new Callback<List<Category>>() {
              @Override
              public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                  // The reply can arrive after the user has left; building fragments on a
                  // destroyed activity's fragment manager would fail, so the reply is dropped.
                  if (isDestroyed()) return;
                  // A missing body, as on an error status, is routed through onFailure so that the
                  // cached fallback is used instead of an empty pager.
                  if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                  System.out.println("cat sany = "+response.body().size());
                  myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), response.body());
                  mPager.setAdapter(myPagerAdapter);
                  // The tab strip reads its titles and count from the adapter, so it is bound only
                  // after the pager has an adapter.
                  tabLayout.setViewPager(mPager,myPagerAdapter);
                  System.out.println("cat sany"+mPager.getAdapter().getCount());
              }
              @Override
              public void onFailure(Call<List<Category>> call, Throwable t) {
                  if (isDestroyed()) return;
                  System.out.println("cto to 0 geldi");
                  // As a fallback, the cached categories are filtered by id ignoring case; with
                  // cat_id "12" only entries whose id is "12" become pages. A null cat_id matches
                  // nothing and leaves the pager with zero pages.
                  List<Category> templist = new ArrayList<>();
                  for (Category cat:((App)getApplication()).getCategories()){
                      if (cat.getIdCategory().equalsIgnoreCase(cat_id)){
                          templist.add(cat);
                      }
                  }
                  myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), templist);
                  mPager.setAdapter(myPagerAdapter);
                  tabLayout.setViewPager(mPager,myPagerAdapter);
                  System.out.println("cat sany"+mPager.getAdapter().getCount());
              }
          });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Repeats the badge logic from onCreate so the count is current after returning from
        // CardActivity, where the cart may have changed.
        if (((App)getApplication()).getCardIcerigi().size()==0){
            cardsany.setVisibility(View.GONE);
        } else {
            cardsany.setVisibility(View.VISIBLE);
            cardsany.setText(String.valueOf(((App)getApplication()).getCardIcerigi().size()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; the event is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Each page loads its own product list asynchronously and renders it in a GridView through
     * ProductAdapter.
     */
    public static class MyFragment extends Fragment implements ProductsRecyclerViewAdapter.ItemClickListener{
        /**
         * Product names are appended here one per line once the reply arrives; it is shown in
         * menutxt before the request, so a first view shows it empty.
         */
        public String output = "";
        String[] langs = {"3","5"};
        ProductsRecyclerViewAdapter adapter;
        ProductAdapter prd_adapter;
        GridView tagamGrid;
        private static final String ARG_PAGE = "arg_page";
        TextView prdnames;
        ProgressBar catprogress;
        View rootView;
        RecyclerView recyclerView;
        /**
         * The page number goes into the arguments bundle rather than a field, so it is still
         * available if the framework recreates the fragment.
         */
        public static MyFragment newInstance(int page) {
            MyFragment myFragment = new MyFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, page);
            myFragment.setArguments(args);
            return myFragment;
        }
        DatabaseHandler dt;
        List<Product> productList;
        private List<ProductAttribute> productAttributeList;
        @Override
        public void onResume() {
            super.onResume();
            Log.d("MyLog", "FRAGMENT ON RESUME ISHLEDI");

            // The grid adapter exists only after the product reply, so it is null until then; once
            // it exists, each resume redraws the grid, for example after cart changes made
            // elsewhere.
            if(prd_adapter != null)
                prd_adapter.notifyDataSetChanged();
        }
        public Context mContext;
        public TextView menutxt;
        TextView cardsany;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int curlang;
            // This assumes the fragment was built through newInstance; without arguments,
            // getArguments() returns null here.
            int page = getArguments().getInt(ARG_PAGE);
            dt = new DatabaseHandler(getActivity());
            rootView = inflater.inflate(R.layout.product_layout, container, false);
            menutxt = rootView.findViewById(R.id.menusany);
            menutxt.setText(String.valueOf(output));
            prdnames = rootView.findViewById(R.id.prdnames);

            catprogress = rootView.findViewById(R.id.catprogress);
            catprogress.setVisibility(View.VISIBLE);

            // A fresh list is made for each view creation; the grid adapter and the click handler
            // below both use this same list, so positions line up.
            productList = new ArrayList<>();
            curlang = ((App) getActivity().getApplication()).getCurlang();
            Log.d("MyLog", "pageNumber = "+page+"dili = "+langs[curlang]);

            App.getApi().getProducts(String.valueOf(page),langs[curlang]).enqueue(new Callback<List<Product>>() {
                @Override
                public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                    // A null activity means the fragment was detached before the reply came back,
                    // and the UI is no longer there to update.
                    if (getActivity() == null) return;
                    if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                    System.out.println("response = "+response.message()+ " body = "+response.body().toString());
                    productList.addAll(response.body());
                    catprogress.setVisibility(View.GONE);
                    // Products are cached on the App by product id, so a repeated id replaces the
                    // earlier entry.
                    for (Product prd : productList) {
                        ((App)getActivity().getApplication()).productLinkedHashMap.put(prd.getIdProduct(), prd);
                    }
                    for (Product tm:productList) {
                        output += tm.getName()+"\n";
                    }
                    System.out.println("sanyynnynn2 = "+productList.size());
                    if (productList.size()==0){
                        prdnames.setText("NO PRODUCTS");
                    } else {
                        prdnames.setText("ejen "+output);
                    }
                    // The grid is looked up from the root view inside the callback because it is
                    // only configured once data exists.
                    tagamGrid = (GridView)rootView.findViewById(R.id.prGridView);
                    tagamGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                            System.out.println("basylan + "+position);
                            Product item = productList.get(position);
                            Intent intent = new Intent(getActivity(), ProductActivity.class);
                            intent.putExtra("prdname", item.getIdProduct());
                            intent.putExtra("ParentClassSource", "com.peydalyzatlar.CategoryActivity");
                            getActivity().startActivity(intent);
                        }
                    });
                    prd_adapter = new ProductAdapter(getActivity(), R.layout.tagam_item, productList, -1);
                    tagamGrid.setAdapter(prd_adapter);
                }
                @Override
                public void onFailure(Call<List<Product>> call, Throwable t) {
                    if (getActivity() == null) return;
                    prdnames.setText("ALYP BILMEDIM");
                    catprogress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "ALYP BILMEDIM", Toast.LENGTH_SHORT).show();
                }
            });
            return rootView;
        }

        /**
         * The product's attributes are rebuilt in the local database. Its combinations are deleted
         * first, then its attributes, and then fresh attributes are fetched and inserted when the
         * product has a default attribute.
         */
        private void getProductAttributes(Product product) {
            productAttributeList = new ArrayList<>();
            // Attribute rows are read before anything is deleted, because their attribute ids are
            // the keys used to remove the matching combination rows.
            List<ProductAttr> productAttributes = dt.getAttributesByProductId(Integer.valueOf(product.getIdProduct()));
            for (ProductAttr pa:productAttributes) {
                dt.deleteCombinationsByAttr(pa.getId_product_attribute());
            }
            dt.deleteAttributesByProductId(product.getIdProduct());
            // A default attribute of "0" is treated as the product having no attributes, so
            // nothing is fetched.
            if (!product.getCacheDefaultAttribute().equalsIgnoreCase("0")) {
                int currlang = ((App) getActivity().getApplication()).getCurlang();

                App.getApi().getProductAttributes(product.getIdProduct(),langs[currlang]).enqueue(new Callback<List<ProductAttribute>>() {
                    @Override
                    public void onResponse(Call<List<ProductAttribute>> call, Response<List<ProductAttribute>> response) {
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        Log.d("MyLog","RESPONSE "+response.message());
                        Log.d("MyLog","response body size "+response.body().size());
                        if (response.isSuccessful()){
                            // The list is cleared before the new items are added, so a second
                            // reply replaces the contents rather than extending them.
                            productAttributeList.clear();
                            productAttributeList.addAll(response.body());
                            for (ProductAttribute pa:response.body()) {
                                Log.d("MyLog","Attribute id "+pa.getIdProduct()+" defaulty = ");
                                ProductAttr tempAttr = new ProductAttr();
                                tempAttr.setId_product(Integer.valueOf(pa.getIdProduct()));
                                tempAttr.setId_product_attribute(Integer.valueOf(pa.getIdProductAttribute()));
                                tempAttr.setAttribute_price(Double.valueOf(pa.getAtttibutePrice()));
                                // A missing default flag is stored as 0.
                                tempAttr.setAttribute_default(pa.getDefaultOn()==null?0:Integer.valueOf(pa.getDefaultOn()).intValue());
                                dt.insertAttribute(tempAttr);
                                // Combinations arrive as a list of lists, and every inner entry
                                // becomes its own combination row tied to this attribute.
                                for(List<ProductCombination> pc:pa.getProductCombination()){
                                    for (ProductCombination combination:pc) {
                                        Log.d("MyLog","Product id "+pa.getIdProduct()+" Combination = "+combination.getIdAttribute()+" - "+combination.getName()+" - "+combination.getPublicName());
                                        AttrCombination attrCombination = new AttrCombination();
                                        attrCombination.setId_product_attribute(Integer.valueOf(pa.getIdProductAttribute()));
                                        attrCombination.setId_attribute(Integer.valueOf(combination.getIdAttribute()));
                                        attrCombination.setPublic_name(combination.getPublicName());
                                        attrCombination.setName(combination.getName());
                                        // The stored language is the position of the API language
                                        // id in langs, so "3" becomes 0 and "5" becomes 1; an id
                                        // not in the array becomes -1.
                                        attrCombination.setId_lang(Integer.valueOf(String.valueOf(Arrays.asList(langs).indexOf(combination.getIdLang()))));
                                        attrCombination.setId_attribute_group(Integer.valueOf(combination.getIdAttributeGroup()));
                                        dt.insertCombination(attrCombination);
                                    }
                                }
                            }
                            Log.d("MyLog","222 icinde attributes sany "+productAttributeList.size());
                        }
                    }
                    @Override
                    public void onFailure(Call<List<ProductAttribute>> call, Throwable t) {
                        Log.d("MyLog","Alyp bolmady attributy sebabi "+t.getMessage());
                    }
                });
                // This runs before the asynchronous reply is handled, so it always logs the size
                // of the list created above, which is 0.
                Log.d("MyLog","icinde attributes sany "+productAttributeList.size());
            } else{
                Log.d("MyLog","Product has no Attributes");
            }
        }
        @Override
        public void onItemClick(View view, int position) {
            Toast.makeText(mContext, "You clicked " + adapter.getItem(position) + " on row number " + position, Toast.LENGTH_SHORT).show();

        }
    }
}
