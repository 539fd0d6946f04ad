/*
 * Sends a withdrawal request for the stored user. The amount field must not be empty, and its text
 * is posted as typed, together with the user id, to the withdraw URL. The reply's message is
 * toasted, and the screen closes only on status "1".
 */
package com.evnenor.scanpro;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnenor.scanpro.Constants.IConstant;
import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;
import com.evnenor.scanpro.Helper.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class WithdrawlRequest extends AppCompatActivity {
    EditText amt;
    Button sendRequest;
    String uid;
    private SharedPreferenceManager sharedPrefMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawreq);
        sharedPrefMgr = new SharedPreferenceManager(this);
        sharedPrefMgr.connectDB();
        // Read once at creation; with no stored user this is "" and is sent as such.
        uid = sharedPrefMgr.getString(IConstant.uid);
        sharedPrefMgr.closeDB();

        amt = findViewById(R.id.amt);
        sendRequest = findViewById(R.id.sendRequest);
        sendRequest.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ax_button_click_animation);
            v.startAnimation(animation);
            String amount = amt.getText().toString();
            // Only emptiness is checked: "0" or "12.5" is sent unchanged, so any limit on the
            // amount is the server's to apply. The early return keeps an empty amount from being
            // posted.
            if (amount.isEmpty()) {
                amt.setError("Enter amount");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userid", uid);
            params.put("amount", amount);
            ApiRequest.post(this, Urls.SEND_WITHDRAW_REQUEST, params, jsonObject -> {
                Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if ("1".equals(jsonObject.getString("status"))) {
                    finish();
                }
            });
        });
    }
}
