/*
 * Shows a list of products as rows with name, price, star rating and thumbnail, and lets the user
 * change each product's quantity in a cart map held by the App instance and keyed by product id.
 * getView reuses rows through ViewHolder, reads the row's quantity from that map and rebuilds four
 * click listeners on every bind. Plus either writes a fresh CardRow or opens ProductActivity, and
 * minus lowers the quantity or removes the entry. After each change the badge in the host activity
 * is set to the number of map entries. initAttribute builds a label and a Spinner per attribute
 * group from DatabaseHandler, preselects the cart's or the default combination, and records each
 * pick in selectedComb.
 */
package com.order.altynachar.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.order.altynachar.App;
import com.order.altynachar.CategoryActivity;
import com.order.altynachar.Classes.AttrCombination;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.CombSpinner;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Classes.ProductAttr;
import com.order.altynachar.DatabaseHandler;
import com.order.altynachar.ProductActivity;
import com.order.altynachar.R;
import com.order.altynachar.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Views and objects from the host activity (badge, cart icon, vibrator, shake animation) are held
 * in fields and looked up again on every getView, so the click listeners of every row share the
 * same instances.
 */
public class ProductAdapter extends ArrayAdapter {
    /**
     * Must be the hosting Activity: getView casts it to CategoryActivity and its application to
     * App, so the adapter only works inside that activity under that application class.
     */
    private Activity context;
    /**
     * Row layout resource inflated for each new row; it must contain every id that getView looks
     * up, or the matching holder field is null and binding fails.
     */
    private int ilayout;
    private DatabaseHandler db;
    private List<Product> productModelList;
    /**
     * Position whose name is drawn in the primary colour; it is set only in the constructor, so
     * highlighting another row needs a new adapter.
     */
    private int mSelectedItem;
    /**
     * Badge that shows how many distinct products the cart map holds, not how many units.
     */
    private TextView cardsany;
    private ImageView card_show;
    private Vibrator vibe;
    private Animation animShake;
    /**
     * Product most recently acted on: set by the plus listeners and by initAttribute, and read by
     * the spinner listener for the base price.
     */
    private Product product;
    /**
     * One chosen combination per attribute group id; rebuilt by initAttribute and updated whenever
     * a spinner selection changes.
     */
    private LinkedHashMap<Integer, CombSpinner> selectedComb;
    private SpinnerAdapter spinnerAdapter;
    private int a = 0, b = 0;
    /**
     * Parallel arrays: index i holds the label and the spinner for the i-th attribute group row of
     * the cursor in initAttribute.
     */
    private TextView []tv;
    private Spinner []sp;
    String []langs={"0","3","3","2"};

    /**
     * The same list object goes to ArrayAdapter and to productModelList, so the count ArrayAdapter
     * reports and the rows getView binds come from one list.
     */
    public ProductAdapter(Activity context, int intlayout, List<Product> productModelList, int mSelectedItemEn) {
        super(context, intlayout, productModelList);
        this.context = context;
        this.productModelList = productModelList;
        ilayout = intlayout;
        mSelectedItem = mSelectedItemEn;
        db = new DatabaseHandler(context);
    }

