/*
 * Common superclass for the app's screens; it adds nothing to AppCompatActivity.
 */
package com.order.altynachar;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}
