/*
 * Lets the user submit a QR code in one of two ways: scanning it with the camera screen, or
 * picking a gallery image that ZXing decodes on the device. Both routes end in processQRCode. It
 * reads "Product Name:", "Amount:" and "Barcode:" lines from the decoded text into fields and,
 * when all three are found, shows a confirmation dialog. The dialog calls back into onConfirmation
 * or onCancel. Confirming posts the user id, barcode and amount to the server, and any JSON reply
 * that parses opens the main activity. The user id is read from the preference store in onAttach
 * and again in onCreateView.
 */
package com.evnenor.scanpro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;
import com.evnenor.scanpro.Helper.SharedPreferenceManager;
import com.evnenor.scanpro.MainActivity;
import com.evnenor.scanpro.R;
import com.evnenor.scanpro.zxingActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeScan extends Fragment implements ConfirmationDialogFragment.ConfirmationDialogListener {

    private static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Request code for the scanner activity; it must differ from REQUEST_IMAGE_SELECT because
     * onActivityResult chooses its branch by this value alone.
     */
    private static final int REQUEST_CODE = 1001;
    private static final int REQUEST_IMAGE_SELECT = 1;
    private Button qrcamerabtn;
    private SharedPreferenceManager sharedPrefMgr;
    private String uid;
    private View mView;
    private Context context;
    private WeakReference<Activity> activityReference;
    Button SelectImage;

    /**
     * Values from the most recent parse: processQRCode resets and fills them, and onConfirmation
     * reads them after the dialog closes, so a new scan before confirming replaces what is sent.
     */
    String productName = null;
    String amount = null;
    String barcode = null;
    TextView toolbarTittle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.qrcodescan, container, false);
        // The store is opened, read and closed in that order; the read comes between connectDB and
        // closeDB.
        sharedPrefMgr = new SharedPreferenceManager(getContext());
        sharedPrefMgr.connectDB();
        uid = sharedPrefMgr.getString("user_id");
        sharedPrefMgr.closeDB();
        qrcamerabtn = mView.findViewById(R.id.qrcamerabtn);
        SelectImage = mView.findViewById(R.id.SelectImage);
        toolbarTittle = mView.findViewById(R.id.toolbarTittle);

        ((MainActivity) requireActivity()).setToolbarTitle("Scan QR Code");



        // The scanner's decoded text comes back in onActivityResult under REQUEST_CODE, in the
        // Intents.Scan.RESULT extra.
        qrcamerabtn.setOnClickListener(view -> {
            Log.d("QrCodeScan", "qrcamerabtn clicked");
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ax_button_click_animation);
            view.startAnimation(animation);
            Intent intent = new Intent(getContext(), zxingActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        });

        SelectImage.setOnClickListener(view -> {
            Log.d("QrCodeScan", "SelectImage clicked");
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ax_button_click_animation);
            view.startAnimation(animation);
            openGallery();
        });


        activityReference = new WeakReference<>(requireActivity());
        return mView;
    }

    /**
     * The context kept here is what callApiMethod checks and uses for its queue and its toasts;
     * nothing in this class clears it again.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        if (activity != null) {
            sharedPrefMgr = new SharedPreferenceManager(activity);
            sharedPrefMgr.connectDB();
            uid = sharedPrefMgr.getString("user_id");
            sharedPrefMgr.closeDB();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("QrCodeScan", "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        // Only successful results that carry data are handled; a cancelled pick or scan, or an
        // unknown request code, is ignored without any message.
        if (requestCode == REQUEST_IMAGE_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // Any failure while loading the picked image, such as an unreadable URI, lands in
                // the broad catch below and becomes a toast instead of a crash.
                Bitmap selectedImage = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), data.getData());
                processImage(selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("QrCodeScan", "Error while processing the selected image: " + e.getMessage());
                showToast("Error while processing the selected image.");
            }
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Camera results are already decoded text, so they skip readQRCode and go straight to
            // parsing.
            processQRCode(data.getStringExtra(Intents.Scan.RESULT));
        }
    }


    private void openGallery() {
        Log.d("QrCodeScan", "openGallery called");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_IMAGE_SELECT);
    }

    /**
     * A null result means decoding failed; readQRCode has already shown its own toast by then, so
     * the user sees a second one from here.
     */
    private void processImage(Bitmap bitmap) {
        Log.d("QrCodeScan", "processImage called");
        String qrCodeContent = readQRCode(bitmap);
        if (qrCodeContent != null) {
            processQRCode(qrCodeContent);
        } else {
            Log.d("QrCodeScan", "Selected image does not contain a recognizable QR code.");
            showToast("Selected image does not contain a recognizable QR code.");
        }
    }

    private String readQRCode(Bitmap bitmap) {
        Log.d("QrCodeScan", "readQRCode called");
        try {
            // getPixels writes one ARGB int per pixel, row by row, with the stride equal to the
            // width, so the array is packed; a 1000 by 800 image needs 800000 ints.
            int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            // RGBLuminanceSource turns the pixels into grey levels, and HybridBinarizer thresholds
            // them by local blocks into black and white for the reader.
            LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

            Map<DecodeHintType, Object> hints = new HashMap<>();
            // TRY_HARDER trades speed for accuracy; with no POSSIBLE_FORMATS hint,
            // MultiFormatReader tries every format it supports, so a plain barcode image can also
            // decode here.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

            // decode reports "nothing found" by throwing NotFoundException, which is handled in
            // the catch below, rather than by returning null.
            Result result = new MultiFormatReader().decode(binaryBitmap, hints);
            if (result != null) {
                Log.d("QrCodeScan", "QR code decoded: " + result.getText());
                return result.getText();
            } else {
                Log.d("QrCodeScan", "No QR code found in the image.");
                showToast("No QR code found in the image.");
                return null;
            }
        } catch (NotFoundException e) {
            // ZXing's NotFoundException may carry no message, so this fallback text is what the
            // log and the toast show then.
            String errorMessage = "Unknown error while decoding QR code";
            if (e.getMessage() != null) {
                errorMessage = e.getMessage();
            }
            Log.e("QrCodeScan", "Error while decoding QR code: " + errorMessage);
            showToast("Error while decoding QR code: " + errorMessage);
            return null;
        }
    }

    private void processQRCode(String qrCodeContent) {
        // The text is split only on "\n"; a trailing "\r" from "\r\n" line ends is removed by the
        // trim on each value. For example, "Product Name: Pen\nAmount: 20\nBarcode: AB12" gives
        // productName "Pen", amount "20" and barcode "AB12".
        String[] lines = qrCodeContent.split("\n");

        // Cleared first so that a label missing from this scan cannot be filled by a value left
        // over from an earlier one.
        productName = null;
        amount = null;
        barcode = null;

        for (String line : lines) {
            // Labels match only at the very start of a line and are case sensitive; a line with no
            // label is skipped, and a repeated label keeps its last value.
            if (line.startsWith("Product Name:")) {
                productName = line.substring("Product Name:".length()).trim();
            } else if (line.startsWith("Amount:")) {
                amount = line.substring("Amount:".length()).trim();
                // "Amount:   " trims to "" and "Amount: NULL" matches ignoring case; either one
                // stops parsing at once, so no dialog appears and any later lines go unread.
                if (amount.equalsIgnoreCase("null") || amount.isEmpty()) {
                    Toast.makeText(getContext(), "Invalid Amount", Toast.LENGTH_SHORT).show();
                    // open main activity
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                    return;
                }
            } else if (line.startsWith("Barcode:")) {
                barcode = line.substring("Barcode:".length()).trim();
            }
        }

        // If any label is missing, the scan ends here with no dialog and no message.
        if (amount != null && productName != null && barcode != null) {
            // Show the confirmation dialog only when all details are available
            showConfirmationDialog(amount, productName, barcode);
        }
    }

    private void showConfirmationDialog(String amount, String productName, String barcode) {
        // Passing this fragment makes it the listener for onConfirmation and onCancel; showing it
        // through the child fragment manager ties the dialog to this fragment.
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment(this, amount, productName, barcode);
        dialogFragment.show(getChildFragmentManager(), "ConfirmationDialog");
    }

    /**
     * The amount and barcode parameters hide the fields of the same names, so getParams below
     * sends the values passed in here.
     */
    private void callApiMethod(String amount, String barcode) {
        Log.d("QrCodeScan", "callApiMethod called");

        // Check if context is null
        if (context == null) {
            Log.e("QrCodeScan", "Context is null, cannot make API request.");
            return;
        }

        RequestQueue requestQueue = ApiRequest.queue(context);



        // Sends a form POST; the reply must be a JSON object with "status" and "message",
        // otherwise the JSONException branch shows a generic toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.QR_REQUEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Handle the API response here
                        Log.d("QrCodeScan", "API Response: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");

                            // Both branches do the same thing: open the main activity if the
                            // fragment is still added, and toast the server's message; the status
                            // only decides which branch runs.
                            if ("1".equals(status)) {



                                // open main activity, unless the user has left this screen
                                if (isAdded()) {
                                    Intent intent = new Intent(getContext(), MainActivity.class);
                                    startActivity(intent);
                                }


                                // The toast uses the context stored in onAttach, not getContext(),
                                // so it still appears after the fragment has left the screen.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                            } else {


                                // open main activity, unless the user has left this screen
                                if (isAdded()) {
                                    Intent intent = new Intent(getContext(), MainActivity.class);
                                    startActivity(intent);
                                }



                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("QrCodeScan", "Error while parsing JSON response: " + e.getMessage());
                            showToast("An error occurred while processing the response.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle the API request error here
                        Log.e("QrCodeScan", "API Request Error: " + error.getMessage());
                        // Every Volley failure, including timeouts and error HTTP statuses, gets
                        // this same message; the details go only to the log.
                        showToast("Check your internet connection and try again");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", uid);
                Log.d("QrCodeScan", "userid: " + uid);
                params.put("qr_code_id", barcode);
                Log.d("QrCodeScan", "qr_code_id: " + barcode);
                params.put("amount", amount);
                Log.d("QrCodeScan", "amount: " + amount);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Once the fragment is detached, the message is only logged and never shown.
     */
    private void showToast(String message) {
        Log.d("QrCodeScan", "showToast: " + message);
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forces the host activity into portrait orientation after the dialog is answered.
     */
    private void releaseScannerCamera() {
        // Lock the activity back to portrait orientation
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The request runs asynchronously, so the orientation is reset right away, before the server
     * has replied.
     */
    @Override
    public void onConfirmation() {
        // Confirmed in the dialog: submit the scanned code
        callApiMethod(amount, barcode);
        releaseScannerCamera();
    }

    @Override
    public void onCancel() {
        releaseScannerCamera();
    }
}
