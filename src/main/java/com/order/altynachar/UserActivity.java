/*
 * Login screen with a masked phone field and a password field. Pressing the login button checks
 * that the phone number, without its mask, has exactly 8 characters; if it does not, the field
 * shakes and a toast asks for the number.
 */
package com.order.altynachar;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.order.altynachar.Classes.AddCustomerResponse;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {
    EditText upass;
    MaskedEditText uphone;
    Button ulogin;
    Animation animShake;
    DatabaseHandler db;
    List<AddCustomerResponse> addCustomerResponsesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);

        addCustomerResponsesList = new ArrayList<>();
        animShake = AnimationUtils.loadAnimation(this, R.anim.anim2);

        uphone = (MaskedEditText) findViewById(R.id.phone_input);
        upass = (EditText) findViewById(R.id.upass);
        db = new DatabaseHandler(this);

        ulogin = (Button) findViewById(R.id.ulogin);
        ulogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText includes the mask's characters, so this printed length can differ from
                // the raw length checked below.
                System.out.println(uphone.getText().length() + "uzynlyk");
                // getRawText leaves out the mask's literal characters. For example, 7 typed digits
                // give 7, which shakes the field and shows the prompt.
                if (uphone.getRawText().length() != 8) {
                    uphone.startAnimation(animShake);
                    Toast.makeText(getApplicationContext(), "Telofon belgiňizi Giriziň", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

}
