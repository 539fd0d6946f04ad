/*
 * Sets a new password for the stored user. The user id is read from SharedPreferences once at
 * creation, then the two fields are checked. The user id and the new password are posted to the
 * reset URL. The reply's message is always toasted, and the screen closes only when status is "1".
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

public class ResetPassword extends AppCompatActivity {
    EditText newpassword, confirmpassword;
    Button resetbtn;
    String uid;
    private SharedPreferenceManager sharedPrefMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpassword);
        sharedPrefMgr = new SharedPreferenceManager(this);
        sharedPrefMgr.connectDB();
        // If no user has logged in, getString gives "", and that empty id is what gets posted.
        uid = sharedPrefMgr.getString(IConstant.uid);
        sharedPrefMgr.closeDB();

        newpassword = findViewById(R.id.newpassword);
        confirmpassword = findViewById(R.id.confirmpassword);
        resetbtn = findViewById(R.id.resetbtn);
        resetbtn.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ax_button_click_animation);
            v.startAnimation(animation);
            String passwordd = newpassword.getText().toString();
            String confirmpasswordd = confirmpassword.getText().toString();
            // The same rules and messages as the password fields of SignUp.
            if (passwordd.isEmpty() || passwordd.length() < 4) {
                newpassword.setError("Enter at least 4 digits");
            } else if (confirmpasswordd.isEmpty() || !confirmpasswordd.equals(passwordd)) {
                confirmpassword.setError("Passwords do not match");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("userid", uid);
                params.put("password", passwordd);
                ApiRequest.post(this, Urls.RESET_PASSWORD, params, jsonObject -> {
                    Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // Any other status keeps the screen open with the typed values, so the user
                    // can correct them and press again.
                    if ("1".equals(jsonObject.getString("status"))) {
                        finish();
                    }
                });
            }
        });
    }
}
