package com.order.altynachar;

import android.content.Intent;
import android.util.Log;

import com.order.altynachar.Classes.Product;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that loads products into the activity's list and the App product map, then
 * opens CardActivity.
 */
class MyOrderActivity$4$1 implements Callback<List<Product>> {
        final MyOrderActivity$4 outer;

        MyOrderActivity$4$1(MyOrderActivity$4 outer) {
            this.outer = outer;
        }

        @Override
        public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
            // Needs the activity's products list to exist already. Products with the same id
            // replace earlier entries in the map.
            outer.this$0.products.addAll(response.body());
            for(Product pr:outer.this$0.products){
                ((App) outer.this$0.getApplication()).productLinkedHashMap.put(pr.getIdProduct(),pr);
            }

            Intent intent = new Intent(outer.this$0.getApplication(), CardActivity.class);

            outer.this$0.startActivity(intent);
        }

        @Override
        public void onFailure(Call<List<Product>> call, Throwable t) {
            // On failure the error is only logged and CardActivity is not opened.
            Log.d("MyLog","BOLMADY sebabi " + t.getMessage());
        }
    }
