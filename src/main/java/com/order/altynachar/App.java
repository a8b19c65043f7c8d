/*
 * Application subclass that holds state shared by all activities and the single Retrofit client.
 * onCreate builds the client once per process and stores the generated API interface in a static
 * field that getApi returns. Activities cast getApplication() to App to read and set the current
 * language, customer, cart and cached catalog data through plain getters and setters. Nothing here
 * is persisted, so all of it is lost when the process ends.
 */
package com.order.altynachar;

import android.app.Application;
import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.order.altynachar.Classes.AttrCombination;
import com.order.altynachar.Classes.CardRow;
import com.order.altynachar.Classes.Category;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.Customer;
import com.order.altynachar.Classes.HomeSlider;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Classes.ProductAttr;
import com.order.altynachar.Classes.Slider;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class App extends Application {

    /**
     * Default server root; a JVM system property named shop.base_url overrides it when the client
     * is built. Retrofit requires a base URL ending in a slash.
     */
    public static final String BASE_URL="https://www.shop.example/";

    private Retrofit retrofit;

    private double total_cost;
    /**
     * Static so App.getApi() works without an App instance. It stays null until onCreate has run.
     */
    private static prestaApi prestaApi;

    private List<Product> productList;
    /**
     * Insertion-ordered maps, so iterating them returns entries in the order they were put.
     */
    public LinkedHashMap<String,Product> productLinkedHashMap = new LinkedHashMap<>();
    public LinkedHashMap<Integer,ProductAttr> productAttrLinkedHashMap=new LinkedHashMap<>();
    public LinkedHashMap <Integer,AttrCombination> attrCombinationLinkedHashMap = new LinkedHashMap<>();

    public String MYLog="MyLog";
    public Map<Integer, Fragment> fragments = new HashMap<>();

    private List<Category> categories;
    private List<Slider> sliders;
    private List<HomeSlider> homeSliders;

    public int loginorder;

    private  Customer curCustomer;
    private HashMap<Integer,CardRow> cardIcerigi;
    private String cat_id;
    private int reload;
    private int curlang; //0-rus;1-turk;2-eng

    public String[] langs={"0","4","1","2"};

    public String regEmail;
    public String regPass;
    public Cust curCust;

    public List<HomeSlider> getHomeSliders() {
        return homeSliders;
    }

    public void setHomeSliders(List<HomeSlider> homeSliders) {
        this.homeSliders = homeSliders;
    }

    public String getRegEmail() {
        return regEmail;
    }

    public void setRegEmail(String regEmail) {
        this.regEmail = regEmail;
    }

    public String getRegPass() {
        return regPass;
    }

    public void setRegPass(String regPass) {
        this.regPass = regPass;
    }

    public Cust getCurCust() {
        return curCust;
    }

    public void setCurCust(Cust curCust) {
        this.curCust = curCust;
    }

    public int getLoginorder() {
        return loginorder;
    }

    public void setLoginorder(int loginorder) {
        this.loginorder = loginorder;
    }

    public int getReload() {
        return reload;
    }

    public void setReload(int reload) {
        this.reload = reload;
    }

    public int getCurlang() {
        return curlang;
    }

    public void setCurlang(int curlang) {
        this.curlang = curlang;
    }

    public double getTotal_cost() {
        return total_cost;
    }

    public void setTotal_cost(double total_cost) {
        this.total_cost = total_cost;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public Customer getCurCustomer() {
        return curCustomer;
    }

    public void setCurCustomer(Customer curCustomer) {
        this.curCustomer = curCustomer;
    }

    /**
     * Returns the map itself, not a copy, so callers that change it change the shared cart.
     */
    public HashMap<Integer, CardRow> getCardIcerigi() {
        return cardIcerigi;
    }

    public void setCardIcerigi(HashMap<Integer, CardRow> cardIcerigi) {
        this.cardIcerigi = cardIcerigi;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Slider> getSliders() {
        return sliders;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setSliders(List<Slider> sliders) {
        this.sliders = sliders;
    }


    public ProgressDialog mProgressDialog;



    @Override
    public void onCreate() {
        super.onCreate();
        // Lenient mode makes Gson accept loosely formed JSON from the server instead of throwing
        // on it.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // Retrofit consults converter factories in the order they are added, so Gson is asked
        // before the scalars converter.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("shop.base_url", BASE_URL)) //Базовая часть адреса
                .addConverterFactory(GsonConverterFactory.create(gson)) //Конвертер
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        // Created once here; activities issue their requests through this instance via getApi().
        prestaApi = retrofit.create(prestaApi.class); //Создаем объект, при помощи которого будем выполнять запросы
    }

    public static prestaApi getApi() {
        return prestaApi;
    }



}
