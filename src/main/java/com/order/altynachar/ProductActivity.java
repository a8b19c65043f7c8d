/*
 * Shows one product's detail screen, looked up in the App's product map by the "prdname" intent
 * extra. onCreate first clears this product's cached attribute rows in the local database. It then
 * fetches attributes and their combinations from the API, stores them, and only afterwards calls
 * initAttribute, which reads them back to build one label and spinner per attribute group. Spinner
 * choices live in selectedComb, keyed by group id, and drive the shown price and name and the
 * product attribute written into the App's cart map on "add". A separate async call fills an
 * auto-paging image pager through Glide, and a dialog posts a rating and comment review.
 */
package com.order.altynachar;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.order.altynachar.Adapters.SpinnerAdapter;
import com.order.altynachar.Classes.AttrCombination;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.CombSpinner;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.DeleteAddressCevap;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Classes.ProductAttr;
import com.order.altynachar.Classes.ProductAttribute;
import com.order.altynachar.Classes.ProductCombination;
import com.order.altynachar.Classes.ProductImage;
import com.santalu.autoviewpager.AutoViewPager;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RatingDialogListener, but its three callbacks at the end of the class only print
 * their arguments or do nothing.
 */
public class ProductActivity extends BaseActivity implements RatingDialogListener{
    TextView prdname;
    TextView prdmount;
    TextView productName;
    TextView productDescription;
    TextView productPrice;
    Button prdminus;
    Button prdplus;
    Button addtocard;
    /**
     * Indexed by the app's current language index to pick the language id sent with the attribute
     * request. The position of an id within this array is also what gets stored as a combination's
     * id_lang.
     */
    String[] langs = {"3","5"};
    private ImageView show_card;
    private Toolbar myToolbar;
    private SearchView menu_main_search;
    private DatabaseHandler db;
    private TextView toolbar_title,toolbar_title2;
    private EditText editText,comment_user_name;
    private PagerAdapter mAdapter;
    AutoViewPager vPager;
    Product product;
    List<ProductImage> productImageList;
    private LayoutInflater layoutInflater;
    private ProgressBar progressBar;
    /**
     * Allocated in initAttribute with the size from db.getSpinnerSany and filled with one
     * generated label per attribute group row of the getPublics cursor.
     */
    private TextView[] tv;
    /**
     * Parallel to tv: the spinner at index i belongs to the label at index i and gets the group id
     * as its view id.
     */
    private Spinner[] sp;
    private RatingBar product_rate;
    private TextView product_reviews_count;
    private View linearLayout;
    private SpinnerAdapter spinnerAdapter;
    private TextView cardsany;
    /**
     * Filled in the attribute response callback before being handed to initAttribute.
     */
    private List<ProductAttribute> productAttributeList;
    int attrIndex;
    int groupIndex;
    private Cust customer;
    private RatingBar comment_rate;
    private TextView adynyztx;
    private TextView bahanyztx;
    private TextView teswiriniztx;
    private EditText commentText;
    Button make_otzyw;
    private String adynyz;
    /**
     * These texts and those on the next line are set in onCreate for language 1, 3 or 0 only. For
     * any other language index they stay null, so the dialog and review button get null text.
     */
    private String comment_submited,bahanyz,teswiriniz;
    private String teswirbutton,stringOne,stringTwo,stringTri,stringFour,stringFive,stringSix;
    /**
     * Maps attribute group id to the combination currently chosen for that group, so each group
     * has at most one entry because put replaces the old one. db.getAttributePrice and
     * db.getSelectedAttribute read it as the user's full selection.
     */
    LinkedHashMap<Integer, CombSpinner> selectedComb;

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The home (up) arrow closes this screen. With only one case, the missing break has no
        // effect, and the item still reaches super.
        switch (item.getItemId())
        {
            case android.R.id.home: finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The product must be found in the App's map first because nearly every later step reads it.
     * An extra with no entry leaves product null, and the first use at the attribute query then
     * throws a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_activity);
        myToolbar = findViewById(R.id.own_toolbar);
        customer = ((App)getApplication()).getCurCust();
        setSupportActionBar(myToolbar);
        db = new DatabaseHandler(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        selectedComb = new LinkedHashMap<>();
        show_card = myToolbar.findViewById(R.id.show_card);
        show_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                startActivity(intent);
            }
        });
        cardsany = myToolbar.findViewById(R.id.cardsany);
        // The cart badge is hidden when the App has no cart map. Otherwise it shows the number of
        // entries, which is one per product id.
        if (((App)getApplication()).getCardIcerigi() == null) {
            cardsany.setVisibility(View.GONE);
        }
        else {
            cardsany.setVisibility(View.VISIBLE);
            cardsany.setText(String.valueOf(((App) getApplication()).getCardIcerigi().size()));
        }
        menu_main_search = myToolbar.findViewById(R.id.menu_main_search);
        menu_main_search.setVisibility(View.GONE);
        // The same asset font is applied to both toolbar titles.
        Typeface Ubunutu = Typeface.createFromAsset(getAssets(), "fonts/UbuntuMon.ttf");
        toolbar_title = myToolbar.findViewById(R.id.toolbar_title);
        toolbar_title2 = myToolbar.findViewById(R.id.toolbar_title2);
        toolbar_title.setTypeface(Ubunutu);
        toolbar_title2.setTypeface(Ubunutu);
        prdmount = findViewById(R.id.prdmount);
        prdname = findViewById(R.id.prdname);
        prdname.setText("prd name = " + getIntent().getStringExtra("prdname"));
        progressBar = findViewById(R.id.progressProduct);
        progressBar.setVisibility(View.GONE);
        productDescription = findViewById(R.id.productDescription);
        productName = findViewById(R.id.productName);
        productPrice = findViewById(R.id.productPrice);
        vPager = findViewById(R.id.viewpagerProduct);
        Log.d("MyLog","Intentdan gelen prdname = "+getIntent().getStringExtra("prdname"));
        // The key is the "prdname" extra, the same string the label above shows.
        product = ((App)getApplication()).productLinkedHashMap.get(getIntent().getStringExtra("prdname"));
        productAttributeList = new ArrayList<>();
        // Clears this product's cached attributes before refetching, so the database holds only
        // rows from the coming response. Combinations are deleted first because they are found
        // through attribute ids that the next step removes.
        List<ProductAttr> productAttrList = db.getAttributesByProductId(Integer.valueOf(product.getIdProduct()));
        for (ProductAttr productAttr:productAttrList) {
            db.deleteCombinationsByAttr(productAttr.getId_product_attribute());
        }
        db.deleteAttributesByProductId(product.getIdProduct());
        product_rate = findViewById(R.id.product_rate);
        product_reviews_count = findViewById(R.id.product_reviews_count);
        // comments_grade is a string parsed to a float, for example "4.5" gives 4.5 stars. A null
        // grade shows 0 stars. The review count is shown in parentheses either way, for example
        // "(3)".
        if (product.getComments_grade() != null)
        {
            product_rate.setRating(Float.valueOf(product.getComments_grade()));
            product_reviews_count.setText("("+product.getComments_count()+")");
        }
        else{
            product_rate.setRating(0);
            product_reviews_count.setText("("+product.getComments_count()+")");
        }
        // Attributes are requested only when the product's cached default attribute is not "0".
        // Otherwise no spinners are built and selectedComb stays empty.
        if (!product.getCacheDefaultAttribute().equalsIgnoreCase("0"))
        {
            int curlang = ((App)getApplication()).getCurlang();
            Call<List<ProductAttribute>> callAttr = App.getApi().getProductAttributes(product.getIdProduct(),langs[curlang]);
            callAttr.enqueue(new Callback<List<ProductAttribute>>() {
                @Override
                public void onResponse(Call<List<ProductAttribute>> call, Response<List<ProductAttribute>> response) {
                    Log.d("MyLog","RESPONSE "+response.message());
                    Log.d("MyLog","response body size "+(response.body() != null ? response.body().size() : 0));
                    // On success the response replaces productAttributeList, and each attribute
                    // and all its nested combinations are written to the database. initAttribute
                    // runs after these inserts because it builds the spinners from database
                    // queries, not from the list.
                    if (response.isSuccessful()){
                        productAttributeList.clear();
                        productAttributeList.addAll(response.body());
                        for (ProductAttribute prdAttr:response.body()) {
                            Log.d("MyLog","Attribute id "+prdAttr.getIdProduct()+" defaulty = ");
                            ProductAttr productAttr = new ProductAttr();
                            productAttr.setId_product(Integer.valueOf(prdAttr.getIdProduct()));
                            productAttr.setId_product_attribute(Integer.valueOf(prdAttr.getIdProductAttribute()));
                            productAttr.setAttribute_price(Double.valueOf(prdAttr.getAtttibutePrice()));
                            // A missing default_on flag is stored as 0.
                            productAttr.setAttribute_default(prdAttr.getDefaultOn() == null ? 0 : Integer.valueOf(prdAttr.getDefaultOn()));
                            db.insertAttribute(productAttr);
                            System.out.println("SANYYY = "+db.getAttributesByProductId(Integer.valueOf(product.getIdProduct())).size());
                            // getProductCombination returns a list of lists, and every combination
                            // in every inner list is stored under this attribute's id.
                            for (List<ProductCombination> commAr:prdAttr.getProductCombination()) {
                                for (ProductCombination comb:commAr) {
                                    Log.d("MyLog","Product id "+prdAttr.getIdProduct()+" Combination = "+comb.getIdAttribute() +" - "+comb.getName() +" - "+comb.getPublicName());
                                    AttrCombination attrCombination = new AttrCombination();
                                    attrCombination.setId_product_attribute(Integer.valueOf(prdAttr.getIdProductAttribute()));
                                    attrCombination.setId_attribute(Integer.valueOf(comb.getIdAttribute()));
                                    attrCombination.setPublic_name(comb.getPublicName());
                                    attrCombination.setName(comb.getName());
                                    // Stores the position of the combination's language id within
                                    // langs, for example "5" becomes 1 and an id not in the array
                                    // becomes -1. The String and Integer conversion leaves that
                                    // int unchanged.
                                    attrCombination.setId_lang(Integer.valueOf(String.valueOf(Arrays.asList(langs).indexOf(comb.getIdLang()))));
                                    attrCombination.setId_attribute_group(Integer.valueOf(comb.getIdAttributeGroup()));
                                    db.insertCombination(attrCombination);
                                }
                            }
                        }
                        Log.d("MyLog","222 icinde attributes sany "+productAttributeList.size());
                        initAttribute(product, productAttributeList);
                    }
                }

                @Override
                public void onFailure(Call<List<ProductAttribute>> call, Throwable t) {
                    Log.d("MyLog","Alyp bolmady attributy sebabi "+t.getMessage());
                }
            });
            // enqueue is asynchronous, so this runs before the response arrives and normally logs
            // 0.
            Log.d("MyLog","icinde attributes sany "+productAttributeList.size());
        }
        else
            Log.d("MyLog","Product has no Attributes");
        // The short description is HTML and is rendered as styled text. Both version branches make
        // the same call, and a null description shows the fixed text "no description".
        if (product.getDescriptionShort() != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                Spanned spanned = Html.fromHtml(product.getDescriptionShort());
                productDescription.setText(spanned);
            } else {
                productDescription.setText(Html.fromHtml(product.getDescriptionShort()));
            }
        }
        else
            productDescription.setText("no description");
        productName.setText(product.getName());
        // Formatting uses the default locale, so in some locales the result is "12,50" rather than
        // "12.50". Add-to-cart therefore swaps the comma back before parsing.
        String fixedPrice = String.format("%.2f", Double.valueOf(product.getPrice()));
        productPrice.setText(fixedPrice);
        System.out.println("product name = " + product.getName() + " prd id + " + product.getIdProduct());
        Log.d("MyLog","product name = " + product.getName() + " prd id + " + product.getIdProduct());
        productImageList = new ArrayList<>();
        vPager = findViewById(R.id.viewpagerProduct);
        // The try covers only the enqueue call. The callbacks run later, outside it.
        try {
            Call<List<ProductImage>> callPrdImg = App.getApi().getProductImages(product.getIdProduct());
            callPrdImg.enqueue(new Callback<List<ProductImage>>() {
                @Override
                public void onResponse(Call<List<ProductImage>> call, Response<List<ProductImage>> response) {
                    Log.d("MyLog","response - "+response.isSuccessful());
                    Log.d("MyLog","body message = "+response.message());
                    Log.d("MyLog","body data = "+(response.body() != null ? response.body().size() : 0));
                    // A null body, such as from an error response, leaves the pager without an
                    // adapter. Otherwise every image is appended and then handed to the pager.
                    if (response.body() != null) {
                        for (ProductImage prdImg : response.body()) {
                            Log.d("MyLog", "product - " + prdImg.getIdImage());
                            productImageList.add(prdImg);
                        }
                        Log.d("MyLog", "product Image Size ZZZZZZ = " + productImageList.size());
                        showProductsImages(productImageList);
                        initPager(productImageList);
                    }
                }

                @Override
                public void onFailure(Call<List<ProductImage>> call, Throwable t) {
                    System.out.println("BOLMADY " + t.getMessage());
                    Log.d("MyLog","BOLMADY " + t.getMessage());
                }
            });
        }
        catch (VirtualMachineError e){
            Log.d("MyLog","error "+e.getMessage()+" cuse - "+e.getCause());
        }
        // Like the attribute log, this runs before the image response, so the list is still empty
        // here.
        Log.d("MyLog","Product Images Size "+productImageList.size());
        if (productImageList.size()>0)
            Log.d("MyLog","SUKA cto za huynya");
        else
            Log.d("MyLog","SUKA cto za huynya BOSH "+productImageList.size());
        // If the product already has a row in the cart map under its id, the quantity starts at
        // that row's amount. Otherwise it starts at 1.
        CardRow tmpRow = ((App)getApplication()).getCardIcerigi().get(Integer.valueOf(product.getIdProduct()));
        if (tmpRow == null)
            prdmount.setText("1");
        else
            prdmount.setText(String.valueOf(tmpRow.getProduct_mount()));
        prdminus = findViewById(R.id.prdminus);
        prdplus = findViewById(R.id.prdplus);
        addtocard = findViewById(R.id.addtocard);
        prdplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is kept only as the label's text and is parsed on every click, for
                // example "2" becomes "3".
                int sany = Integer.valueOf(prdmount.getText().toString());
                sany = sany + 1;
                prdmount.setText(String.valueOf(sany));
            }
        });
        prdminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements but never goes below 0, for example 3 becomes 2 and 1 becomes 0.
                // Add-to-cart refuses a quantity of 0.
                int sany = Integer.valueOf(prdmount.getText().toString());
                if (sany > 1)
                    sany = sany - 1;
                else
                    sany = 0;
                prdmount.setText(String.valueOf(sany));
            }
        });
        // Picks the button and dialog texts for language index 1, 3 or 0.
        int curlang = ((App)getApplication()).getCurlang();
        System.out.println("CURLANG "+curlang);
        if (curlang == 1)
        {
            addtocard.setText("Sargyda goş");
            stringOne = "Hawa";
            stringTwo = "Ýok";
            stringTri = "Soňyrrak";
            stringFour = "Şu nahara baha ber";
            stringFive = "Bahaňyza görä ýyldyzlardan saýlaň we goşmaça belligiňizi ýazyň";
            stringSix = "Belligiňizi şu ýerde ýazyň ...";
            adynyz = "Adyňyz";
            bahanyz = "Bahaňyz";
            teswiriniz = "Teswiriňiz";
            teswirbutton = "Teswir goý";
            comment_submited = "Teswiriňiz kabul edildi. Sagboluň";
        }
        else
            if (curlang == 3)
            {
                addtocard.setText("Add to Card");
                stringOne = "Ok";
                stringTwo = "Cancel";
                stringTri = "Later";
                stringFour = "Rate this product";
                stringFive = "Please select some stars and give your feedback";
                stringSix = "Please write your comment here ...";
                adynyz = "Your name";
                bahanyz = "Your rate";
                teswiriniz = "Your comment";
                teswirbutton = "Leave comment";
                comment_submited = "Your comment submited. Thank you.";
            }
        else
            if (curlang == 0)
            {
                addtocard.setText("Добавить в заказ");
                stringOne = "Да";
                stringTwo = "Отмена";
                stringTri = "Позже";
                stringFour = "Оцените это блюдо";
                stringFive = "Оставьте оценку и напишите комментарий";
                stringSix = "Ваш комментарий ...";
                adynyz = "Ваше имя";
                bahanyz = "Оценка";
                teswiriniz = "Комментарий";
                teswirbutton = "Оставить отзыв";
                comment_submited = "Ваш отзыв принят. Большое спасибо.";
            }

        // A quantity of 0 only shows a toast for language index 1, 2 or 0 and keeps the screen
        // open. Otherwise the cart row is built from what is displayed: the price text already
        // includes any attribute surcharge, and the name text includes the chosen options.
        addtocard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curlang = ((App)getApplication()).getCurlang();
                int patt = 0;
                if (Integer.valueOf(prdmount.getText().toString()) == 0)
                {
                    if (curlang == 1) {
                        Toast.makeText(getApplicationContext(), "0 sany goşulmaýar!!!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    if (curlang == 2) {
                        Toast.makeText(getApplicationContext(), "0 count not allowed!!!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    if (curlang == 0) {
                        Toast.makeText(getApplicationContext(), "0 не добавляется!!!", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // With no attribute selection, patt stays 0. Otherwise the database maps the
                    // chosen group and attribute pairs to a product attribute id.
                    if (selectedComb.size() != 0)
                    {
                        patt = db.getSelectedAttribute(selectedComb);
                    }
                    int count = Integer.parseInt(prdmount.getText().toString());
                    // Converts the formatted price back to a number, for example "12,50" becomes
                    // 12.5.
                    double cena = Double.valueOf(productPrice.getText().toString().replace(",", "."));
                    String prdName = productName.getText().toString();
                    CardRow cardRow = new CardRow();
                    cardRow.setProduct_mount(count);
                    cardRow.setProduct_price(cena);
                    cardRow.setProductName(prdName);
                    cardRow.setProduct_attribute(patt);
                    // Every branch stores the new row under the product id and replaces any
                    // earlier row, so the cart holds at most one row per product whatever the
                    // attribute. The screen then closes.
                    if (patt == 0)
                    {
                        ((App)getApplication()).getCardIcerigi().put(Integer.valueOf(product.getIdProduct()),cardRow);
                    }
                    else
                    {
                        CardRow row = ((App)getApplication()).getCardIcerigi().get(product.getIdProduct());
                        if (cardRow.getProduct_attribute() == cardRow.getProduct_attribute())
                        {
                            ((App)getApplication()).getCardIcerigi().put(Integer.valueOf(product.getIdProduct()),cardRow);
                        }
                        else
                        {
                            ((App)getApplication()).getCardIcerigi().put(Integer.valueOf(product.getIdProduct()),cardRow);
                            Log.d("MyLog","Ikisi den dal attributy bashka");
                        }
                    }
                    ProductActivity.this.finish();
                }
            }
        });
        // The button label comes from the language-specific texts set above.
        make_otzyw = findViewById(R.id.make_otzyw);
        make_otzyw.setText(teswirbutton);
        make_otzyw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // The comments screen is started once per touch, on its first event. Returning false
        // leaves the touch to the rating bar.
        product_rate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intent i = new Intent(ProductActivity.this,CommentsActivity.class);
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    startActivity(i);
                System.out.println("HANYYYYYYYYYY");
                return false;
            }
        });
    }

    /**
     * Builds a non-cancelable review dialog from the dialogue layout, with the title and labels in
     * the current language. The customer is only printed and is not sent. The positive button
     * posts the product id, rating, comment and typed name. The negative button only closes the
     * dialog.
     */
    private void showDialog(){

        if (customer != null)
        {
            System.out.println("cust "+customer.getLoggedin());
            System.out.println("cust "+customer.getEmail());
            System.out.println("cust "+customer.getEmail());
            System.out.println("cust "+customer.getFirstname());
        }
        else
            System.out.println("customer null");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        builder.setTitle(stringFour);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        final View view = inflater.inflate(R.layout.dialogue, null);
        commentText = view.findViewById(R.id.label_comment);
        comment_user_name = view.findViewById(R.id.label_field);
        comment_rate = view.findViewById(R.id.label_rate);
        adynyztx = view.findViewById(R.id.text_dwa);
        adynyztx.setText(adynyz);
        bahanyztx = view.findViewById(R.id.text_tri);
        bahanyztx.setText(bahanyz);
        teswiriniztx = view.findViewById(R.id.text_chetyre);
        teswiriniztx.setText(teswiriniz);
        builder.setView(view)
        .setNegativeButton(stringTwo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(stringOne, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String cust_name = comment_user_name.getText().toString();
                String cust_comment = commentText.getText().toString();
                // The rating is sent as the Float's string form, for example 4 stars becomes
                // "4.0".
                Float cust_rate = comment_rate.getRating();
                Call<List<DeleteAddressCevap>> reviewCall = App.getApi().addReview(product.getIdProduct(),cust_rate.toString(),cust_comment,cust_name);
                reviewCall.enqueue(new Callback<List<DeleteAddressCevap>>() {
                    @Override
                    public void onResponse(Call<List<DeleteAddressCevap>> call, Response<List<DeleteAddressCevap>> response) {
                        if (response.body() != null)
                        {
                            // Only a success flag of "1" in the first returned element shows the
                            // thank-you toast. Other results and failures show nothing to the
                            // user.
                            if (response.body().get(0).getSuccess().equalsIgnoreCase("1"))
                            {
                                Toast.makeText(ProductActivity.this,comment_submited,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DeleteAddressCevap>> call, Throwable t) {
                        System.out.println("BOLMADY "+t.getLocalizedMessage());
                    }
                });
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Needs the database already holding this product's attributes and combinations, which the
     * attribute callback ensures. It seeds selectedComb from the cart row's stored attribute if
     * the product is in the cart, or else from the database's default attribute. It then adds one
     * label and one spinner per group of that default attribute and preselects the seeded choice.
     */
    private void initAttribute(Product product, List<ProductAttribute> productAttributeList) {
        Log.d("MyLog","attributes list = "+productAttributeList.size());
        linearLayout = findViewById(R.id.add_linear);
        CardRow tmp = ((App)getApplication()).getCardIcerigi().get(Integer.valueOf(product.getIdProduct()));
        // The arrays are sized from getSpinnerSany, but the loop below runs over the getPublics
        // cursor count, so the two queries must agree.
        int attr_sany = db.getSpinnerSany(Integer.valueOf(product.getIdProduct()));
        attrIndex = 0;
        groupIndex = 0;
        ProductAttr defAttr = db.getAttributeIdByProductId(Integer.valueOf(product.getIdProduct()));
        // Cleared so a rebuild starts from the stored or default combination only.
        selectedComb.clear();
        List<AttrCombination> combList = null;
        if (tmp == null)
            combList = db.getAttrCombinationsByAttrId(defAttr.getId_product_attribute());
        else
        {
            combList = db.getAttrCombinationsByAttrId(tmp.getProduct_attribute());
        }
        for (AttrCombination comb:combList)
        {
            Log.d("MyLog2","def attr info "+comb.getId_attribute_group() +" - "+comb.getId_attribute()+" - "+comb.getId_product_attribute()+" - "+comb.getName());
            CombSpinner combSpinner = new CombSpinner();
            combSpinner.setId_attribute(comb.getId_attribute());
            combSpinner.setId_attribute_group(comb.getId_attribute_group());
            combSpinner.setName(comb.getName());
            combSpinner.setId_product_attribute(comb.getId_product_attribute());
            // Removing first makes the group's entry take a new place at the end of the insertion
            // order. A put on an existing key alone would keep the key's old position in a
            // LinkedHashMap.
            selectedComb.remove(comb.getId_attribute_group());
            selectedComb.put(comb.getId_attribute_group(),combSpinner);
        }
        Log.d("MyLog2","neme - "+defAttr.getAttribute_default()+" - "+defAttr.getId_product_attribute());
        tv = new TextView[attr_sany];
        sp = new Spinner[attr_sany];
        // One row per attribute group, with its public_name and id_attribute_group. The cursor
        // stays open because each spinner listener later passes it to changeName.
        Cursor attrCursor = db.getPublics(defAttr.getId_product_attribute());
        int i = 0;
        for (i=0;i<attrCursor.getCount();i++){
            attrCursor.moveToPosition(i);
            tv[i] = new TextView(this);
            tv[i].setText(attrCursor.getString(attrCursor.getColumnIndex("public_name")));
            tv[i].setTextSize(15);
            tv[i].setTextColor(Color.BLACK);
            LinearLayout.LayoutParams paramsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsTV.setMargins(40, 20, 40, 10);
            tv[i].setLayoutParams(paramsTV);
            ((LinearLayout) linearLayout).addView(tv[i]);
            int curlang = ((App)getApplication()).getCurlang();
            Log.d("MyLog","product1.getIdProduct()="+product.getIdProduct()+" - txtCursor.getString(txtCursor.getColumnIndex(\"id_attribute_group\")) = "+attrCursor.getString(attrCursor.getColumnIndex("id_attribute_group"))+" curlang "+langs[curlang]);
            // The spinner entries are this product's attributes in the current group, queried with
            // the app's language index.
            Cursor dataCursor = db.getSpinnerData(Integer.valueOf(product.getIdProduct()),Integer.valueOf(attrCursor.getString(attrCursor.getColumnIndex("id_attribute_group"))),curlang);
            CombSpinner[] dataList = new CombSpinner[dataCursor.getCount()];
            Log.d("MyLog","Spinner Data ici "+dataCursor.getCount());
            for (int j=0;j<dataCursor.getCount();j++)
            {
                dataCursor.moveToPosition(j);
                CombSpinner comb = new CombSpinner();
                comb.setId_attribute(dataCursor.getInt(dataCursor.getColumnIndex("id_attribute")));
                comb.setId_attribute_group(dataCursor.getInt(dataCursor.getColumnIndex("id_attribute_group")));
                comb.setName(dataCursor.getString(dataCursor.getColumnIndex("name")));
                comb.setId_product_attribute(dataCursor.getInt(dataCursor.getColumnIndex("product_attribute")));
                dataList[j] = comb;
            }
            dataCursor.close();
            int id_txt = attrCursor.getInt(attrCursor.getColumnIndex("id_attribute_group"));
            sp[i] = new Spinner(this);
            // The spinner's view id is the attribute group id.
            sp[i].setId(id_txt);
            sp[i].setBackgroundResource(R.drawable.back_for_spinner);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                            LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(40, 10, 40, 10);
            sp[i].setLayoutParams(params);
            Log.d("MyLog","Adapter ici "+dataList.length);
            spinnerAdapter = new SpinnerAdapter(ProductActivity.this,R.layout.spinner_text,dataList);
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
            sp[i].setAdapter(spinnerAdapter);
            // Stays -1 when no entry matches the seeded choice. Matching needs both the attribute
            // id and the group id to be equal, for example a seeded pair of group 2 and attribute
            // 7 selects the index of the entry with that same pair, and a later match overrides an
            // earlier one.
            int selection = -1;
            Log.d("MyLog2","combs ici "+selectedComb.size()+" curGroup "+id_txt+" comSpinnersSize "+dataList.length);
            CombSpinner curComb = selectedComb.get(id_txt);
            for (int k = 0;k<dataList.length;k++)
            {
                CombSpinner dataComb = dataList[k];
                Log.d("MyLog2","combSpinner.getId_attribute() = "+dataComb.getId_attribute()+" == "+curComb.getId_product_attribute());
                if (dataComb.getId_attribute() == curComb.getId_attribute() && dataComb.getId_attribute_group() == curComb.getId_attribute_group())
                    selection = k;
            }
            Log.d("MyLog2","SELECTION INDEX "+selection);
            Log.d("MyLog2","CURCOMB "+curComb.getName()+" - "+curComb.getId_product_attribute());
            sp[i].setSelection(selection);

            sp[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen entry replaces its group's entry in selectedComb. The price is
                    // then the product's base price plus the database price for the whole
                    // selection, for example "10" plus 2.5 shows "12.50". The name is rebuilt from
                    // all groups.
                    CombSpinner curComb = (CombSpinner) parent.getAdapter().getItem(position);
                    Log.d("MyLog2","onceki size = "+ selectedComb.size());
                    selectedComb.put(curComb.getId_attribute_group(),curComb);
                    Log.d("MyLog2","onceki size = "+ selectedComb.size());
                    Double price = db.getAttributePrice(selectedComb);
                    Double priceDef = Double.valueOf(product.getPrice());
                    String priceFixed = String.format("%.2f", priceDef + price);
                    productPrice.setText(priceFixed);
                    Log.d("MyLog2","gelence price = "+price+ " user "+curComb.getName());
                    changeName(attrCursor);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Log.d("MyLog","EJEN AMY");
                }
            });
            ((LinearLayout) linearLayout).addView(sp[i]);
        }
    }

    /**
     * Starts from the plain product name each time, so suffixes never pile up. For each group row
     * in cursor order it appends ", label : choice", for example "Pizza" with a size group set to
     * large gives "Pizza, Size : Large".
     */
    private void changeName(Cursor attrCursor){
        String prdName = product.getName();
        for (int i=0; i< attrCursor.getCount(); i++)
        {
            attrCursor.moveToPosition(i);
            int groupId = attrCursor.getInt(attrCursor.getColumnIndex("id_attribute_group"));
            CombSpinner curComb = selectedComb.get(groupId);
            prdName = prdName +", "+attrCursor.getString(attrCursor.getColumnIndex("public_name")) +" : "+curComb.getName();
            Log.d("MyLog2","prd ady = "+prdName);
        }
        productName.setText(prdName);
    }

    /**
     * Builds a pager adapter over the fetched images. Each page inflates its own layout and shows
     * the shared progress bar until Glide reports success or failure. Auto-scrolling starts only
     * when there is more than one image.
     */
    private void initPager(final List<ProductImage> productImages){
        Log.d("MyLog","INIT PASGER GIRDI "+productImages.size());
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return productImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == o;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                progressBar.setVisibility(View.VISIBLE);
                System.out.println("init pager");
                Log.d("MyLog","init pager");
                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.image_preview_new, container, false);
                ImageView pagerImage = (ImageView) view.findViewById(R.id.image_preview_new_new);
                final ProductImage prdImg = productImages.get(position);
                // indexOf returns the first equal element's position, which is the same as
                // position unless the list holds equal images. Only pages whose index is below 10
                // load a picture, and later pages keep an empty image view.
                int i = productImages.indexOf(prdImg);
                Log.d("MyLog","j = "+i);
                if (i<10) {
                    // The image path has one folder level per digit of the image id
                    String surat = "";
                    // Builds one folder per digit of the image id, for example id "123" gives
                    // "1/2/3/". The file name then becomes "123-home_default.jpg" under that path.
                    for (int j = 0;j<prdImg.getIdImage().length();j++)
                    {
                        if (j == 0)
                            surat = prdImg.getIdImage().substring(j,j+1)+"/";
                        else
                            surat = surat + prdImg.getIdImage().substring(j,j+1)+"/";
                    }
                    String suratyName = "http://www.shop.example/img/p/"+surat+prdImg.getIdImage()+"-home_default.jpg";
                    System.out.println("suraty = "+suratyName);
                    Log.d("MyLog","suraty = "+suratyName);
                    // Glide crossfades in the image, center-crops it and caches both the source
                    // and the decoded image on disk. Both listener methods return false, so Glide
                    // still sets the result or the error on the view itself.
                    RequestBuilder<Drawable> glide = Glide.with(getApplicationContext()).load(suratyName);
                    glide
                            .transition(DrawableTransitionOptions.withCrossFade()).centerCrop()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    Log.d("MyLog","YUKLAP BOLMADY");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Log.d("MyLog","YUKLEYAN");
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(pagerImage);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added.
                container.removeView((View) object);
            }
        };
        vPager.setAdapter(adapter);
        // A single image is shown without auto-scrolling.
        if (productImages.size() > 1)
            vPager.start();
    }

    /**
     * Only logs how many images arrived.
     */
    private void showProductsImages(List<ProductImage> pdrImages){
        Log.d("MyLog","surat sany 2 = "+pdrImages.size());
    }

    @Override
    public void onNegativeButtonClicked() {

    }

    /**
     * Only prints the rating value and text it receives.
     */
    @Override
    public void onPositiveButtonClicked(int i, String s) {
        System.out.println("I NAME "+i);
        System.out.println("S NAME "+s);
    }

    @Override
    public void onNeutralButtonClicked() {

    }
}
