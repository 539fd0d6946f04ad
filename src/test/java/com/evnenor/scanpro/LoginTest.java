/*
 * Tests the login screen against Backend. A right mobile and password store the user's id in the
 * "Qr Code Scanner" preferences and open MainActivity on the dashboard, where each menu item must
 * swap in its fragment and toolbar title. A wrong password must leave the user on Login with
 * Backend's message as a toast. An empty password must be stopped on the form before anything is
 * sent.
 */
package com.evnenor.scanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.evnenor.scanpro.fragment.Dashboard;
import com.evnenor.scanpro.fragment.ProfileFragment;
import com.evnenor.scanpro.fragment.QrCodeScan;
import com.evnenor.scanpro.fragment.ScanById;
import com.evnenor.scanpro.fragment.Transactions;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class LoginTest extends AppTest {

    @Test
    public void loginOpensDashboardAndEachItemItsFragment() throws Exception {
        String mobile = registerUser("3");
        MainActivity main = logIn(mobile, "1234");

        Context context = main.getApplicationContext();
        // The saved id must equal the id Backend gave the user at registration, which its login
        // reply returns inside "data".
        assertEquals(Backend.user(mobile).get("id"),
                context.getSharedPreferences("Qr Code Scanner", Context.MODE_PRIVATE).getString("user_id", null));
        assertEquals(Dashboard.class, main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getClass());

        // Each row holds the menu item id, the fragment class it must show and the toolbar title.
        // Home comes last, so the loop also checks going back to Dashboard after the other items.
        Object[][] items = {{R.id.action_scan, QrCodeScan.class, "Scan QR Code"}, {R.id.h_idscan, ScanById.class, "Scan by ID"},
                {R.id.action_transactions, Transactions.class, "Transactions"}, {R.id.action_profile, ProfileFragment.class, "Profile"},
                {R.id.action_home, Dashboard.class, "Home"}};
        for (Object[] item : items) {
            assertEquals(item[1], select(main, (Integer) item[0]).getClass());
            assertEquals(item[2], text(main, R.id.toolbarTittle));
        }
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheMessage() throws Exception {
        String mobile = registerUser("2");
        Activity login = launch();
        type(login, R.id.pmob, mobile);
        type(login, R.id.ppassword, "9999");
        login.findViewById(R.id.loginbtn).performClick();
        // This is Backend's message for a login that matches no user, so waitFor polls until the
        // reply has been shown.
        waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No activity was started, so the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldGetsAnErrorAndNothingIsSent() throws Exception {
        Activity login = launch();
        type(login, R.id.pmob, "9000000001");
        login.findViewById(R.id.loginbtn).performClick();
        // The field error is set by the click itself, before any request could leave.
        assertEquals("Enter password", ((android.widget.EditText) login.findViewById(R.id.ppassword)).getError().toString());
        // The sleep and idle give a request, had one been sent, time to come back. A null latest
        // toast then shows that none was sent.
        Thread.sleep(300);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
