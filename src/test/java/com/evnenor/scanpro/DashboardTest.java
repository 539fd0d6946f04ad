/*
 * Checks the dashboard after a real login. One test reads its four figures once they have settled;
 * the other checks that a refusal arriving after the user switched screens raises no toast.
 */
package com.evnenor.scanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

public class DashboardTest extends AppTest {

    @Test
    public void figuresAreTheStandInsRecordsOnceTheCountEnds() throws Exception {
        // Records for the new user are made directly through Backend before login: a stored QR, a
        // scan of 90 and a withdrawal of 100. The expected total of 240 is the wallet's 140 plus
        // the withdrawal's 100.
        String mobile = registerUser("2");
        assertEquals("1", post("storeqr", mobile, "qr_code_id", "QR1009"));
        assertEquals("1", post("scanqrcode", mobile, "qr_code_id", "QR1010", "amount", "90"));
        assertEquals("1", post("sendwithdrawalrequest", mobile, "amount", "100"));

        MainActivity main = logIn(mobile, "1234");
        waitFor(() -> !text(main, R.id.target).isEmpty());
        // A non-empty target only shows that the reply has arrived. The two extra seconds of
        // looper time let the figures finish counting before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("140", text(main, R.id.walletAmount));
        assertEquals("100", text(main, R.id.withdrawalAmount));
        assertEquals("240", text(main, R.id.totalReward));
        assertEquals("5000", text(main, R.id.target));
    }

    @Test
    public void refusalAfterTheUserLeftIsNotShown() throws Exception {
        Activity login = launch();
        type(login, R.id.pmob, registerUser("3"));
        type(login, R.id.ppassword, "1234");
        login.findViewById(R.id.loginbtn).performClick();
        waitFor(login::isFinishing);
        // A stored user that the stand-in doesn't know: the dashboard is refused.
        login.getSharedPreferences("Qr Code Scanner", Context.MODE_PRIVATE).edit().putString("user_id", "0").commit();
        // The stand-in answers under its class lock, so holding it keeps the answer back until the user has left.
        synchronized (Backend.class) {
            select((MainActivity) next(login), R.id.action_profile);
        }
        // The log shows that the refusal reached the app. The null latest toast then shows that no
        // toast was raised, not even ApiRequest's connection message.
        waitFor(() -> ShadowLog.getLogsForTag("API Response").stream().anyMatch(log -> log.msg.contains("Unknown user")));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
