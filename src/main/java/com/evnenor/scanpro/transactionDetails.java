/*
 * Loads one withdrawal's details. The stored user id and the intent's "id" extra are posted to the
 * transaction details URL. On status "1" the reply's data fills the id, amount, date and status
 * views; on any other status its message is toasted.
 */
package com.evnenor.scanpro;

import android.os.Bundle;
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

/** Shows one withdrawal request, whose id the transaction list hands over as the extra "id". */
public class transactionDetails extends AppCompatActivity {
    TextView transid, tdprice, tdate, status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_details);
        transid = findViewById(R.id.transid);
        tdprice = findViewById(R.id.tdprice);
        tdate = findViewById(R.id.tdate);
        status = findViewById(R.id.status);

        SharedPreferenceManager sharedPrefMgr = new SharedPreferenceManager(this);
        sharedPrefMgr.connectDB();
        Map<String, String> params = new HashMap<>();
        // The preferences file is opened only for this read and is closed before the request is
        // sent.
        params.put("userid", sharedPrefMgr.getString(IConstant.uid));
        sharedPrefMgr.closeDB();
        params.put("id", getIntent().getStringExtra("id"));
        ApiRequest.post(this, Urls.TRANSACTION_DETAILS, params, jsonObject -> {
            if ("1".equals(jsonObject.getString("status"))) {
                JSONObject data = jsonObject.getJSONObject("data");
                transid.setText(data.getString("id"));
                tdprice.setText(data.getString("transaction_amount"));
                tdate.setText(data.getString("date"));
                // This is the withdrawal's own data.status, shown as the server sends it. It is
                // not the top-level status checked above, which only decides success.
                status.setText(data.getString("status"));
            } else {
                Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
