/*
 * Tests what the profile screen opens after logging in. Reset password refuses a mismatched
 * confirmation on the form, while a matching one is stored in Backend and then works for logIn.
 * Need help and terms show the contact and text that Backend reads from its settings and terms
 * files. Logout, answered yes, empties the "Qr Code Scanner" preferences and opens Login.
 */
package com.evnenor.scanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ProfileTest extends AppTest {

    @Test
    public void matchingNewPasswordIsStoredAndLogsIn() throws Exception {
        String mobile = registerUser("3");
        MainActivity main = logIn(mobile, "1234");
        select(main, R.id.action_profile);
        assertEquals("Profile", text(main, R.id.toolbarTittle));

        main.findViewById(R.id.resetPassword).performClick();
        Activity reset = next(main);
        type(reset, R.id.newpassword, "5678");
        type(reset, R.id.confirmpassword, "5679");
        reset.findViewById(R.id.resetbtn).performClick();
        // The mismatch is caught on the form. After time for any request, Backend still holds the
        // old password, so nothing was sent.
        assertEquals("Passwords do not match", ((EditText) reset.findViewById(R.id.confirmpassword)).getError().toString());
        Thread.sleep(300);
        idle();
        assertEquals("1234", Backend.user(mobile).get("password"));

        type(reset, R.id.confirmpassword, "5678");
        reset.findViewById(R.id.resetbtn).performClick();
        // The reset screen is waited on until it finishes, so the reply has arrived before the
        // toast is checked.
        waitFor(reset::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // A successful login with the new password shows that Backend stored it.
        logIn(mobile, "5678");
    }

    @Test
    public void needHelpAndTermsShowTheStandInsTexts() throws Exception {
        MainActivity main = logIn(registerUser("2"), "1234");
        select(main, R.id.action_profile);

        main.findViewById(R.id.contact).performClick();
        Activity help = next(main);
        // These values come from Backend's support_setting reply, which reads settings.properties,
        // so the screen fills in only after that reply.
        waitFor(() -> "support@scanpro.example".equals(text(help, R.id.email)));
        assertEquals("9876543210", text(help, R.id.phoneNumber));

        main.findViewById(R.id.termsConditions).performClick();
        Activity terms = next(main);
        waitFor(() -> text(terms, R.id.tndctxt).startsWith("Rewards are credited once for each genuine product QR code."));
    }

    @Test
    public void logoutAnsweredYesClearsTheUserAndOpensLogin() throws Exception {
        MainActivity main = logIn(registerUser("3"), "1234");
        select(main, R.id.action_profile);

        main.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        // Logout must clear every entry in the preferences, not only the user id.
        assertTrue(main.getSharedPreferences("Qr Code Scanner", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(Login.class, next(main).getClass());
    }
}
