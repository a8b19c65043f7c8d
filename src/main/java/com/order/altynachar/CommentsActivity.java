package com.order.altynachar;

import android.os.Bundle;

/**
 * Comments screen opened from the product rating bar. It is given no product, so it shows only
 * its layout.
 */
public class CommentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
    }
}
