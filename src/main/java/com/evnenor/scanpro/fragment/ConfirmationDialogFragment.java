/*
 * A bottom sheet that shows the product name, amount and barcode given at construction and reports
 * the user's choice through the listener. Add calls onConfirmation and back calls onCancel; either
 * button then closes the sheet.
 */
package com.evnenor.scanpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnenor.scanpro.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Bottom sheet that shows a scanned code's product, amount and barcode and asks to confirm it. */
public class ConfirmationDialogFragment extends BottomSheetDialogFragment {

    public interface ConfirmationDialogListener {
        void onConfirmation();

        void onCancel();
    }

    private final ConfirmationDialogListener listener;
    private final String amount, productName, barcode;

    /**
     * The values are stored and used exactly as given, so a null one appears as the text "null" in
     * the details line.
     */
    public ConfirmationDialogFragment(ConfirmationDialogListener listener, String amount, String productName, String barcode) {
        this.listener = listener;
        this.amount = amount;
        this.productName = productName;
        this.barcode = barcode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet, container, false);
        TextView details = view.findViewById(R.id.detailsvisible);
        details.setText("Product Name: " + productName + "\nAmount: " + amount + "\nBarcode: " + barcode);
        view.findViewById(R.id.Add).setOnClickListener(v -> {
            // The listener runs before dismiss(), while the sheet is still showing. Closing the
            // sheet any other way than these two buttons calls neither listener method.
            listener.onConfirmation();
            dismiss();
        });
        view.findViewById(R.id.back).setOnClickListener(v -> {
            listener.onCancel();
            dismiss();
        });
        return view;
    }
}
