/*
 * Startup screen that plays a flip animation, stores the current push token, restores the saved
 * language and the logged-in customer into the App object, and then loads categories, home sliders
 * and order states from the API before opening MainActivity. The three requests run strictly in
 * sequence: each one is enqueued only from the previous one's success callback, and MainActivity
 * opens only after the order states have been written to the local database. A failure or a
 * missing body at any step shows a toast in the saved language and reveals the reconnect button.
 * That button's handler refreshes the token and language and runs the same chain again. Both
 * chains share the dt, categories, sliders and curlang fields, so whichever chain ran last decides
 * their contents.
 */
package com.order.altynachar;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.order.altynachar.Classes.Category;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.Customer;
import com.order.altynachar.Classes.HomeSlider;
import com.order.altynachar.Classes.OrderState;
import com.order.altynachar.Classes.OrderStateCevap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds between saving the order states and launching MainActivity. It is
     * static and not final, so one value is shared by every instance.
     */
    private static int TIME_OUT = 1000;
    ImageView just_key;
    /**
     * Reassigned more than once: at startup, on each retry that gets a token, and again before the
     * customer lookup. Callbacks use whichever instance the field holds when they run.
     */
    DatabaseHandler dt;
    private static final String TAG = SplashActivity.class.getSimpleName();
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Maps the stored language index to the id string sent to the API: index 0 sends "3" and index
     * 1 sends "5". When order states are saved, the same array turns those strings back into
     * indexes.
     */
    String[] langs = {"3", "5"};
    AnimatorSet set;
    Button reconnect;
    /**
     * Language index read once in onCreate. Every failure toast picks its text from this field.
     */
    int curlang;
    /**
     * Set to true once a non-null push token has been obtained and stored.
     */
    Boolean regbarmi = false;
    List<Customer> customerList;
    /**
     * Filled by the category response and then handed to App. Each chain replaces it with a new
     * empty list first, so a retry does not append to earlier results.
     */
    List<Category> categories;
    List<HomeSlider> sliders;
    /**
     * Log tag. Some calls below pass the literal "MyLog" instead, which is the same tag.
     */
    private String MYLog = "MyLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        just_key = (ImageView) findViewById(R.id.just_key);
        // The flip animator is inflated from resources and bound to the logo image, so it plays
        // while the data loads.
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.flip);
        set.setTarget(just_key);
        set.start();

        ((App) getApplication()).setCurCust(null);
        ((App) getApplication()).setLoginorder(0);

        //Tizimde bu baryna seredyan parametr  (SharedPrefences)

        SharedPreferences pref = getApplicationContext()
                .getSharedPreferences("ah_firebase", MODE_PRIVATE);
        // regId is only logged below. The token that gets stored comes from FirebaseInstanceId.
        String regId = pref.getString("regId", null);
        // getToken returns null when no token has been issued yet. In that case nothing is stored
        // and the database handler is still created.
        String token = FirebaseInstanceId.getInstance().getToken();

        System.out.println("TOKEN=" + token);
        Log.d(MYLog, "TOKEN = " + token);
        if (token == null) {
            System.out.println("null geldi");
            Log.d(MYLog, "null geldi");
            dt = new DatabaseHandler(getApplicationContext());
        } else {
            regbarmi = true;
            dt = new DatabaseHandler(getApplicationContext());
            Token pt = new Token();
            pt.setTid(1);
            pt.setToken(token);
            // Existing tokens are deleted first, so the table ends up holding only this one row,
            // with id 1.
            dt.deleteTokens();
            dt.insertToken(pt);
        }
        ((App) getApplication()).setReload(1);

        // Language row 1 holds the saved language index. Its value picks the button label, the
        // failure toasts and the langs entry used in the requests.
        Lang cl = dt.getLangById(1);
        curlang = cl.getLang();
        ((App) getApplication()).setCurlang(cl.getLang());
        System.out.println("sim -  / token = " + regId);
        Log.d(MYLog, "sim -  / token = " + regId);

        reconnect = (Button) findViewById(R.id.reconnect);

        // Labels cover language values 0 to 2; any other value keeps the layout's text.
        if (cl.getLang() == 1) {
            reconnect.setText("Täzeden Synanş");
        } else if (cl.getLang() == 2) {
            reconnect.setText("Try Again");
        } else if (cl.getLang() == 0) {
            reconnect.setText("Попробовать Заново");
        }
        // Retry handler: it repeats the token step and the language read, then runs the request
        // chain again from the start.
        reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String token = FirebaseInstanceId.getInstance().getToken();

                System.out.println("TOKEN=" + token);
                Log.d(MYLog, "TOKEN=" + token);
                if (token == null) {
                    System.out.println("null geldi");
                    Log.d(MYLog, "null geldi");
                } else {
                    regbarmi = true;
                    // Only this branch replaces dt. Without a token, the retry keeps using the
                    // handler created later in onCreate.
                    dt = new DatabaseHandler(getApplicationContext());
                    Token pt = new Token();
                    pt.setTid(1);
                    pt.setToken(token);
                    dt.deleteTokens();
                    dt.insertToken(pt);
                }

                // Rereads the saved language so that App and the request ids follow the current
                // setting.
                Lang cl = dt.getLangById(1);
                ((App) getApplication()).setCurlang(cl.getLang());

                // Hidden before the requests start so it cannot be pressed again while a chain is
                // running. Every failure callback shows it again.
                reconnect.setVisibility(View.GONE);
                categories = ((App) getApplication()).getCategories();
                sliders = ((App) getApplication()).getHomeSliders();
                // Fresh empty lists replace the ones just read from App, so the new results go
                // into new lists rather than into the cached ones.
                sliders = new ArrayList<>();
                categories = new ArrayList<>();
                System.out.println("ID LANG = " + langs[cl.getLang()]);
                Log.d(MYLog, "ID LANG = " + langs[cl.getLang()]);
                // Start of the retry chain: categories, then home sliders, then order states.
                App.getApi().getCategory(langs[cl.getLang()]).enqueue(new Callback<List<Category>>() {
                    @Override
                    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                        // A response with no body, such as an unsuccessful HTTP status, is sent to
                        // onFailure with the HTTP message. It then gets the same toast and retry
                        // button as a network error.
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        // The toast shows the response's HTTP status message.
                        Toast.makeText(SplashActivity.this, "Alyp Boldym alynan sany - " + response.message(), Toast.LENGTH_LONG).show();
                        // The slider request uses App's language, read when this response arrives.
                        // The handler above set it from the same database row.
                        int clanguage = ((App) getApplication()).getCurlang();
                        categories.addAll(response.body());
                        ((App) getApplication()).setCategories(categories);
                        for (Category c : categories) {
                            System.out.println("cat - " + c.getName());
                            Log.d("MyLog", "cat - " + c.getName());
                        }

                        App.getApi().getHomeSlider(langs[clanguage]).enqueue(new Callback<List<HomeSlider>>() {
                            @Override
                            public void onResponse(Call<List<HomeSlider>> call, Response<List<HomeSlider>> response) {
                                // Same null-body rule as for categories. On failure the stored
                                // categories remain in App.
                                if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }

                                sliders.addAll(response.body());
                                ((App) getApplication()).setHomeSliders(sliders);

                                // The order-state request takes no language id. Each returned row
                                // carries its own language id.
                                App.getApi().getOrderStates().enqueue(new Callback<List<OrderStateCevap>>() {
                                    @Override
                                    public void onResponse(Call<List<OrderStateCevap>> call, Response<List<OrderStateCevap>> response) {
                                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }

                                        List<OrderStateCevap> orderStates = new ArrayList<>();
                                        orderStates.addAll(response.body());
                                        // The table is cleared before inserting, so the stored
                                        // rows are replaced by this response rather than added to.
                                        dt.deleteOrderStates();
                                        for (OrderStateCevap os : orderStates) {
                                            OrderState orderState = new OrderState();
                                            orderState.setIdOrderState(os.getIdOrderState());
                                            orderState.setName(os.getName());
                                            orderState.setColor(os.getColor());
                                            // Stored as the startup path does: the row's own
                                            // language id mapped to its position in langs.
                                            orderState.setIdLang(Arrays.asList(langs).indexOf(os.getIdLang()) + "");
                                            dt.insertOrderState(orderState);
                                        }

                                        // Navigation waits TIME_OUT (1000 ms) after the states are
                                        // saved. finish removes this screen, so Back from
                                        // MainActivity does not return here.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                Intent in = new Intent(SplashActivity.this, MainActivity.class);
                                                startActivity(in);
                                                finish();
                                            }
                                        }, TIME_OUT);
                                    }

                                    @Override
                                    public void onFailure(Call<List<OrderStateCevap>> call, Throwable t) {
                                        System.out.println("burdayim = " + t.getLocalizedMessage());
                                        // Error text follows curlang, which is set once in
                                        // onCreate; a retry updates App's language but not this
                                        // field. A value other than 0, 1 or 2 shows no toast, but
                                        // the button still reappears.
                                        if (curlang == 1) {
                                            Toast.makeText(SplashActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                                        } else if (curlang == 2) {
                                            Toast.makeText(SplashActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                                        } else if (curlang == 0) {
                                            Toast.makeText(SplashActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                                        }
                                        // Showing the button again is the only way to retry.
                                        // Nothing in this class retries on its own.
                                        reconnect.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<List<HomeSlider>> call, Throwable t) {
                                // The slider failure message is logged to standard output and to
                                // MyLog, unlike the other failures.
                                System.out.println("burdayim2 = " + t.getLocalizedMessage());
                                if (curlang == 1) {
                                    Toast.makeText(SplashActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                                } else if (curlang == 2) {
                                    Toast.makeText(SplashActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                                } else if (curlang == 0) {
                                    Toast.makeText(SplashActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                                }
                                Log.d("MyLog", "slider alyp bolmady");
                                reconnect.setVisibility(View.VISIBLE);
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<List<Category>> call, Throwable t) {
                        // A category failure stops the chain before sliders and order states are
                        // requested.
                        System.out.println("almadym = " + t.getLocalizedMessage());
                        if (curlang == 1) {
                            Toast.makeText(SplashActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                        } else if (curlang == 2) {
                            Toast.makeText(SplashActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                        } else if (curlang == 0) {
                            Toast.makeText(SplashActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                        }
                        reconnect.setVisibility(View.VISIBLE);
                    }

                });

            }
        });

        // Recreated with the activity context. The initial chain below uses this instance, as does
        // any later retry that gets no token.
        dt = new DatabaseHandler(this);
        customerList = new ArrayList<>();
        // The empty list from the line above is replaced at once by the database result.
        customerList = dt.getAllCustomers();
        List<Cust> curcustomers = new ArrayList<>();
        // Each logged-in row is passed to setCurCust in turn, so with several rows the last one
        // returned stays current. With none, the null set at the top of onCreate remains.
        curcustomers = dt.getLoggedInCust();
        Log.d("MyLog", "Logged in sany = " + curcustomers.size());
        if (curcustomers.size() > 0) {
            for (Cust c : curcustomers) {
                ((App) getApplication()).setCurCust(c);
            }
        }
        // The first stored customer becomes the current customer. An empty table means
        // setCurCustomer is never called.
        if (customerList.size() != 0) {
            ((App) getApplication()).setCurCustomer(customerList.get(0));
        }

        categories = ((App) getApplication()).getCategories();
        sliders = ((App) getApplication()).getHomeSliders();
        // As in the retry handler, fresh lists are created so that the responses fill new lists.
        sliders = new ArrayList<>();
        categories = new ArrayList<>();

        System.out.println("ID LANG = " + langs[cl.getLang()]);
        // Initial load: the same category, slider and order-state chain as the retry handler, run
        // once when the screen is created.
        App.getApi().getCategory(langs[cl.getLang()]).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // A missing body takes the failure path, so the toast and the reconnect button
                // appear just as for a network error.
                if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                System.out.println("ALDYM");
                categories.addAll(response.body());
                ((App) getApplication()).setCategories(categories);
                for (Category c : categories) {
                    System.out.println("cat - " + c.getName());
                }

                // Read after the categories arrive. App's language was set from database row 1
                // near the top of onCreate.
                int clanguage = ((App) getApplication()).getCurlang();
                App.getApi().getHomeSlider(langs[clanguage]).enqueue(new Callback<List<HomeSlider>>() {
                    @Override
                    public void onResponse(Call<List<HomeSlider>> call, Response<List<HomeSlider>> response) {
                        // Categories already stored in App stay there if the slider step fails.
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }

                        sliders.addAll(response.body());
                        ((App) getApplication()).setHomeSliders(sliders);

                        App.getApi().getOrderStates().enqueue(new Callback<List<OrderStateCevap>>() {
                            @Override
                            public void onResponse(Call<List<OrderStateCevap>> call, Response<List<OrderStateCevap>> response) {
                                if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }

                                List<OrderStateCevap> orderStates = new ArrayList<>();
                                orderStates.addAll(response.body());
                                // Old rows are removed only once a body has arrived. A failed
                                // request leaves the previous order states in place.
                                dt.deleteOrderStates();
                                for (OrderStateCevap os : orderStates) {
                                    // Logs each row's name, language id and state id before
                                    // conversion, which helps compare the raw language id with the
                                    // stored index.
                                    Log.d("MyLog", "orderState = " + os.getName() + " - " + os.getIdLang() + " id = " + os.getIdOrderState());
                                    OrderState orderState = new OrderState();
                                    orderState.setIdOrderState(os.getIdOrderState());
                                    orderState.setName(os.getName());
                                    orderState.setColor(os.getColor());
                                    // Example: a row whose language id is "5" is stored with
                                    // idLang "1", one with "3" gets "0", and an id equal to
                                    // neither entry gets "-1".
                                    orderState.setIdLang(Arrays.asList(langs).indexOf(os.getIdLang()) + "");
                                    dt.insertOrderState(orderState);
                                }

                                // Same one-second delay and finish as on the retry path, so both
                                // paths leave this screen the same way.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        Intent in = new Intent(SplashActivity.this, MainActivity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                }, TIME_OUT);
                            }

                            // These initial-load failure handlers print nothing for order states
                            // and sliders. The user still sees the same toast and button.
                            @Override
                            public void onFailure(Call<List<OrderStateCevap>> call, Throwable t) {
                                if (curlang == 1) {
                                    Toast.makeText(SplashActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                                } else if (curlang == 2) {
                                    Toast.makeText(SplashActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                                } else if (curlang == 0) {
                                    Toast.makeText(SplashActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                                }
                                reconnect.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<HomeSlider>> call, Throwable t) {
                        if (curlang == 1) {
                            Toast.makeText(SplashActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                        } else if (curlang == 2) {
                            Toast.makeText(SplashActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                        } else if (curlang == 0) {
                            Toast.makeText(SplashActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                        }
                        Log.d("MyLog", "slider alyp bolmady");
                        // After a slider failure the button lets the user rerun the whole chain,
                        // starting again from categories.
                        reconnect.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // The category failure message is printed before the toast is chosen from curlang.
                System.out.println("hany = " + t.getLocalizedMessage());
                if (curlang == 1) {
                    Toast.makeText(SplashActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG).show();
                } else if (curlang == 2) {
                    Toast.makeText(SplashActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG).show();
                } else if (curlang == 0) {
                    Toast.makeText(SplashActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG).show();
                }
                reconnect.setVisibility(View.VISIBLE);
            }

        });

    }
}
