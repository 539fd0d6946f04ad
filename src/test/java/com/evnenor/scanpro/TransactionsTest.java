/*
 * Tests the transactions screen. With no withdrawals it shows the empty-list image. Withdrawal
 * requests are checked against the wallet, then listed and opened for their details. A list
 * request that fails after the user has moved on must not be shown. The wallet is funded by QR
 * codes credited in Backend, here by posting storeqr directly, and withdraw sends each request
 * from the screen's button.
 */
package com.evnenor.scanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evnenor.scanpro.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class TransactionsTest extends AppTest {

    @Test
    public void noWithdrawalsShowsTheEmptyListImage() throws Exception {
        MainActivity main = logIn(registerUser("3"), "1234");
        select(main, R.id.action_transactions);
        waitFor(() -> main.findViewById(R.id.nodatafndimg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.recyclerv).getVisibility());
    }

    @Test
    public void requestsWithinTheWalletAreListedAndOpenTheirDetails() throws Exception {
        String mobile = registerUser("2");
        // Posting storeqr straight to Backend credits QR1004 without the scan screens, and "1" is
        // Backend's success status. The checks below need QR1004's amount to cover 100 plus 150
        // but leave less than 51.
        assertEquals("1", post("storeqr", mobile, "qr_code_id", "QR1004"));
        MainActivity main = logIn(mobile, "1234");
        select(main, R.id.action_transactions);

        Activity empty = withdraw(main, "");
        // An empty amount is refused on the form with a field error.
        assertEquals("Enter amount", ((EditText) empty.findViewById(R.id.amt)).getError().toString());
        waitFor(withdraw(main, "100")::isFinishing);
        assertEquals("Withdrawal request sent", ShadowToast.getTextOfLatestToast());
        waitFor(withdraw(main, "150")::isFinishing);
        // After 100 and 150 have been taken, less than 51 is left, so Backend refuses this request
        // and the screen stays open.
        Activity above = withdraw(main, "51");
        waitFor(() -> "Insufficient balance in your wallet".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(above.isFinishing());

        // Leaving and returning reloads the list so that it holds both requests.
        select(main, R.id.action_home);
        select(main, R.id.action_transactions);
        RecyclerView list = main.findViewById(R.id.recyclerv);
        waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("100", text(first, R.id.amount));
        assertEquals("150", text(second, R.id.amount));
        // Backend numbers each withdrawal one more than the number of withdrawals so far, so the
        // 100 request has the lower id.
        assertTrue(Integer.parseInt(text(first, R.id.srno)) < Integer.parseInt(text(second, R.id.srno)));

        second.findViewById(R.id.arrow).performClick();
        Activity details = next(main);
        // Backend gives the date as yyyy-MM-dd and the status "Pending", and the details screen
        // fills them in after its reply.
        waitFor(() -> text(details, R.id.tdate).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(text(second, R.id.srno), text(details, R.id.transid));
        assertEquals("150", text(details, R.id.tdprice));
        assertEquals("Pending", text(details, R.id.status));
    }

    @Test
    public void failedListAfterTheUserLeftIsNotShown() throws Exception {
        MainActivity main = logIn(registerUser("3"), "1234");
        // Waiting until the target has text lets the dashboard's own request finish before the
        // lock is taken.
        waitFor(() -> !text(main, R.id.target).isEmpty());
        // The stand-in answers under its class lock: held past Volley's timeouts, the request fails.
        synchronized (Backend.class) {
            select(main, R.id.action_transactions);
            select(main, R.id.action_profile);
            // The lock is held until the app logs a failed response, so the list request can't
            // succeed.
            waitFor(() -> !ShadowLog.getLogsForTag("API Error Response").isEmpty());
        }
        assertEquals(ProfileFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getClass());
    }

    /**
     * Opens the withdrawal request screen, types the amount and sends it. Callers use the returned
     * activity to wait for it to finish or to read its errors.
     */
    private Activity withdraw(MainActivity main, String amount) throws Exception {
        main.findViewById(R.id.withdrawRequest).performClick();
        Activity request = next(main);
        type(request, R.id.amt, amount);
        request.findViewById(R.id.sendRequest).performClick();
        return request;
    }
}
