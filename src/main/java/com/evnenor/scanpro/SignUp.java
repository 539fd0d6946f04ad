/*
 * Registers a new user of one of two kinds, chosen in a spinner, and uploads an ID proof picture
 * with the form. Picking a kind shows the fields for it, sets role_id and clears the whole form.
 * The signup button checks the fields in a fixed order and marks the first failures. Only when
 * every check passes does signUpWithImage send a multipart POST holding the text fields and the
 * picture as a PNG. A status of "1" in the JSON reply opens VerificationRequest and ends this
 * screen; any other reply shows its message.
 */
package com.evnenor.scanpro;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;
import com.evnenor.scanpro.Helper.SharedPreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity {
    /**
     * Its positions line up one to one with userTypes, because the adapter is built from that
     * array, so a position reads the matching entry straight from it.
     */
    Spinner type;
    EditText emailid, password, confirmpassword,mobileNumber;
    ImageView image;
    Button signupbtn, adpic;
    ImageButton supasswrd, suconfirmpasswrd;
    TextView filead;
    /**
     * Hold the date last chosen in the picker, with month zero-based as DatePicker gives it; the
     * picker itself always opens on today.
     */
    int year,month,day;
    TextView loginlink;
    AutoCompleteTextView batchname;
    /**
     * Marks the gallery pick so onActivityResult can tell its result from the Login result that
     * onBackPressed asks for with code 1.
     */
    private static final int GALLERY_REQUEST_CODE = 123;
    private Bitmap selectedImageBitmap;
    /**
     * "2" for Contractor and "3" for Carpenter/Mistri, set by the spinner listener; getParams uses
     * it to choose which extra fields go into the request.
     */
    String role_id;
    EditText name, permanentAddress, presentAddress, upiId, accountNumber, ifsc, dealerName, labourNumber, monthlyCompensastion, birthday, contractorName;
    LinearLayout dealerNameLayout,labourNumberLayout,monthlyCompensastionLayout,contractorNameLayout;
    /**
     * Kept in a field so signUpWithImage can see whether a request is already running and the
     * response callbacks can close it.
     */
    ProgressDialog progressDialog;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * The order matters: the spinner position indexes this array in both the selection listener
     * and the signup check.
     */
    String[] userTypes = {
            "Contractor",
            "Carpenter/Mistri"
    };

    private SharedPreferenceManager sharedPrefMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The full-screen flag is set on the window before the layout is inflated.
        setContentView(R.layout.signup);
        // setStatusBarColor and the bar flags are only applied from Android O upward; older
        // versions keep just the full-screen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Get the current window
            Window window = getWindow();

            // Draw the system bar background and drop translucent status
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Set the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.statusbar));
        }

        sharedPrefMgr = new SharedPreferenceManager(SignUp.this);

        name = findViewById(R.id.name);
        emailid = findViewById(R.id.emailid);
        mobileNumber = findViewById(R.id.mobileNumber);
        birthday = findViewById(R.id.birthday);
        // With no input type and no focus the keyboard never opens, so the date can only come from
        // the picker that the click listener below shows.
        birthday.setInputType(InputType.TYPE_NULL);
        birthday.setFocusable(false);
        presentAddress = findViewById(R.id.presentAddress);
        permanentAddress = findViewById(R.id.permanentAddress);
        upiId = findViewById(R.id.upiId);
        accountNumber = findViewById(R.id.accountNumber);
        ifsc = findViewById(R.id.ifsc);
        dealerName = findViewById(R.id.dealerName);
        contractorName = findViewById(R.id.contractorName);
        labourNumber = findViewById(R.id.labourNumber);
        monthlyCompensastion = findViewById(R.id.monthlyCompensastion);
        password = findViewById(R.id.password);
        confirmpassword = findViewById(R.id.confirmpassword);
        supasswrd = findViewById(R.id.supasswrd);
        suconfirmpasswrd = findViewById(R.id.suconfirmpasswrd);
        loginlink = findViewById(R.id.loginlink);
        image = findViewById(R.id.image);

        dealerNameLayout = findViewById(R.id.dealerNameLayout);
        labourNumberLayout = findViewById(R.id.labourNumberLayout);
        monthlyCompensastionLayout = findViewById(R.id.monthlyCompensastionLayout);
        contractorNameLayout = findViewById(R.id.contractorNameLayout);

        type = findViewById(R.id.type);
        filead = findViewById(R.id.filead);

        // Spinner adapter for the user types
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, userTypes);
        // Closed items use one built-in layout and the open list uses the other.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        type.setAdapter(adapter);

        // A change of kind swaps the visible fields and wipes every entry and the picked image, so
        // nothing typed for one kind is carried over to the other.
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String selectedType = userTypes[position];

                if ("Contractor".equals(selectedType)) {
                    // Contractors see dealer, labour count and compensation; the contractor name
                    // row is hidden.
                    dealerNameLayout.setVisibility(View.VISIBLE);
                    labourNumberLayout.setVisibility(View.VISIBLE);
                    monthlyCompensastionLayout.setVisibility(View.VISIBLE);
                    contractorNameLayout.setVisibility(View.GONE);

                    // This value decides which role-specific fields getParams adds to the request.
                    role_id = "2";
                    // Clear text from various fields
                    name.setText("");
                    emailid.setText("");
                    mobileNumber.setText("");
                    birthday.setText("");
                    presentAddress.setText("");
                    permanentAddress.setText("");
                    upiId.setText("");
                    accountNumber.setText("");
                    ifsc.setText("");
                    dealerName.setText("");
                    contractorName.setText("");
                    labourNumber.setText("");
                    monthlyCompensastion.setText("");
                    password.setText("");
                    confirmpassword.setText("");
                    // Removing the drawable matters because the submit check reads the ImageView,
                    // not selectedImageBitmap, so the ID proof must be picked again.
                    image.setImageDrawable(null);

                } else if ("Carpenter/Mistri".equals(selectedType)) {
                    // Carpenters see only the contractor name row of the four role rows.
                    contractorNameLayout.setVisibility(View.VISIBLE);
                    dealerNameLayout.setVisibility(View.GONE);
                    labourNumberLayout.setVisibility(View.GONE);
                    monthlyCompensastionLayout.setVisibility(View.GONE);

                    // With "3", getParams adds contractor_name in place of the three contractor
                    // fields.
                    role_id = "3";
                    // Clear text from various fields
                    name.setText("");
                    emailid.setText("");
                    mobileNumber.setText("");
                    birthday.setText("");
                    presentAddress.setText("");
                    permanentAddress.setText("");
                    upiId.setText("");
                    accountNumber.setText("");
                    ifsc.setText("");
                    dealerName.setText("");
                    contractorName.setText("");
                    labourNumber.setText("");
                    monthlyCompensastion.setText("");
                    password.setText("");
                    confirmpassword.setText("");
                    image.setImageDrawable(null);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Do nothing.
            }
        });
        adpic = findViewById(R.id.adpic);
        adpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image comes back through onActivityResult with GALLERY_REQUEST_CODE.
                openGallery();
            }
        });

        signupbtn = findViewById(R.id.signupbtn);
        signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click animation only plays; the checks below run at once and do not wait for
                // it.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ax_button_click_animation);
                v.startAnimation(animation);

                String email = emailid.getText().toString();
                String mobile = mobileNumber.getText().toString();
                String passwordValue = password.getText().toString();
                String confirmPasswordValue = confirmpassword.getText().toString();

                // Getting selected type from spinner
                String selectedType = userTypes[type.getSelectedItemPosition()];

                // Marks from an earlier tap are cleared, so that only this tap's checks hold the form back.
                EditText[] checkedFields = {emailid, name, presentAddress, permanentAddress, dealerName, labourNumber,
                        monthlyCompensastion, contractorName, upiId, accountNumber, ifsc};
                // The list leaves out mobileNumber, password, confirmpassword and birthday, so
                // their marks are not cleared here and are not counted when marked is computed
                // below.
                for (EditText field : checkedFields) {
                    field.setError(null);
                }

                //Email regular expressions
                if (email.isEmpty()) {
                    // With an empty email no other field is checked and nothing is sent.
                    emailid.setError("Enter valid emailid");
                } else {
                    String emailRegex = "^[A-Za-z0-9+_.-]+@gmail\\.com$";
                    Pattern pattern = Pattern.compile(emailRegex);
                    Matcher matcher = pattern.matcher(email);

                    // Getting entered UPI ID
                    String upiIdValue = upiId.getText().toString();

                    // UPI ID regex
                    String upiRegex = "^\\w+@\\w+$";

                    Pattern upiPattern = Pattern.compile(upiRegex);
                    Matcher upiMatcher = upiPattern.matcher(upiIdValue);

                    // Account Number regular expressions
                    String accountNumberValue = accountNumber.getText().toString();
                    // Accepts 9 to 18 digits and nothing else: "123456789" passes, "12345678" and
                    // "12345 6789" fail.
                    String accountNumberRegex = "^\\d{9,18}$";
                    Pattern accountNumberPattern = Pattern.compile(accountNumberRegex);
                    Matcher accountNumberMatcher = accountNumberPattern.matcher(accountNumberValue);

                    // IFSC code
                    String ifscCodeValue = ifsc.getText().toString();

                    // Name and the two addresses are checked only once the email matches, and only
                    // the first empty one of the three is marked on each tap.
                    if (!matcher.matches()) {
                        emailid.setError("Enter valid gmail address");
                    } else {
                        if (name.getText().toString().isEmpty()) {
                            name.setError("Enter name");
                        } else if (presentAddress.getText().toString().isEmpty()) {
                            presentAddress.setError("Enter present address");
                        } else if (permanentAddress.getText().toString().isEmpty()) {
                            permanentAddress.setError("Enter permanent address");
                        }
                    }


                    // Each role field is checked on its own, so all empty ones are marked
                    // together; fields of the hidden role are not checked.
                    if ("Contractor".equals(selectedType)) {
                        if (dealerName.getText().toString().isEmpty()) {
                            dealerName.setError("Enter dealer name");
                        }
                        if (labourNumber.getText().toString().isEmpty()) {
                            labourNumber.setError("Enter number of labours");
                        }
                        if (monthlyCompensastion.getText().toString().isEmpty()) {
                            monthlyCompensastion.setError("Enter compensation");
                        }
                    } else if ("Carpenter/Mistri".equals(selectedType)) {
                        if (contractorName.getText().toString().isEmpty()) {
                            contractorName.setError("Enter contractor name");
                        }
                    }

                    // birthday is not in checkedFields, so this mark alone does not stop the
                    // submit chain; the chain below checks the birthdate again.
                    if (birthday.getText().toString().isEmpty()) {
                        birthday.setError("Enter birthdate");
                    }
                    // An empty UPI ID and a badly formed one get different messages; the pattern
                    // is only tried on a non-empty value.
                    if (upiIdValue.isEmpty()) {
                        upiId.setError("Enter UPI ID");
                    } else if (!upiMatcher.matches()) {
                        upiId.setError("Enter a valid UPI ID");
                    }
                    if (accountNumberValue.isEmpty()) {
                        accountNumber.setError("Enter account number");
                    } else if (!accountNumberMatcher.matches()) {
                        accountNumber.setError("Enter a valid account number");
                    }
                    // IFSC is only checked for being non-empty; no pattern is applied.
                    if (ifscCodeValue.isEmpty()) {
                        ifsc.setError("Enter IFSC code");
                    }
                    // True when any listed field has a mark after the checks above, e.g. an empty
                    // dealer name for a Contractor keeps the request from being sent.
                    boolean marked = false;
                    for (EditText field : checkedFields) {
                        marked |= field.getError() != null;
                    }
                    // Mobile, password and confirmation are checked in turn, and only the first
                    // failure gets a mark; a later step runs only when every earlier one passes.
                    if (mobile.isEmpty()) {
                        mobileNumber.setError("Enter valid mobile number");
                    } else if (!Pattern.matches("^[6-9]\\d{9}$", mobile)) {
                        mobileNumber.setError("Enter a valid mobile number");
                    } else if (passwordValue.isEmpty() || passwordValue.length() < 4) {
                        password.setError("Enter at least 4 digits");
                    } else if (confirmPasswordValue.isEmpty() || !confirmPasswordValue.equals(passwordValue)) {
                        confirmpassword.setError("Passwords do not match");
                    } else if (!marked) {
                        // The image upload only starts once no field above is marked and this whole
                        // chain passes: mobile, password, confirmation, birthdate, age, then image.
                        if (birthday.getText().toString().isEmpty()) {
                            birthday.setError("Enter birthdate");
                        } else if (!isBirthdateValid(birthday.getText().toString())) {
                            // The age failure is shown as a toast, because the birthday field
                            // cannot take focus to show a mark.
                            Toast.makeText(SignUp.this, "You must be at least 16 years old.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The ImageView is checked rather than selectedImageBitmap, since a
                            // change of kind clears only the view.
                            if (image.getDrawable() == null) {
                                Toast.makeText(SignUp.this, "Select id proof image", Toast.LENGTH_SHORT).show();
                            } else {
                                // setImageBitmap in onActivityResult is how the picture gets here,
                                // and that is why the drawable is read as a BitmapDrawable.
                                Bitmap selectedImage = ((BitmapDrawable) image.getDrawable()).getBitmap();
                                signUpWithImage(selectedImage);
                            }
                        }
                    }
                }
            }

            private boolean isValidPassword(String password) {
                String regex = "^(?=.*[A-Z])(?=.*[0-9])(?=.*[@#$%^&+=]).*$";
                return password.matches(regex);
            }
        });

        // Opens Login on top of this screen without finishing it.
        loginlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SignUp.this,Login.class);
                startActivity(i);
            }
        });
        // Both eye buttons share the static helper below, each with its own field.
        supasswrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle password visibility
                togglePasswordVisibility(password, supasswrd);
            }
        });
        suconfirmpasswrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle password visibility
                togglePasswordVisibility(confirmpassword, suconfirmpasswrd);
            }
        });
        // Needed because the field cannot take focus; a tap is the only way to open the picker.
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the DatePickerDialog when the birthday field is clicked
                showDatePickerDialog(v);
            }
        });
        // Builds day/month/year with the zero-based month raised by one, e.g. day 5, month 2, year
        // 2000 gives "05/03/2000", the form isBirthdateValid parses.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // Handle the date picked by the user
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;

                // Format the date string
                String selectedDate = String.format("%02d/%02d/%04d", day, month + 1, year);

                // Display the selected date in the EditText field
                birthday.setText(selectedDate);
            }
        };
    }

    /**
     * ACTION_PICK limited to image types lets the user choose from a gallery app; the result
     * returns through onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * Returns true only when the parsed date lies strictly before this moment moved back 16 years,
     * and false on text that does not parse.
     */
    private boolean isBirthdateValid(String birthdate) {
        // Parse birthdate and check if the user is at least 16 years old
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date birthDate = sdf.parse(birthdate);
            Calendar dob = Calendar.getInstance();
            dob.setTime(birthDate);
            Calendar now = Calendar.getInstance();
            // The birth date parses to midnight while now keeps its time of day, so someone who
            // turns 16 today counts as old enough.
            now.add(Calendar.YEAR, -16); // Subtract 16 years from the current date

            return now.after(dob);
        } catch (ParseException e) {
            // An unparseable date gives false, so the user sees the age toast rather than a crash.
            e.printStackTrace();
            return false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other code or result, including a cancelled pick or the Login result from
        // onBackPressed, falls to the else branch and shows "File Not Selected".
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The content Uri of the picked image is loaded into a full-size bitmap through the
            // content resolver.
            Uri selectedImageUri = data.getData();
            try {
                // Convert Uri to Bitmap
                selectedImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                // Display the selected image in ImageView
                image.setImageBitmap(selectedImageBitmap);
                // Tells the user that a picture is now held; the submit check looks at the
                // ImageView itself.
                filead.setText("File Selected");
            } catch (IOException e) {
                e.printStackTrace();
                // On a read failure the ImageView keeps whatever it showed before, so an earlier
                // picture stays in use.
                Toast.makeText(this, "Error while processing the selected image.", Toast.LENGTH_SHORT).show();
            }
        } else {
            filead.setText("File Not Selected");
        }
    }
    /**
     * Opens on today's date each time; it does not start from a date picked before, and the choice
     * goes to dateSetListener.
     */
    public void showDatePickerDialog(View view) {
        final Calendar calendar = Calendar.getInstance();
        // These locals hide the fields of the same names, so the fields are left untouched here.
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create and show the DatePicker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                dateSetListener,
                year,
                month,
                day
        );
        datePickerDialog.show();
    }
    /**
     * Only an exact TEXT|PASSWORD type switches to visible text; any other type, including the
     * visible one, goes back to hidden. Both branches set the same icon.
     */
    static void togglePasswordVisibility(EditText editText, ImageButton toggleButton) {
        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            toggleButton.setImageResource(R.drawable.h_ic_eye);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            toggleButton.setImageResource(R.drawable.h_ic_eye);
        }

        // Move cursor to end of text
        editText.setSelection(editText.getText().length());
    }
    /**
     * Sends the form and the picture as one multipart POST to Urls.REGISTRATION through the shared
     * ApiRequest queue, and the callbacks handle the reply on the main thread.
     */
    private void signUpWithImage(Bitmap selectedImage) {
        // A tap while the request runs sends nothing more
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Show a progress dialog while the request is being processed; it stays until the answer
        progressDialog = new ProgressDialog(this);
        // Not cancellable, so the back key cannot hide it and allow a second submit; every reply
        // path below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Saving Details");
        progressDialog.show();

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                Urls.REGISTRATION,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Log.d("signUpWithImage", "Response Code: " + response.statusCode);
                        try {
                            // The body is decoded with the charset named in the response headers;
                            // the JSON must hold both "status" and "message", or getString throws
                            // and the catch below runs.
                            String responseData = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            Log.d("signUpWithImage", "Response Data: " + responseData);
                            JSONObject jsonObject = new JSONObject(responseData);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");

                            // Only "1" counts as success; this screen is finished so back does not
                            // return to a filled form.
                            if (status.equals("1")) {
                            progressDialog.dismiss();
                                Intent intent = new Intent(SignUp.this, VerificationRequest.class);
                                startActivity(intent);
                                finish();
                            } else {
                            progressDialog.dismiss();
                                // The server's own message is shown, and the form keeps its
                                // contents for another try.
                                Toast.makeText(SignUp.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (UnsupportedEncodingException | JSONException e) {
                            // A failed parse or a missing key still closes the dialog, so the
                            // button works again.
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(SignUp.this, "An error occurred while processing the response.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and error status codes end up here; the dialog closes
                        // so the user can retry.
                        progressDialog.dismiss();
                        Toast.makeText(SignUp.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("signUpWithImage", "Volley Error: " + error.toString());
                    }
                }) {
            // Volley builds the text parts of the multipart body from this map; the keys are the
            // names the registration endpoint receives.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();

                // Adding debug logs to identify null values
                Log.d("MyApp", "Putting 'name'");
                hashMap.put("name", name.getText().toString());

                Log.d("MyApp", "Putting 'email'");
                hashMap.put("email", emailid.getText().toString());

                // The values go into the body but are kept out of the log lines.
                Log.d("MyApp", "Putting 'password'");
                hashMap.put("password", password.getText().toString());

                Log.d("MyApp", "Putting 'mobile_no'");
                hashMap.put("mobile_no", mobileNumber.getText().toString());

                Log.d("MyApp", "Putting 'birth_date'");
                hashMap.put("birth_date", birthday.getText().toString());

                Log.d("MyApp", "Putting 'present_address'");
                hashMap.put("present_address", presentAddress.getText().toString());

                Log.d("MyApp", "Putting 'permanent_address'");
                hashMap.put("permanent_address", permanentAddress.getText().toString());

                Log.d("MyApp", "Putting 'upi_id'");
                hashMap.put("upi_id", upiId.getText().toString());

                Log.d("MyApp", "Putting 'ifsc_code'");
                hashMap.put("ifsc_code", ifsc.getText().toString());

                Log.d("MyApp", "Putting 'account_no'");
                hashMap.put("account_no", accountNumber.getText().toString());

                Log.d("MyApp", "Putting 'role_id': " + role_id);
                hashMap.put("role_id", role_id);

                // Contractors add dealer name, labour count and monthly compensation; carpenters
                // add only contractor_name.
                if (role_id.equals("2")) {
                    Log.d("MyApp", "Putting 'dealer_name'");
                    hashMap.put("dealer_name", dealerName.getText().toString());

                    Log.d("MyApp", "Putting 'no_of_labours'");
                    hashMap.put("no_of_labours", labourNumber.getText().toString());

                    Log.d("MyApp", "Putting 'monthly_compensation'");
                    hashMap.put("monthly_compensation", monthlyCompensastion.getText().toString());

                } else if (role_id.equals("3")) {
                    Log.d("MyApp", "Putting 'contractor_name'");
                    hashMap.put("contractor_name", contractorName.getText().toString());
                }

                // Printing hashMap keys for debugging
                Log.d("hashMap", hashMap.keySet().toString());

                return hashMap;
            }

            // Gives the file parts, read when the body is built after the request is queued.
            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The current time in milliseconds becomes the file name, so each upload gets a
                // name such as "<millis>.png".
                long imagename = System.currentTimeMillis();

                // The picture goes under the part name "Id_proof"; with a null bitmap no file part
                // is sent.
                if (selectedImage != null) {
                    params.put("Id_proof", new DataPart(imagename + ".png", getFileDataFromBitmap(selectedImage)));
                    Log.d("signUpWithImage", "Image uploaded: " + imagename + ".png");
                }

                return params;
            }
        };

        // Add the request to the RequestQueue and execute
        ApiRequest.queue(this).add(volleyMultipartRequest);
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect, and the whole picture is held in
     * memory as the upload bytes.
     */
    private byte[] getFileDataFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    // Intent back to Login Page
    @Override
    public void onBackPressed() {
        // Back opens Login, with request code 1, and skips the default call, so this screen stays
        // on the stack under it.
        Intent back = new Intent(SignUp.this, Login.class);
        startActivityForResult(back, 1);
    }

}
