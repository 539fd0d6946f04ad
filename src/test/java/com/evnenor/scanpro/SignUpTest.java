/*
 * Tests the sign-up form opened from the launcher's sign-up link. fill chooses a user type, types
 * the common fields, sets a birth date a given number of years back through the date picker and
 * picks an ID-proof image. Each test then adds its type's fields and submits, and checks what
 * Backend stored, the field error or toast that stops a bad form, or the input types set by the
 * password eye. The counter mobiles gives each test that registers its own number, because Backend
 * refuses a mobile number that is already registered.
 */
package com.evnenor.scanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

public class SignUpTest extends AppTest {
    /**
     * The counter is static, so it keeps counting across test instances: the first call gives
     * 8123450011, the next gives 8123450012.
     */
    private static int mobiles;

    @Test
    public void contractorIsRegisteredWithRoleFieldsAndIdProof() throws Exception {
        String mobile = "81234500" + (10 + ++mobiles);
        Activity signUp = fill(0, mobile, 30);
        type(signUp, R.id.dealerName, "Shree Hardware");
        type(signUp, R.id.labourNumber, "12");
        type(signUp, R.id.monthlyCompensastion, "15000");
        signUp.findViewById(R.id.signupbtn).performClick();
        waitFor(signUp::isFinishing);
        assertEquals(VerificationRequest.class, next(signUp).getClass());

        Map<String, String> user = Backend.user(mobile);
        // Type position 0 is stored with role_id "2", together with the three fields Backend
        // requires for that role.
        assertEquals("2", user.get("role_id"));
        assertEquals("Shree Hardware", user.get("dealer_name"));
        assertEquals("12", user.get("no_of_labours"));
        assertEquals("15000", user.get("monthly_compensation"));
        assertEquals("Ravi Kumar", user.get("name"));
        // The stored birth date equals the text shown in the birthday field, so the app sends it
        // as shown.
        assertEquals(text(signUp, R.id.birthday), user.get("birth_date"));
        // Backend keeps an uploaded file as its name and size, for example "12.png (4821 bytes)",
        // so this checks that an image file arrived.
        assertTrue(user.get("Id_proof"), user.get("Id_proof").matches("\\d+\\.png \\(\\d+ bytes\\)"));
        // Neither the account number nor the UPI id typed in fill may appear in any log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("123456789012") || log.msg.contains("ravi@okbank")));
    }

    @Test
    public void carpenterIsRegisteredWithContractorName() throws Exception {
        String mobile = "81234500" + (10 + ++mobiles);
        Activity signUp = fill(1, mobile, 20);
        type(signUp, R.id.contractorName, "Anil Contractors");
        type(signUp, R.id.emailid, "ravi.kumar@yahoo.com");
        // The form accepts only gmail addresses, so this address is refused with a field error and
        // no user is stored.
        assertEquals("Enter valid gmail address", errorAfterSubmit(signUp, R.id.emailid));
        Thread.sleep(300);
        idle();
        assertNull(Backend.user(mobile));
        type(signUp, R.id.emailid, "ravi.kumar@gmail.com");
        signUp.findViewById(R.id.signupbtn).performClick();
        waitFor(signUp::isFinishing);

        Map<String, String> user = Backend.user(mobile);
        assertEquals("3", user.get("role_id"));
        assertEquals("Anil Contractors", user.get("contractor_name"));
        // Backend stores the form as sent, so a missing dealer_name shows that the app sent no
        // fields of the other role.
        assertNull(user.get("dealer_name"));
    }

    @Test
    public void eyeShowsThePasswordAsTextAndHidesItAgain() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.signupredirect).performClick();
        Activity signUp = next(login);
        EditText password = signUp.findViewById(R.id.password);
        signUp.findViewById(R.id.supasswrd).performClick();
        // Each tap on the eye switches the field between visible password text and hidden
        // password.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        signUp.findViewById(R.id.supasswrd).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void registeredMobileEndsInTheStandInsMessage() throws Exception {
        // The number from registerUser is already in Backend, so it is refused with Backend's
        // message and the form stays open.
        Activity signUp = fill(1, registerUser("3"), 20);
        type(signUp, R.id.contractorName, "Anil Contractors");
        signUp.findViewById(R.id.signupbtn).performClick();
        waitFor(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void refusedFormsSendNothing() throws Exception {
        String mobile = "81234500" + (10 + ++mobiles);
        Activity signUp = fill(1, mobile, 15);
        type(signUp, R.id.contractorName, "Anil Contractors");
        // This ten-digit number is refused by the form's own check, before any request is made.
        type(signUp, R.id.mobileNumber, "5123456789");
        assertEquals("Enter a valid mobile number", errorAfterSubmit(signUp, R.id.mobileNumber));
        type(signUp, R.id.mobileNumber, mobile);
        type(signUp, R.id.confirmpassword, "4321");
        assertEquals("Passwords do not match", errorAfterSubmit(signUp, R.id.confirmpassword));
        type(signUp, R.id.confirmpassword, "1234");
        signUp.findViewById(R.id.signupbtn).performClick();
        // A birth date 15 years back is under 16, so once the other fields pass, the age check
        // stops the form with a toast.
        assertEquals("You must be at least 16 years old.", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        idle();
        assertNull(Backend.user(mobile));
    }

    /**
     * Submits the form and returns the error now shown on the given field. The field must have an
     * error, or toString on the null error throws.
     */
    private static String errorAfterSubmit(Activity signUp, int fieldId) {
        signUp.findViewById(R.id.signupbtn).performClick();
        return ((EditText) signUp.findViewById(fieldId)).getError().toString();
    }

    /** Opens SignUp from the launcher and fills the common fields for the user type at this position. */
    private Activity fill(int typePosition, String mobile, int yearsOld) throws Exception {
        Activity login = launch();
        login.findViewById(R.id.signupredirect).performClick();
        Activity signUp = next(login);
        // Choosing a type clears the form, so it comes first.
        ((Spinner) signUp.findViewById(R.id.type)).setSelection(typePosition);
        idle();
        type(signUp, R.id.name, "Ravi Kumar");
        type(signUp, R.id.emailid, "ravi.kumar@gmail.com");
        type(signUp, R.id.mobileNumber, mobile);
        type(signUp, R.id.presentAddress, "12 MG Road, Pune");
        type(signUp, R.id.permanentAddress, "4 Station Road, Nashik");
        type(signUp, R.id.upiId, "ravi@okbank");
        type(signUp, R.id.accountNumber, "123456789012");
        type(signUp, R.id.ifsc, "SBIN0001234");
        type(signUp, R.id.password, "1234");
        type(signUp, R.id.confirmpassword, "1234");

        signUp.findViewById(R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens at the app's today: go back from there.
        DatePicker today = picker.getDatePicker();
        // The month and day are kept, so the birth date is exactly yearsOld years before the date
        // the picker opened at.
        picker.updateDate(today.getYear() - yearsOld, today.getMonth(), today.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        signUp.findViewById(R.id.adpic).performClick();
        Bitmap idProof = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        idProof.eraseColor(0xFF3366CC);
        pickImage(signUp, idProof);
        // The attachment label reads "File Selected" once the picked image is accepted.
        assertEquals("File Selected", text(signUp, R.id.filead));
        return signUp;
    }
}
