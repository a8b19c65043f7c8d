package com.order.altynachar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.order.altynachar.Adapters.LoginTabsAdapter;

/**
 * Login tabs: without registration (only when loginorder is not 1), login and register, each page
 * a fragment from LoginTabsAdapter. Tab titles are indexed by the language (0 ru, 1 tk, 2 en).
 */
public class LoginActivity extends BaseActivity {

    TabLayout logintab;
    ViewPager loginpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        String[] without = {"Отправить заказ", "Sargydy ugrat", "Send order"};
        String[] login = {"Войти", "Girmek", "Login"};
        String[] register = {"Зарегистрироваться", "Hasaba Al", "Register"};
        int lang = ((App) getApplication()).getCurlang();

        logintab = findViewById(R.id.logintab);
        loginpager = findViewById(R.id.loginpager);

        if (((App) getApplication()).getLoginorder() != 1) {
            logintab.addTab(logintab.newTab().setText(without[lang]));
        }
        logintab.addTab(logintab.newTab().setText(login[lang]));
        logintab.addTab(logintab.newTab().setText(register[lang]));

        loginpager.setAdapter(new LoginTabsAdapter(getSupportFragmentManager(), logintab.getTabCount(), this));
        loginpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(logintab));
        logintab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loginpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * SendOrderActivity, started from the login tab, returns RESULT_CANCELED after a guest order
     * (or when backed out of): the tabs close too, as the cart does after them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }
}