    /**
     * The id is the row position, not the product id, so ids shift whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: reuses or inflates the view, colours the name, shows the cart quantity,
     * attaches the four quantity listeners, then fills rating, name, price and the image loaded
     * through Glide.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflating with a null parent drops the layout params of the XML root, so MATCH_PARENT
        // width and WRAP_CONTENT height are set explicitly; the looked-up views are cached in the
        // tag so a recycled row skips findViewById.
        if (convertView == null) {
            LayoutInflater layoutInflater = context.getLayoutInflater();
            convertView = layoutInflater.inflate(ilayout, null, true);
            convertView.setLayoutParams(new ListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewHolder();
            viewHolder.comments_count = convertView.findViewById(R.id.comments_count);
            viewHolder.comments_grade = convertView.findViewById(R.id.comments_grade);
            viewHolder.pplus = convertView.findViewById(R.id.pplus);
            viewHolder.pminus = convertView.findViewById(R.id.pminus);
            viewHolder.psany = convertView.findViewById(R.id.psany);
            viewHolder.linearLayout = convertView.findViewById(R.id.add_linear);
            viewHolder.linminus = convertView.findViewById(R.id.linminus);
            viewHolder.linplus = convertView.findViewById(R.id.linplus);
            viewHolder.prdname = convertView.findViewById(R.id.tname);
            viewHolder.tpic = convertView.findViewById(R.id.timage);
            viewHolder.prdprice = convertView.findViewById(R.id.tprice);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row still shows the previous position's data, so every value and listener
            // below is set again for this position.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the row at mSelectedItem gets the primary colour; a recycled row gets the name's
        // colour back. The row layout has no id view, so prdid stays null.
        boolean selected = mSelectedItem == position;
        if (selected) {
            viewHolder.prdname.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
            if (viewHolder.prdid != null) viewHolder.prdid.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
        } else
            viewHolder.prdname.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.text_dark, null));
        // This cast throws ClassCastException if the adapter is hosted by any other activity.
        cardsany = ((CategoryActivity) context).findViewById(R.id.cardsany);
        card_show = context.findViewById(R.id.show_card);

        vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        // The quantity shown comes from the CardRow stored under this product id; a product not in
        // the map shows "0". The badge is refreshed only in the branch where the product is found.
        if (((App) context.getApplication()).getCardIcerigi().containsKey(Integer.valueOf(productModelList.get(position).getIdProduct()))) {//prdid
            CardRow cardRow = ((App) context.getApplication()).getCardIcerigi().get(Integer.valueOf(productModelList.get(position).getIdProduct()));//prdid
            if (cardRow != null)
                viewHolder.psany.setText(String.valueOf(cardRow.getProduct_mount()));
            if (((App) context.getApplication()).getCardIcerigi().size() == 0)
                cardsany.setVisibility(View.GONE);
            else {
                cardsany.setVisibility(View.VISIBLE);
                cardsany.setText(String.valueOf(((App) context.getApplication()).getCardIcerigi().size()));
            }
        } else
            viewHolder.psany.setText("0");

        // Listeners are created anew on each bind and capture the final position and viewHolder,
        // so a recycled row always acts on the product it currently shows.
        viewHolder.linplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("basylan plus => " + productModelList.get(position).getName());
                product = productModelList.get(position);
                Log.d("MyLog3", "product has default = " + product.getCacheDefaultAttribute());
                // Only a product whose cached default attribute equals "0" (ignoring case) is
                // added from the list; any other value opens ProductActivity with the product id
                // under the "prdname" extra. The value must not be null, since equalsIgnoreCase is
                // called on it.
                if (product.getCacheDefaultAttribute().equalsIgnoreCase("0")) {
                    // The new count is taken from the shown text, not from the map: "2" becomes 3.
                    // The text must parse as an integer, or Integer.valueOf throws
                    // NumberFormatException.
                    int suralasi = Integer.valueOf(viewHolder.psany.getText().toString()) + 1;
                    Log.d("MyLog3", "prodcut name = " + product.getName());
                    CardRow cardRow = new CardRow();
                    cardRow.setProduct_mount(suralasi);
                    cardRow.setProduct_attribute(0);
                    cardRow.setProductName(product.getName());
                    cardRow.setProduct_price(product.getPrice());
                    ((App) context.getApplication()).getCardIcerigi().put(Integer.valueOf(product.getIdProduct()), cardRow);//prdid
                    if (((App) context.getApplication()).getCardIcerigi().size() == 0)
                        cardsany.setVisibility(View.GONE);
                    else {
                        // Each successful add vibrates for 100 ms and shakes both the cart icon
                        // and the badge.
                        vibe.vibrate(100);
                        card_show.startAnimation(animShake);
                        cardsany.startAnimation(animShake);
                        cardsany.setVisibility(View.VISIBLE);
                        cardsany.setText(String.valueOf(((App) context.getApplication()).getCardIcerigi().size()));
                    }
                    viewHolder.psany.setText(String.valueOf(suralasi));
                } else {
                    Intent ne = new Intent(context, ProductActivity.class);
                    ne.putExtra("prdname", productModelList.get(position).getIdProduct());
                    context.startActivity(ne);
                }
            }
        });

        // Same steps as the linplus listener, so the button and its surrounding layout behave
        // alike.
        viewHolder.pplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("basylan plus => " + productModelList.get(position).getName());
                product = productModelList.get(position);
                Log.d("MyLog3", "product has default = " + product.getCacheDefaultAttribute());
                if (product.getCacheDefaultAttribute().equalsIgnoreCase("0")) {
                    int suralasi = Integer.valueOf(viewHolder.psany.getText().toString()) + 1;
                    Log.d("MyLog3", "prodcut name = " + product.getName());
                    CardRow cardRow = new CardRow();
                    cardRow.setProduct_mount(suralasi);
                    cardRow.setProduct_attribute(0);
                    cardRow.setProductName(product.getName());
                    cardRow.setProduct_price(product.getPrice());
                    ((App) context.getApplication()).getCardIcerigi().put(Integer.valueOf(product.getIdProduct()), cardRow);//prdid
                    if (((App) context.getApplication()).getCardIcerigi().size() == 0)
                        cardsany.setVisibility(View.GONE);
                    else {
                        vibe.vibrate(100);
                        card_show.startAnimation(animShake);
                        cardsany.startAnimation(animShake);
                        cardsany.setVisibility(View.VISIBLE);
                        cardsany.setText(String.valueOf(((App) context.getApplication()).getCardIcerigi().size()));
                    }
                    viewHolder.psany.setText(String.valueOf(suralasi));
                } else {
                    Intent ne = new Intent(context, ProductActivity.class);
                    ne.putExtra("prdname", productModelList.get(position).getIdProduct());
                    context.startActivity(ne);
                }
            }
        });
        // Decrements the shown count: a result above 0 updates the stored CardRow in place;
        // otherwise the entry is removed and the row shows "0". From "1" the result is 0, so the
        // entry goes and the badge drops by one; from "0" the result is -1, and removing an absent
        // key leaves the map unchanged.
        viewHolder.linminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("basylan plus => " + productModelList.get(position).getName());
                int suralasi = Integer.valueOf(viewHolder.psany.getText().toString()) - 1;
                if (suralasi > 0) {
                    // Relies on the cart holding an entry for this id whenever the shown count is
                    // above 1, since cardRow is dereferenced straight away.
                    CardRow cardRow = ((App) context.getApplication()).getCardIcerigi().get(Integer.valueOf(productModelList.get(position).getIdProduct()));//prdid
                    Log.d("MyLog3", "ppps minus CardRow = " + cardRow.getProductName());
                    cardRow.setProduct_mount(suralasi);
                    ((App) context.getApplication()).getCardIcerigi().put(Integer.valueOf(productModelList.get(position).getIdProduct()), cardRow);//prdid
                    if (((App) context.getApplication()).getCardIcerigi().size() == 0) cardsany.setVisibility(View.GONE);
                    else {
                        cardsany.setVisibility(View.VISIBLE);
                        cardsany.setText(String.valueOf(((App) context.getApplication()).getCardIcerigi().size()));
                    }
                    viewHolder.psany.setText(String.valueOf(suralasi));
                } else {
                    ((App) context.getApplication()).getCardIcerigi().remove(Integer.valueOf(productModelList.get(position).getIdProduct()));//prdid
                    if (((App) context.getApplication()).getCardIcerigi().size() == 0)
                        cardsany.setVisibility(View.GONE);
                    else {
                        cardsany.setVisibility(View.VISIBLE);
                        cardsany.setText(String.valueOf(((App) context.getApplication()).getCardIcerigi().size()));
                    }

                    viewHolder.psany.setText("0");
                }
            }
        });
        // Same steps as the linminus listener, for the minus button itself.
        viewHolder.pminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("basylan plus => " + productModelList.get(position).getName());
                int suralasi = Integer.valueOf(viewHolder.psany.getText().toString()) - 1;
                if (suralasi > 0) {
                    CardRow cardRow = ((App) context.getApplication()).getCardIcerigi().get(Integer.valueOf(productModelList.get(position).getIdProduct()));//prdid
                    Log.d("MyLog3", "ppps minus CardRow = " + cardRow.getProductName());
                    cardRow.setProduct_mount(suralasi);
                    ((App) context.getApplication()).getCardIcerigi().put(Integer.valueOf(productModelList.get(position).getIdProduct()), cardRow);//prdid
                    if (((App) context.getApplication()).getCardIcerigi().size() == 0) cardsany.setVisibility(View.GONE);
                    else {
                        cardsany.setVisibility(View.VISIBLE);
                        cardsany.setText(String.valueOf(((App) context.getApplication()).getCardIcerigi().size()));
                    }
                    viewHolder.psany.setText(String.valueOf(suralasi));
                } else {
                    ((App) context.getApplication()).getCardIcerigi().remove(Integer.valueOf(productModelList.get(position).getIdProduct()));//prdid
                    if (((App) context.getApplication()).getCardIcerigi().size() == 0)
                        cardsany.setVisibility(View.GONE);
                    else {
                        cardsany.setVisibility(View.VISIBLE);
                        cardsany.setText(String.valueOf(((App) context.getApplication()).getCardIcerigi().size()));
                    }
                    viewHolder.psany.setText("0");
                }
            }
        });
        Product currentProduct = productModelList.get(position);
        String name = currentProduct.getName();
        String grade = currentProduct.getComments_grade();
        // The grade is a string parsed with Float.valueOf, so a non-numeric value throws; a null
        // grade shows zero stars. The count text is cleared in both branches.
        if (grade != null) {
            viewHolder.comments_grade.setRating(Float.valueOf(currentProduct.getComments_grade()));
            viewHolder.comments_count.setText("");
        } else {
            viewHolder.comments_grade.setRating(0);
            viewHolder.comments_count.setText("");
        }

        viewHolder.prdname.setText(name);

        // The format uses the default locale: 12.5 prints "12.50", or "12,50" in a locale with a
        // decimal comma.
        String output = String.format("%.2f", currentProduct.getPrice());
        viewHolder.prdprice.setText(output);
        // A failed package lookup is only printed, and binding carries on.
        try {
            String dataDir = getDataDir(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // image path has one folder per digit of the image id, e.g. 2/7/7/277-small_default.jpg
        String folder = "";
        // For an empty image id the loop does not run and folder stays empty.
        for (int i = 0; i < currentProduct.getIdImage().length(); i++) {
            if (i == 0)
                folder = currentProduct.getIdImage().substring(i, i + 1) + "/";
            else
                folder = folder + currentProduct.getIdImage().substring(i, i + 1) + "/";
        }

        // After the folder chain the file name repeats the full image id, followed by the
        // small_default suffix.
        String url2 = "http://www.shop.example/img/p/" + folder + currentProduct.getIdImage() + "-small_default.jpg";
        // dateUpd is expected in the form "yyyy-MM-dd HH:mm:ss". A parse failure is only printed,
        // and the log then shows a time of 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            // getDateUpd() must not be null, because toString() is called on it before parsing.
            d = simpleDateFormat.parse(currentProduct.getDateUpd().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("MyLog", "url2 - " + url2 + " time in milliseconds " + (d != null ? d.getTime() : 0));
        // Glide loads asynchronously, keeps both the original and the transformed image in the
        // disk cache, scales to 120×120 and rounds corners with a 20 px radius; calling into on a
        // recycled ImageView cancels its earlier request, so a fast scroll shows no stale image.
        Glide
                .with(context)
                .load(url2)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(120, 120)
                .transform(new RoundedCorners(20))
                .into(viewHolder.tpic);
        return convertView;
    }

    /**
     * Reads the app's private data directory from its own PackageInfo; the lookup can throw
     * NameNotFoundException, which is declared here as plain Exception.
     */
    public static String getDataDir(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
    }

