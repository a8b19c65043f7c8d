/*
 * Lets the user pick the app's language with three radio buttons and, when the screen is left,
 * reloads shop data for that language before closing. Each checked listener writes the choice to
 * the local database through a Lang record and to the App object, and keeps the local curlang
 * field in step; the failure toasts read that field later. Leaving by back press or by the
 * toolbar's up arrow sends a categories request and, only after it succeeds, a home slider
 * request. Each list is stored in App, and finish is called 500 ms after the sliders arrive. Both
 * exit paths also set App's reload flag to 1 straight away, before any reply comes back.
 */
package com.order.altynachar;

import android.content.BroadcastReceiver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.order.altynachar.Classes.Category;
import com.order.altynachar.Classes.Customer;
import com.order.altynachar.Classes.HomeSlider;

import java.util.ArrayList;
import java.util.List;

import net.soulwolf.widget.materialradio.MaterialCompoundButton;
import net.soulwolf.widget.materialradio.MaterialRadioButton;
import net.soulwolf.widget.materialradio.MaterialRadioGroup;
import net.soulwolf.widget.materialradio.listener.OnButtonCheckedChangeListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity {
    private TextView toolbar_title, toolbar_title2;
    private Toolbar myToolbar;
    private TextView cardsany;
    private ImageView show_card;
    private SearchView menu_main_search;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private ImageView gear_pic;
    TextView settings_txt;
    private static final String TAG = SplashActivity.class.getSimpleName();
    DatabaseHandler dt;
    Animation rotation;
    private static final int ACTIVITY_CONSTANT = 0;
    Boolean regbarmi=false;
    Button reconnect;
    List<Category> categories;
    List<HomeSlider> sliders;
    /**
     * Delay in milliseconds between storing the sliders and closing the screen, so the screen
     * closes half a second after the second reply.
     */
    private static int TIME_OUT = 500;
    DatabaseHandler db;
    /**
     * Copy of App's current language. The radio listeners write only 0 or 1 into it, and the exit
     * callbacks' failure branches read it to pick the toast text.
     */
    int curlang;
    MaterialRadioGroup lang_radio;
    MaterialRadioButton rus,eng,tkm;
    // API language ids, indexed by the current language
    String[] langs = {"3", "5"};
    List<Customer> customerList;
    private String MyLog = "MyLog";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        gear_pic = (ImageView)findViewById(R.id.gear_pic);
        rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        db=new DatabaseHandler(this);
        // Read once here. Later changes come only through the listeners below, which update App
        // and this field together.
        curlang=((App)this.getApplication()).getCurlang();

        rus=findViewById(R.id.rus);
        eng=findViewById(R.id.eng);
        tkm=findViewById(R.id.tkm);


        myToolbar = (Toolbar) findViewById(R.id.own_toolbar);
        cardsany = (TextView) myToolbar.findViewById(R.id.cardsany);
        show_card = (ImageView) myToolbar.findViewById(R.id.show_card);
        // The search box, card counter and card icon sit inside the toolbar layout and are hidden
        // on this screen.
        menu_main_search = (SearchView) myToolbar.findViewById(R.id.menu_main_search);
        menu_main_search.setVisibility(View.GONE);
        cardsany.setVisibility(View.GONE);
        show_card.setVisibility(View.GONE);
        // Loaded from the app's assets on each onCreate and applied to both title views.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/UbuntuMon.ttf");

        toolbar_title = (TextView) myToolbar.findViewById(R.id.toolbar_title);
        toolbar_title2 = (TextView) myToolbar.findViewById(R.id.toolbar_title2);

        toolbar_title.setTypeface(tf);
        toolbar_title2.setTypeface(tf);
        // Registering the toolbar as the action bar makes its up arrow reach onOptionsItemSelected
        // as android.R.id.home.
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        settings_txt = (TextView)findViewById(R.id.settings_txt);

        lang_radio = (MaterialRadioGroup) findViewById(R.id.lang_radio);


        // The same value goes to standard output and to logcat under the tag MyLog.
        System.out.println("CURLANG = "+curlang);
        Log.d(MyLog,"CURLANG = "+curlang);
        // This preselection runs before the listeners are attached below, so it sets the label and
        // the button without writing to the database. Only 1 and 0 are handled; any other value
        // leaves all three buttons unchecked and the label as the layout has it.
        if (curlang==1){
            settings_txt.setText("SAÝLANAN DIL");
            tkm.setChecked(true);
        }else if (curlang==0){
            settings_txt.setText("ВЫБРАННЫЙ ЯЗЫК");
            rus.setChecked(true);

        }

        // Each listener acts only when its button becomes checked, not on uncheck. It clears the
        // other two buttons itself, so after a choice only the chosen one stays marked.
        rus.setOnCheckedChangeListener(new OnButtonCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialCompoundButton button, boolean isChecked) {
                if (isChecked){
                    settings_txt.setText("ВЫБРАННЫЙ ЯЗЫК");

                        Lang lang =new Lang();
                        // Every listener sends lid 1 and varies only the lang value, here 0, which
                        // indexes langs[0] = "3" for the API requests.
                        lang.setLid(1);
                        lang.setLang(0);
                        db.updateLang(lang);
                        ((App)getApplication()).setCurlang(lang.getLang());
                        // The field must follow the choice because the failure toasts in the exit
                        // callbacks read it rather than App.
                        curlang=lang.getLang();


                    eng.setChecked(false);
                    tkm.setChecked(false);
                    rus.setChecked(true);

                }
            }
        });

        eng.setOnCheckedChangeListener(new OnButtonCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialCompoundButton button, boolean isChecked) {
                if (isChecked){
                    settings_txt.setText("SELECTED LANGUAGE");

                    Lang lang =new Lang();
                    lang.setLid(1);
                    // English stores 1, so the requests sent on exit use langs[1] = "5".
                    lang.setLang(1);
                    db.updateLang(lang);
                    ((App)getApplication()).setCurlang(lang.getLang());
                    curlang=lang.getLang();


                    eng.setChecked(true);
                    tkm.setChecked(false);
                    rus.setChecked(false);
                }
            }
        });

        tkm.setOnCheckedChangeListener(new OnButtonCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialCompoundButton button, boolean isChecked) {
                if (isChecked){
                    settings_txt.setText("SAÝLANAN DIL");
                        Lang lang =new Lang();
                        lang.setLid(1);
                        // Value 1 selects langs[1] = "5" for the category and slider requests.
                        lang.setLang(1);
                        db.updateLang(lang);
                        ((App)getApplication()).setCurlang(lang.getLang());
                        curlang=lang.getLang();

                    eng.setChecked(false);
                    tkm.setChecked(true);
                    rus.setChecked(false);


                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        categories =((App)this.getApplication()).getCategories();
        sliders=((App)this.getApplication()).getHomeSliders();
        // Fresh lists replace what was just read from App. The callbacks fill these new instances
        // and then hand them to App.
        sliders = new ArrayList<>();
        categories = new ArrayList<>();
        // langs has two entries, so App's current language must be 0 or 1 here. enqueue returns at
        // once, and the reply arrives later on the main thread.
        Call<List<Category>> call = App.getApi().getCategory(langs[((App) getApplication()).getCurlang()]);
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // A reply without a body, such as one with a non-success status, is routed to
                // onFailure with the HTTP message, so it shows the same toast.
                if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }

                // A second back press before this reply shares the same list; cleared so the two
                // replies do not add the categories twice.
                categories.clear();
                categories.addAll(response.body());
                ((App) getApplication()).setCategories(categories);

                for (Category x : categories) {
                    // Each category name goes to standard output, one line per item.
                    System.out.println("cat - " + x.getName());

                }

                // This local shadows the field and reads App again. For example, after a Russian
                // choice it is 0, giving langs[0] = "3".
                int curlang=((App)getApplication()).getCurlang();

                // Sliders are requested only after categories arrive, so a category failure means
                // no slider call and no finish.
                Call<List<HomeSlider>> sliderCall = App.getApi().getHomeSlider(langs[curlang]);
                sliderCall.enqueue(new Callback<List<HomeSlider>>() {
                    @Override
                    public void onResponse(Call<List<HomeSlider>> call, Response<List<HomeSlider>> response) {
                        if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                        sliders.clear();
                        sliders.addAll(response.body());
                        ((App) getApplication()).setHomeSliders(sliders);

                        // The Handler binds to the thread running this callback, which is the main
                        // thread for Retrofit on Android, so finish runs there after TIME_OUT.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The only place this path closes the screen, reached after both
                                // lists are stored in App.
                                finish();
                            }
                        }, TIME_OUT);
                    }

                    @Override
                    public void onFailure(Call<List<HomeSlider>> call, Throwable t) {
                        // The failure toasts compare the field, which the radio buttons keep
                        // equal to the chosen language. Only the values 1, 2 and 0 show a
                        // message; any other value fails silently.
                        if (SettingsActivity.this.curlang == 1) {
                            Toast toast = Toast.makeText(SettingsActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG);
                            toast.show();

                        } else if (SettingsActivity.this.curlang == 2) {
                            Toast toast = Toast.makeText(SettingsActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG);
                            toast.show();

                        } else if (SettingsActivity.this.curlang == 0) {
                            Toast toast = Toast.makeText(SettingsActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG);
                            toast.show();

                        }
                    }
                });


            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {

                // Here curlang is the field, same as in the slider failure branch.
                if (curlang == 1) {
                    Toast toast = Toast.makeText(SettingsActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG);
                    toast.show();

                } else if (curlang == 2) {
                    Toast toast = Toast.makeText(SettingsActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG);
                    toast.show();

                } else if (curlang == 0) {
                    Toast toast = Toast.makeText(SettingsActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG);
                    toast.show();

                }

            }
        });
        ((App) getApplication()).setReload(1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow starts the reload. It repeats onBackPressed's request chain on the
        // same shared fields, so keep the two in step when editing either.
        if (item.getItemId() == android.R.id.home){
            categories =((App)this.getApplication()).getCategories();
            sliders=((App)this.getApplication()).getHomeSliders();
            // As on back press, new empty lists replace the ones read from App, and the callbacks
            // fill these.
            sliders = new ArrayList<>();
            categories = new ArrayList<>();
            Call<List<Category>> call = App.getApi().getCategory(langs[((App) getApplication()).getCurlang()]);
            call.enqueue(new Callback<List<Category>>() {
                @Override
                public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                    // A null body is turned into a failure carrying the response message, so a
                    // non-success reply shows the error toast.
                    if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }

                    // Same clearing as on back press: a later tap reassigns the field, so a
                    // pending reply may fill a list that a newer one also uses.
                    categories.clear();
                    categories.addAll(response.body());
                    ((App) getApplication()).setCategories(categories);

                    for (Category x : categories) {
                        System.out.println("cat - " + x.getName());

                    }

                    // Shadows the field with App's current value, which indexes langs for the
                    // slider request.
                    int curlang=((App)getApplication()).getCurlang();

                    Call<List<HomeSlider>> sliderCall = App.getApi().getHomeSlider(langs[curlang]);
                    sliderCall.enqueue(new Callback<List<HomeSlider>>() {
                        @Override
                        public void onResponse(Call<List<HomeSlider>> call, Response<List<HomeSlider>> response) {
                            // Same null-body handling as the category reply: the slider failure
                            // toast runs instead of storing anything.
                            if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                            sliders.clear();
                            sliders.addAll(response.body());
                            ((App) getApplication()).setHomeSliders(sliders);

                            // finish runs 500 ms after the sliders are stored; if either request
                            // fails, the screen stays open.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, TIME_OUT);
                        }

                        @Override
                        public void onFailure(Call<List<HomeSlider>> call, Throwable t) {
                            // The toast text comes from the field, as in the back-press path;
                            // values other than 0, 1 or 2 show nothing.
                            if (SettingsActivity.this.curlang == 1) {
                                Toast toast = Toast.makeText(SettingsActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG);
                                toast.show();

                            } else if (SettingsActivity.this.curlang == 2) {
                                Toast toast = Toast.makeText(SettingsActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG);
                                toast.show();

                            } else if (SettingsActivity.this.curlang == 0) {
                                Toast toast = Toast.makeText(SettingsActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG);
                                toast.show();

                            }
                        }
                    });


                }

                @Override
                public void onFailure(Call<List<Category>> call, Throwable t) {

                    // Here too the field, not App, decides the message, and a failure at this
                    // stage means the slider request is never sent.
                    if (curlang == 1) {
                        Toast toast = Toast.makeText(SettingsActivity.this, "BOLMADY INTERNEDINI BARLAP GÖR", Toast.LENGTH_LONG);
                        toast.show();

                    } else if (curlang == 2) {
                        Toast toast = Toast.makeText(SettingsActivity.this, "SOMETHING WENT WRONG, CHECK YOUR INTERNET CONNECTION AND TRY AGAIN", Toast.LENGTH_LONG);
                        toast.show();

                    } else if (curlang == 0) {
                        Toast toast = Toast.makeText(SettingsActivity.this, "ОШИБКА ПОДКЛЮЧЕНИЯ, ПРОВЕРЬТЕ ИНТЕРНЕТ ПОДКЛЮЧЕНИЕ И ПОПРОБУЙТЕ ЗАНОВО", Toast.LENGTH_LONG);
                        toast.show();

                    }

                }
            });

        }
        ((App) getApplication()).setReload(1);


        // The reload flag just above is set for any item id, not only home. The result comes from
        // the default menu handling.
        return super.onOptionsItemSelected(item);
    }
}
