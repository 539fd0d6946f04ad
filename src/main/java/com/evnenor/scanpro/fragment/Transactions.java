/*
 * Shows the user's transaction history. When the view is created, it posts the stored user id to
 * the history endpoint. Each entry's id and amount are copied into the list the adapter was built
 * on, the list is sorted by ascending id, and the adapter is told to redraw. An empty
 * "transactions" array shows the no-data image and hides the table and the list instead. The
 * withdraw button opens the withdrawal request screen.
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
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnenor.scanpro.Adapter.transactionadapter;
import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;
import com.evnenor.scanpro.Helper.SharedPreferenceManager;
import com.evnenor.scanpro.MainActivity;
import com.evnenor.scanpro.R;
import com.evnenor.scanpro.WithdrawlRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transactions extends Fragment {
    SharedPreferenceManager sharedPrefMgr;
    String uid;
    View mView;
    TableLayout tbl;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place, never
     * reassigned, for notifyDataSetChanged to show the new rows.
     */
    private ArrayList<HashMap<String, String>> transactionList;

    RecyclerView recyclerv;

    transactionadapter tadapter;
    ImageView nodatafndimg;

    TextView toolbarTittle;

    Button withdrawRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.transactions, container, false);
        ((MainActivity) requireActivity()).setToolbarTitle("Transactions");
        // The store is opened, read and closed in that order; the uid read here is the one
        // getParams sends.
        sharedPrefMgr = new SharedPreferenceManager(getContext());
        sharedPrefMgr.connectDB();
        uid = sharedPrefMgr.getString("user_id");
        sharedPrefMgr.closeDB();
        nodatafndimg = mView.findViewById(R.id.nodatafndimg);
        tbl = mView.findViewById(R.id.tbl);
        withdrawRequest = mView.findViewById(R.id.withdrawRequest);

        recyclerv = mView.findViewById(R.id.recyclerv);
        transactionList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerv.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; rows appear only after the reply below fills it.
        tadapter = new transactionadapter(transactionList, requireContext());
        recyclerv.setAdapter(tadapter);

        withdrawRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add animation to the button
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ax_button_click_animation);
                v.startAnimation(animation);
                Intent back = new Intent(getContext(), WithdrawlRequest.class);
                // Opens the withdrawal screen with request code 1; this class does not handle that
                // result.
                startActivityForResult(back, 1);
            }
        });


        // The history is fetched again each time the view is created, for example when the user
        // returns to this screen.
        apicall();
        return mView;


    }


    private void apicall() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.TRANSACTION_HISTORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Log the API response
                        Log.d("API Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply that has no "transactions" array throws here and ends in the
                            // error toast below, leaving the current views as they are.
                            JSONArray transactions = jsonObject.getJSONArray("transactions");

                            // Check if "transactions" is empty
                            if (transactions.length() == 0) {
                                // The no-data state hides the table header and the list together,
                                // and it leaves transactionList with whatever rows it held before.
                                nodatafndimg.setVisibility(View.VISIBLE);
                                tbl.setVisibility(View.GONE);
                                recyclerv.setVisibility(View.GONE);
                                Log.e("API Response", "No data in the response JSON.");
                            } else {
                                tbl.setVisibility(View.VISIBLE);
                                recyclerv.setVisibility(View.VISIBLE);
                                nodatafndimg.setVisibility(View.GONE);

                                // Cleared before filling so that a repeated fetch replaces the
                                // rows instead of adding duplicates.
                                transactionList.clear();

                                for (int i = 0; i < transactions.length(); i++) {
                                    HashMap<String, String> hm = new HashMap<>();
                                    JSONObject transactionObject = transactions.getJSONObject(i);
                                    // getInt throws on a missing or non-numeric field, which
                                    // abandons the whole loop; the list keeps the entries added so
                                    // far, but the adapter is not notified.
                                    hm.put("id", String.valueOf(transactionObject.getInt("id")));
                                    hm.put("transaction_amount", String.valueOf(transactionObject.getInt("transaction_amount")));
                                    transactionList.add(hm);
                                }


                                // The ids are compared as numbers, not as strings: ids 12, 3 and 7
                                // sort to 3, 7, 12, whereas string order would put "12" before
                                // "3".
                                Collections.sort(transactionList, new Comparator<HashMap<String, String>>() {
                                    @Override
                                    public int compare(HashMap<String, String> t1, HashMap<String, String> t2) {
                                        int id1 = Integer.parseInt(t1.get("id"));
                                        int id2 = Integer.parseInt(t2.get("id"));
                                        return Integer.compare(id1, id2);
                                    }
                                });


                                // The refresh happens only in the non-empty branch, after sorting,
                                // so the adapter sees the rows in their final order.
                                tadapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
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
                        // Log the API error response
                        String errorResponse = (error.networkResponse != null) ? new String(error.networkResponse.data) : "Unknown Error";
                        Log.e("API Error Response", errorResponse);

                        // Notify the user about the failure, if still on this screen
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Check your internet connection and try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body; the user id is the only parameter
                // this endpoint receives.
                Map<String, String> params = new HashMap<>();
                params.put("userid", uid); // Add user ID as a parameter
                return params;
            }
        };

        // Add the request to the RequestQueue
        ApiRequest.queue(getContext()).add(stringRequest);
    }


    void setToolbarTitle(String title) {
        if (toolbarTittle != null) {
            toolbarTittle.setText(title);
        }
    }

}
