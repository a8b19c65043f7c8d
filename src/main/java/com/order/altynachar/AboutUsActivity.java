/*
 * Shows a store content page inside a WebView under the shared toolbar, with the toolbar's cart
 * icon, cart count and search box hidden. onCreate sets up the toolbar, fonts and progress bar. It
 * then picks the page's language id from the app-wide language index and passes the built address
 * to startWebView, which configures the WebView and keeps navigation inside it. The up arrow
 * closes the screen.
 */
package com.order.altynachar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

public class AboutUsActivity extends BaseActivity {

    /**
     * Indexed by App.getCurlang(): index 0 puts id_lang=3 into the page address and index 1 puts
     * id_lang=5.
     */
    String[] langs={"3","5"};
    private Toolbar myToolbar;
    private WebView webView;
    private TextView toolbar_title,toolbar_title2,cardsany;
    private ProgressBar progressDialog;
    private SearchView menu_main_search;
    private ImageView show_card;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_layout);

        myToolbar = (Toolbar) findViewById(R.id.own_toolbar);

        progressDialog=(ProgressBar)findViewById(R.id.progressBar);

        setSupportActionBar(myToolbar);

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        show_card=(ImageView)myToolbar.findViewById(R.id.show_card);
        show_card.setVisibility(View.GONE);

        cardsany=(TextView)myToolbar.findViewById(R.id.cardsany);
        cardsany.setVisibility(View.GONE);


        menu_main_search=(SearchView)myToolbar.findViewById(R.id.menu_main_search);
        menu_main_search.setVisibility(View.GONE);

        Typeface myTypeface=Typeface.createFromAsset(getAssets(), "fonts/UbuntuMon.ttf");
        toolbar_title=(TextView)myToolbar.findViewById(R.id.toolbar_title);
        toolbar_title2=(TextView)myToolbar.findViewById(R.id.toolbar_title2);
        toolbar_title.setTypeface(myTypeface);
        toolbar_title2.setTypeface(myTypeface);



        webView=(WebView)findViewById(R.id.about_us_webview);

        int curlang=((App)getApplication()).getCurlang();

        String urlcik="http://www.shop.example/index.php?id_cms=4&controller=cms&id_lang="+langs[curlang];
        startWebView(urlcik);
    }

    private void startWebView(String url) {



        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The spinner is made visible before the load starts. The WebViewClient below hides it
        // when the page finishes or fails, so both callbacks must keep doing that or the spinner
        // stays on screen.
        progressDialog.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {

            // Loading the link into the same view and returning true keeps followed links inside
            // this WebView rather than handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(AboutUsActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
                progressDialog.setVisibility(View.GONE);
            }

        });
        // Pula istediyiniz web sayfasının adresini ekliyoruz.
        webView.loadUrl(url);
    }



    /**
     * The toolbar's up arrow finishes the activity, and the call still falls through to the
     * superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
