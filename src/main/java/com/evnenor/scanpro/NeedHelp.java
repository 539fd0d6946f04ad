/*
 * Requests the support contacts with an empty form as soon as the screen is created, and writes
 * the reply's data.email and data.mobile into the two text views.
 */
package com.evnenor.scanpro;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

/** Shows the support e-mail address and mobile number that the backend gives. */
public class NeedHelp extends AppCompatActivity {
    TextView email, phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.need_help);
        email = findViewById(R.id.email);
        phoneNumber = findViewById(R.id.phoneNumber);
        ApiRequest.post(this, Urls.SUPPORT, new HashMap<>(), jsonObject -> {
            // A missing data, email or mobile key throws JSONException, which ApiRequest logs; a
            // view set before that point keeps its new text.
            JSONObject data = jsonObject.getJSONObject("data");
            email.setText(data.getString("email"));
            phoneNumber.setText(data.getString("mobile"));
        });
    }
}
