/*
 * Shows a list of transaction maps in a RecyclerView, one row per map, and opens the transaction
 * details screen for a row when its arrow is tapped. The adapter reads rows straight from the list
 * it was given, so getItemCount and onBindViewHolder follow whatever that list holds. ViewHolder
 * looks up the row views once and fills them on each bind from the "id" and "transaction_amount"
 * keys.
 */
package com.evnenor.scanpro.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnenor.scanpro.R;
import com.evnenor.scanpro.transactionDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class transactionadapter extends RecyclerView.Adapter<transactionadapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so changes to the list show only after the adapter is
     * notified.
     */
    private ArrayList<HashMap<String,String>> transactionList;
    private Context context;
    public transactionadapter(ArrayList<HashMap<String,String>> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @NonNull
    @Override
    public transactionadapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row gets its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brainworkshadapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull transactionadapter.ViewHolder holder, int position) {
        HashMap<String,String> transaction = transactionList.get(position);


        holder.bindTransactionData(transaction);

    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView srno,amount;
        private ImageView arrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            srno = itemView.findViewById(R.id.srno);
            amount = itemView.findViewById(R.id.amount);
            arrow = itemView.findViewById(R.id.arrow);
        }

        /**
         * A missing key gives null, which TextView shows as empty text.
         */
        public void bindTransactionData(HashMap<String,String> transaction) {
            srno.setText(transaction.get("id"));
            amount.setText(transaction.get("transaction_amount"));
            // The listener is replaced on every bind, so a recycled holder opens the transaction
            // it shows now, not an earlier one.
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.click_animation);
                    v.startAnimation(animation);
                    // The click animation is not awaited; the details screen starts at once and
                    // gets the row's "id" as a string extra.
                    Intent intent = new Intent(v.getContext(),transactionDetails.class);
                    intent.putExtra("id",transaction.get("id"));

                    Log.d("iddd", "" + transaction.get("id"));
                    v.getContext().startActivity(intent);
                }
            });

        }
    }
}