    /**
     * Only the fields looked up in getView hold views; the rest stay null.
     */
    static class ViewHolder {
        public TextView prdname, prdmsr, prdid, prdprice, psany, comments_count;
        public Button pplus, pminus;
        public LinearLayout arkasy, linminus, linplus, linearLayout;
        public RoundedImageView tpic;
        public RatingBar comments_grade;
    }

    /**
     * Adds a label and a Spinner for each attribute group of the product to lin, preselects the
     * combination stored in the cart or else the product's default, and on each pick stores it in
     * selectedComb and asks DatabaseHandler for the price of all current picks.
     */
    private void initAttribute(Product product, LinearLayout lin) {
        this.product = product;
        selectedComb = new LinkedHashMap<>();
        // A non-null cart entry makes the spinners start from the combination saved in the cart;
        // without one they start from the product's default attribute.
        CardRow card = ((App) context.getApplication()).getCardIcerigi().get(Integer.valueOf(product.getIdProduct()));
        // spinnerSany sizes tv and sp, so txtCursor must not return more rows than this, or tv[i]
        // throws ArrayIndexOutOfBoundsException.
        int spinnerSany = db.getSpinnerSany(Integer.valueOf(product.getIdProduct()));
        a = 0;
        b = 0;
        ProductAttr productAttr = db.getAttributeIdByProductId(Integer.valueOf(product.getIdProduct()));
        selectedComb.clear();
        List<AttrCombination> defCombinations = (card == null)
                ? db.getAttrCombinationsByAttrId(productAttr.getId_product_attribute())  //<--- default
                : db.getAttrCombinationsByAttrId(card.getProduct_attribute()); //<--- from Card_icerigi
        for (AttrCombination combination : defCombinations) {
            Log.d("MyLog2", "def attr info " + combination.getId_attribute_group() + " - " + combination.getId_attribute() +
                    " - " + combination.getId_product_attribute() + " - " + combination.getName());
            CombSpinner combSpinner = new CombSpinner();
            combSpinner.setId_attribute(combination.getId_attribute());
            combSpinner.setId_attribute_group(combination.getId_attribute_group());
            combSpinner.setName(combination.getName());
            combSpinner.setId_product_attribute(combination.getId_product_attribute());
            // Removing before putting moves a repeated group key to the end of the LinkedHashMap's
            // insertion order, since a plain put keeps the old position; if a group appears twice,
            // its last combination wins.
            selectedComb.remove(combination.getId_attribute_group());
            selectedComb.put(combination.getId_attribute_group(), combSpinner);
        }
        Log.d("MyLog2", "neme - " + productAttr.getAttribute_default() + " - " + productAttr.getId_product_attribute());
        tv = new TextView[spinnerSany];
        sp = new Spinner[spinnerSany];
        // Each cursor row is one attribute group with its public_name and id_attribute_group; its
        // label is added to lin just before its spinner.
        Cursor txtCursor = db.getPublics(productAttr.getId_product_attribute());
        for (int i = 0; i < txtCursor.getCount(); i++) {
            txtCursor.moveToPosition(i);
            tv[i] = new TextView(context);
            tv[i].setText(txtCursor.getString(txtCursor.getColumnIndex("public_name")));
            tv[i].setTextSize(20);
            tv[i].setTextColor(Color.BLUE);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(50, 10, 50, 10);
            tv[i].setLayoutParams(lparams);

            lin.addView(tv[i]);

            // The current language index is passed to getSpinnerData and also indexes langs, so it
            // must stay within 0..3.
            int curlang=((App)context.getApplication()).getCurlang();

            Log.d("MyLog", "product1.getIdProduct()=" + product.getIdProduct() + " - " + "txtCursor.getString(txtCursor.getColumnIndex(\"id_attribute_group\")) = " + txtCursor.getString(txtCursor.getColumnIndex("id_attribute_group")) +" curlang "+langs[curlang]);
            // The group id is read as a string and parsed here, while the same column is later
            // read with getInt; both must hold the same integer.
            Cursor propertiesCursor = db.getSpinnerData(Integer.valueOf(product.getIdProduct()), Integer.valueOf(txtCursor.getString(txtCursor.getColumnIndex("id_attribute_group"))),  curlang);
            CombSpinner[] comSpinners = new CombSpinner[propertiesCursor.getCount()];
            Log.d("MyLog", "Spinner Data ici " + propertiesCursor.getCount());
            // Rows are copied into an array before the cursor is closed, because the spinner
            // adapter holds the array and not the cursor.
            for (int j = 0; j < propertiesCursor.getCount(); j++) {
                propertiesCursor.moveToPosition(j);
                CombSpinner combSpinner = new CombSpinner();
                combSpinner.setId_attribute(propertiesCursor.getInt(propertiesCursor.getColumnIndex("id_attribute")));
                combSpinner.setId_attribute_group(propertiesCursor.getInt(propertiesCursor.getColumnIndex("id_attribute_group")));
                combSpinner.setName(propertiesCursor.getString(propertiesCursor.getColumnIndex("name")));
                combSpinner.setId_product_attribute(propertiesCursor.getInt(propertiesCursor.getColumnIndex("product_attribute")));

                comSpinners[j] = combSpinner;
            }
            propertiesCursor.close();
            int curGroup = txtCursor.getInt(txtCursor.getColumnIndex("id_attribute_group"));
            sp[i] = new Spinner(context);
            // The spinner's view id is its attribute group id, so each group's spinner can be
            // found by that group.
            sp[i].setId(curGroup);
            sp[i].setBackgroundResource(R.drawable.back_for_spinner);
            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparam.setMargins(40, 10, 40, 10);
            sp[i].setLayoutParams(lparam);
            Log.d("MyLog", "Adapter ici " + comSpinners.length);
            // The spinnerAdapter field is overwritten for each group, but every spinner keeps its
            // own adapter through setAdapter.
            spinnerAdapter = new SpinnerAdapter(context, R.layout.spinner_text, comSpinners);
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
            sp[i].setAdapter(spinnerAdapter);
            Log.d("MyLog2", "combs ici " + selectedComb.size() + " curGroup " + curGroup + " comSpinnersSize " + comSpinners.length);
            CombSpinner curComb = selectedComb.get(curGroup);
            // A group without a default or cart combination preselects nothing.
            if (curComb == null) curComb = new CombSpinner();
            int selection = -1;
            int index = 0;
            // An entry matches when both attribute id and group equal curComb's; if several match,
            // the last wins, and with no match selection stays -1. With attribute ids [5, 7, 9] in
            // the group and curComb at 7, selection is 1.
            for (int k = 0; k < comSpinners.length; k++) {
                CombSpinner combSpinner = comSpinners[k];
                Log.d("MyLog2", "combSpinner.getId_attribute() = " + combSpinner.getId_attribute() + " == " + curComb.getId_product_attribute());
                if (combSpinner.getId_attribute() == curComb.getId_attribute() && combSpinner.getId_attribute_group() == curComb.getId_attribute_group())
                    selection = index;
                index++;
            }
            Log.d("MyLog2", "SELECTION INDEX " + selection);
            Log.d("MyLog2", "CURCOMB " + curComb.getName() + " - " + curComb.getId_product_attribute());
            sp[i].setSelection(selection);
            sp[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The pick replaces the earlier choice for its group, then the price of all
                    // current choices is added to the base price: 10.00 plus 2.50 formats as
                    // "12.50".
                    CombSpinner combSpinner = (CombSpinner) parent.getAdapter().getItem(position);
                    Log.d("MyLog2", "onceki size = " + selectedComb.size());
                    selectedComb.put(combSpinner.getId_attribute_group(), combSpinner);
                    Log.d("MyLog2", "onceki size = " + selectedComb.size());
                    Double price = db.getAttributePrice(selectedComb);
                    Double cost = Double.valueOf(product.getPrice()) + price;
                    String priceSt = String.format("%.2f", cost);
                    Log.d("MyLog2", "gelence price = " + price + " user " + combSpinner.getName());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            lin.addView(sp[i]);
        }
        // Closed only after the loop, since each pass reads the group id and name from the current
        // row.
        txtCursor.close();
    }
}
