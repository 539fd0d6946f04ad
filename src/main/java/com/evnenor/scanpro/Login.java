/*
 * Signs a user in. The button checks that both fields are filled, then posts mobile_no and
 * password to the login URL. A reply whose status is "1" stores the returned id and role_id in
 * SharedPreferences and opens MainActivity. Any other status shows the reply's message as a toast
 * and leaves this screen open for another try.
 */
package com.evnenor.scanpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnenor.scanpro.Constants.IConstant;
import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;
import com.evnenor.scanpro.Helper.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Login extends AppCompatActivity {
    EditText pmob, ppassword;
    ImageButton passwordToggle;
    Button loginbtn;
    TextView signupredirect;
    private SharedPreferenceManager sharedPrefMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        sharedPrefMgr = new SharedPreferenceManager(Login.this);

        pmob = findViewById(R.id.pmob);
        ppassword = findViewById(R.id.ppassword);
        passwordToggle = findViewById(R.id.passwordToggle);
        loginbtn = findViewById(R.id.loginbtn);
        signupredirect = findViewById(R.id.signupredirect);

        passwordToggle.setOnClickListener(v -> SignUp.togglePasswordVisibility(ppassword, passwordToggle));
        signupredirect.setOnClickListener(v -> startActivity(new Intent(Login.this, SignUp.class)));

        // Only emptiness is checked, and in order: the password error can appear only once a
        // mobile number is typed. The click animation plays whatever the outcome.
        loginbtn.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ax_button_click_animation);
            v.startAnimation(animation);
            String mobile = pmob.getText().toString();
            String password = ppassword.getText().toString();
            if (mobile.isEmpty()) {
                pmob.setError("Enter valid mobile number");
            } else if (password.isEmpty()) {
                ppassword.setError("Enter password");
            } else {
                login(mobile, password);
            }
        });
    }

    private void login(String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_no", mobile);
        params.put("password", password);
        ApiRequest.post(this, Urls.LOGIN, params, jsonObject -> {
            // status is compared as text, so "0" or any other value takes the else branch. A reply
            // without status throws JSONException, which ApiRequest catches and logs, so nothing
            // is shown.
            if ("1".equals(jsonObject.getString("status"))) {
                JSONObject data = jsonObject.getJSONObject("data");
                // The file is opened just for these two writes and released at once; other screens
                // read the id back through their own SharedPreferenceManager.
                sharedPrefMgr.connectDB();
                sharedPrefMgr.setString(IConstant.uid, data.getString("id"));
                sharedPrefMgr.setString(IConstant.role, data.getString("role_id"));
                sharedPrefMgr.closeDB();
                startActivity(new Intent(Login.this, MainActivity.class));
                // finish() takes the login screen off the back stack, so Back from MainActivity
                // does not come here again.
                finish();
            } else {
                Toast.makeText(Login.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
