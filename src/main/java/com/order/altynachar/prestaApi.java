/*
 * Declares the shop backend's HTTP endpoints for Retrofit, which builds the implementation. They
 * cover customer addresses, reviews, reorder lookups, placing orders, categories, sliders,
 * products with their attributes and images, order states, customer details, registration and the
 * credential check. Every method returns an unexecuted Call of a list, which the caller must
 * execute or enqueue. POST methods send form-encoded fields under the exact names the server
 * reads. GET methods substitute their arguments into path segments. Paths without a leading slash
 * resolve relative to the base URL's path, while paths starting with "/" resolve from the host
 * root.
 */
package com.order.altynachar;

import com.order.altynachar.Classes.AddAddressCevap;
import com.order.altynachar.Classes.AddressDetails;
import com.order.altynachar.Classes.Category;
import com.order.altynachar.Classes.CustDetail;
import com.order.altynachar.Classes.CustomerDetail;
import com.order.altynachar.Classes.DeleteAddressCevap;
import com.order.altynachar.Classes.HomeSlider;
import com.order.altynachar.Classes.NewOrderCevap;
import com.order.altynachar.Classes.NewOrderCevap2;
import com.order.altynachar.Classes.OrderStateCevap;
import com.order.altynachar.Classes.Product;
import com.order.altynachar.Classes.ProductAttribute;
import com.order.altynachar.Classes.ProductImage;
import com.order.altynachar.Classes.Slider;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface prestaApi {

    /**
     * The phone goes in "cnumber" and the address text in "cadress". These are the same field
     * names used by the update and order calls.
     */
    @FormUrlEncoded
    @POST("altyn_connect/index.php/api/customer/address/add")
    Call<List<AddAddressCevap>> addAddress(
            @Field("id_customer") String customerId,
            @Field("cnumber") String customerPhone,
            @Field("cadress") String adressName
  );

    /**
     * Update identifies the address by its id and replaces both phone and address text, and its
     * response shares the type used by delete.
     */
    @FormUrlEncoded
    @POST("altyn_connect/index.php/api/customer/address/update")
    Call<List<DeleteAddressCevap>> updateAddress(
            @Field("address_id") String addressId,
            @Field("cnumber") String customerPhone,
            @Field("cadress") String adressName
    );

    @FormUrlEncoded
    @POST("altyn_connect/index.php/api/customer/address/delete")
    Call<List<DeleteAddressCevap>> deleteAddress(
            @Field("address_id") String addressId
    );

    /**
     * The rating is sent as text in "rate". The response is parsed with the same type as address
     * deletion.
     */
    @FormUrlEncoded
    @POST("altyn_connect/index.php/api/product/send/review")
    Call<List<DeleteAddressCevap>> addReview(
            @Field("id_entity") String id_entity,
            @Field("rate") String raiting,
            @Field("comment") String newComment,
            @Field("username") String username
    );


  /**
   * The list of products travels as one path segment. Retrofit percent-encodes the value, so a "/"
   * inside it will not split the path.
   */
  @GET("altyn_connect/index.php/api/reorder/products/{products_in}/{id_lang}")
  Call<List<Product>> getReorderProducts(
          @Path("products_in") String products_in,
          @Path("id_lang") String id_lang
  );

  /**
   * Returns every stored address for one customer id.
   */
  @GET("/altyn_connect/index.php/api/customer/address/{id_customer}")
  Call<List<AddressDetails>> getAddresses(@Path("id_customer") String id_customer);

  /**
   * This order call sends the phone and address as text with the order string, comment, total and
   * a Firebase key. It sends no customer or address id.
   */
  @FormUrlEncoded
  @POST("/altyn_connect/index.php/api/customer/order/add")
  Call<List<NewOrderCevap2>> addOrderWithReg(
          @Field("order_string") String order_string,
          @Field("order_comment") String order_comment,
          @Field("order_total") String order_total,
          @Field("cnumber") String  phone,
          @Field("cadress") String adress,
          @Field("fbkey") String firebase_key
  );

  /**
   * This order call identifies the buyer by customer id and picks a stored address by its id, and
   * it answers with a different response type.
   */
  @FormUrlEncoded
  @POST("/altyn_connect/index.php/api/orders/add")
  Call<List<NewOrderCevap>> addOrderWithOutReg(
          @Field("order_string") String order_string,
          @Field("order_comment") String order_comment,
          @Field("order_total") String order_total,
          @Field("id_customer") String  id_customer,
          @Field("adressid") String adress,

          @Field("fbkey") String firebase_key
  );
  @GET("/altyn_connect/index.php/api/category/{id_lang}")
  Call<List<Category>> getCategory(@Path("id_lang") String id_lang);

  /**
   * Same route as the top-level categories with one more segment, returning the children of the
   * given category.
   */
  @GET("/altyn_connect/index.php/api/category/{id_lang}/{id_category}")
  Call<List<Category>> getSubCategory(@Path("id_lang") String id_lang, @Path("id_category") String id_category);

  @GET("/altyn_connect/index.php/api/sliders/{id_lang}")
  Call<List<Slider>> getSlider(@Path("id_lang") String id_lang);

  /**
   * Home-screen sliders use their own route and response type, separate from the general sliders
   * above.
   */
  @GET("/altyn_connect/index.php/api/home/sliders/{id_lang}")
  Call<List<HomeSlider>> getHomeSlider(@Path("id_lang") String id_lang);

  /**
   * Product list for one category in the given language.
   */
  @GET("/altyn_connect/index.php/api/productswithcomments/{id_category}/{id_lang}")
  Call<List<Product>> getProducts(
    @Path("id_category") String id_category,
    @Path("id_lang") String id_lang
    );

  /**
   * The attributes are returned in the requested language.
   */
  @GET("/altyn_connect/index.php/api/product/attribute/{id_product}/{id_lang}")
  Call<List<ProductAttribute>> getProductAttributes(
          @Path("id_product") String id_product,
          @Path("id_lang") String id_lang
  );

  @GET("/altyn_connect/index.php/api/product/images/{id_product}")
  Call<List<ProductImage>> getProductImages(
          @Path("id_product") String id_product
  );


  /**
   * Takes no arguments, and its path ends in a trailing slash.
   */
  @GET("/altyn_connect/index.php/api/orders/state/")
  Call<List<OrderStateCevap>> getOrderStates();

  @GET("/altyn_connect/index.php/api/customers/{id_customer}")
  Call<List<CustomerDetail>> getCustomerInfo(
          @Path("id_customer") String id_customer
  );


  /**
   * Registers a customer from name, email, phone, address and password, and returns the created
   * customer's details.
   */
  @FormUrlEncoded
  @POST("/altyn_connect/index.php/api/customers/add")
  Call<List<CustDetail>> addCustomer(
          @Field("firstname") String firstname,
          @Field("regemail") String regemail,

          @Field("regnumber") String regnumber,
          @Field("regaddress") String regaddress,  //customer adress

          @Field("regpass") String regpass
  );

  /**
   * Sends the email and password as form fields and returns the matching customer details when the
   * server accepts them.
   */
  @FormUrlEncoded
  @POST("/altyn_connect/index.php/api/customer/check")
  Call<List<CustDetail>> getCustomerCheck(
          @Field("email") String email,
          @Field("passwd") String passwd
  );
}
