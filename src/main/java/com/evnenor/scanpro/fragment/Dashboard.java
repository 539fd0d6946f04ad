/*
 * Loads the user's dashboard figures from the backend and shows them with a count-up animation.
 * onCreateView reads the stored user id, finds the four text views and calls fetchDetails, which
 * posts the id as form data. On a status of "1" the response listener fills each view, using "0"
 * for empty values, then counts each one up from zero; other statuses, parse errors and network
 * errors end in a toast. getParams reads the uid field when the request is sent, so it must be set
 * before fetchDetails runs.
 */
package com.evnenor.scanpro.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnenor.scanpro.Constants.IConstant;
import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;
import com.evnenor.scanpro.Helper.SharedPreferenceManager;
import com.evnenor.scanpro.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Fragment {

    View mView;
    String uid;
    TextView walletAmount,withdrawalAmount,totalReward,target;
    private SharedPreferenceManager sharedPrefMgr;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.dashboard, container, false);


        // connectDB opens the store for the read and closeDB follows at once; the id is kept in
        // uid for the later request.
        sharedPrefMgr = new SharedPreferenceManager(getContext());
        sharedPrefMgr.connectDB();
        uid = sharedPrefMgr.getString(IConstant.uid);
        sharedPrefMgr.closeDB();


        walletAmount = mView.findViewById(R.id.walletAmount);
        withdrawalAmount = mView.findViewById(R.id.withdrawalAmount);
        totalReward = mView.findViewById(R.id.totalReward);
        target = mView.findViewById(R.id.target);


        fetchDetails();

        return mView;
    }

    private void fetchDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.DASHBOARD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("API Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both keys are required; a missing one throws JSONException and ends
                            // in the error toast.
                            String message = jsonObject.getString("message");
                            String status = jsonObject.getString("status");

                            if ("1".equals(status)) {


                                JSONObject data = jsonObject.getJSONObject("data");
                                // getInt throws on non-numeric values, caught below. wallet and
                                // monthly_target are read as strings and may hold decimals.
                                String withdrawal = String.valueOf(data.getInt("withdrawal_amount"));
                                String wallet = data.getString("wallet");
                                String cashback = String.valueOf(data.getInt("total_reward"));
                                String myTarget = data.getString("monthly_target");



                                // getString returns a JSON null as the text "null", hence that
                                // check besides the empty one.
                                if (wallet != null && !wallet.equalsIgnoreCase("null") && !wallet.isEmpty()) {
                                    walletAmount.setText(wallet);
                                } else {
                                    walletAmount.setText("0"); // Optional: Set a default value
                                }

                                if (withdrawal != null && !withdrawal.equalsIgnoreCase("null") && !withdrawal.isEmpty()) {
                                    withdrawalAmount.setText(withdrawal);
                                } else {
                                    withdrawalAmount.setText("0");
                                }

                                if (cashback != null && !cashback.equalsIgnoreCase("null") && !cashback.isEmpty()) {
                                    totalReward.setText(cashback);
                                } else {
                                    totalReward.setText("0");
                                }

                                if (myTarget != null && !myTarget.equalsIgnoreCase("null") && !myTarget.isEmpty()) {
                                    target.setText(myTarget);
                                } else {
                                    target.setText("0");
                                }

                                // Each animation starts at 0 and overwrites the text set above.
                                // Wallet and target are parsed as doubles and cast, so "1250.75"
                                // counts up to 1250. A non-numeric string throws
                                // NumberFormatException, caught below, and the views after it are
                                // not animated.
                                CountingAnimation.animateCounting(walletAmount, (int) Double.parseDouble(walletAmount.getText().toString()));
                                CountingAnimation.animateCounting(withdrawalAmount, Integer.parseInt(withdrawal));
                                CountingAnimation.animateCounting(totalReward, Integer.parseInt(cashback));
                                CountingAnimation.animateCounting(target, (int) Double.parseDouble(target.getText().toString()));
                            } else if (getContext() != null) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "An error occurred while processing the response.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorResponse;
                        // networkResponse is null when no HTTP reply arrived, such as on a timeout
                        // or with no connection; the user sees the same toast in both cases.
                        if (error.networkResponse != null) {
                            errorResponse = new String(error.networkResponse.data);
                        } else {
                            errorResponse = "Unknown Error";
                        }
                        Log.e("API Error Response", errorResponse);

                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Check your internet connection and try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {@Override
        protected Map<String, String> getParams() throws AuthFailureError {

            // Only the stored user id is sent, under the key userid.
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("userid", uid);

            Log.d("hashMap", hashMap.toString());

            return hashMap;

        }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                // Declares the form encoding used for the getParams body.
                header.put("Content-Type","application/x-www-form-urlencoded");
                return  header;
            }
        };

        // The request runs asynchronously; Volley calls the listeners above on the main thread
        // later.
        ApiRequest.queue(getContext()).add(stringRequest);
    }

    public static class CountingAnimation {
        public static void animateCounting(TextView textView, int targetValue) {
            // ofInt steps through whole numbers from 0 to targetValue over 1000 ms and writes each
            // step to the view; a negative target counts down.
            ValueAnimator countingAnimation = ValueAnimator.ofInt(0, targetValue);
            countingAnimation.setDuration(1000); // Adjust duration as needed
            countingAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    textView.setText(animation.getAnimatedValue().toString());
                }
            });
            countingAnimation.start();
        }

    }
}
