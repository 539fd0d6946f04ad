/*
 * Lets the user submit a QR code id by typing it in. The Add button checks that the field is not
 * empty, then posts the stored user id and the typed id to the server. A JSON reply with status
 * "1" shows the server's message and opens the main activity; any other status, a reply that fails
 * to parse, or a network error only shows a toast. The user id is read once from the preference
 * store when the view is created.
 */
package com.evnenor.scanpro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;
import com.evnenor.scanpro.Helper.SharedPreferenceManager;
import com.evnenor.scanpro.MainActivity;
import com.evnenor.scanpro.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanById extends Fragment {
    String uid;
    private SharedPreferenceManager sharedPrefMgr;
    EditText QrId;
    View mView;
    Button Add ;

    TextView toolbarTittle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.scanbyid, container, false);
        // The store is opened, read and closed in that order; uid then stays fixed for as long as
        // this view exists.
        sharedPrefMgr = new SharedPreferenceManager(getContext());
        sharedPrefMgr.connectDB();
        uid = sharedPrefMgr.getString("user_id");
        sharedPrefMgr.closeDB();
        QrId = mView.findViewById(R.id.QrId);
        toolbarTittle = mView.findViewById(R.id.toolbarTittle);
        // This title is only set if the layout contains a view with id toolbarTittle; otherwise
        // setToolbarTitle does nothing.
        setToolbarTitle("Scan By QR Id");



        Add = mView.findViewById(R.id.Add);

        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ax_button_click_animation);
                view.startAnimation(animation);
                String id = QrId.getText().toString();
                // Only an empty field is rejected; text made only of spaces passes, and nothing is
                // trimmed before it is sent.
                if (id.isEmpty()) {
                    QrId.setError("Enter valid id");
                } else {
                    apicall();
                }
            }
        });




        return mView;
    }

    void setToolbarTitle(String title) {
        if (toolbarTittle != null) {
            toolbarTittle.setText(title);
        }
    }

    /**
     * Sends the typed id and sends the reply to the success or failure handler; every path ends in
     * a toast or in opening the main activity.
     */
    private void apicall() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.QRID_SCAN_REQUEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");

                            // Only the exact string "1" counts as success; any other status, even
                            // one with a helpful message, takes the failure path.
                            if ("1".equals(status)) {
                                handleQRCodeScannedSuccessfully(message);
                            } else {
                                handleQRCodeScanFailed(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON, or that lacks "status" or "message",
                            // is reported through the same failure toast as a rejected id.
                            handleQRCodeScanFailed("An error occurred while processing the response.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleQRCodeScanFailed("Check your internet connection and try again");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("userid", uid);
                // The field is read when Volley builds the body, not at the moment of the click,
                // so any edit made in between is what gets sent.
                hashMap.put("qr_code_id", QrId.getText().toString());
                Log.d("ScanById", "userid : " + uid);
                Log.d("ScanById", "qr_code_id : " + QrId.getText().toString());

                return hashMap;
            }
        };

        // Add the request to the RequestQueue
        ApiRequest.queue(getContext()).add(stringRequest);
    }

    private void handleQRCodeScannedSuccessfully(String message) {
        // Replies can arrive after the user has left this screen; without a context, both the
        // toast and the navigation are skipped.
        if (getContext() == null) {
            return; // the user has left this screen
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        Intent i = new Intent(getContext(), MainActivity.class);
        // Opens the main activity with request code 1; this class does not handle that result.
        startActivityForResult(i, 1);

    }

    /**
     * When the fragment is detached the failure message is dropped without any trace, because this
     * method writes no log.
     */
    private void handleQRCodeScanFailed(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

}
