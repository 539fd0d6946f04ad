package com.evnenor.scanpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

public class DashboardTest extends AppTest {

    @Test
    public void figuresAreTheStandInsRecordsOnceTheCountEnds() throws Exception {
        String mobile = registerUser("2");
        assertEquals("1", post("storeqr", mobile, "qr_code_id", "QR1009"));
        assertEquals("1", post("scanqrcode", mobile, "qr_code_id", "QR1010", "amount", "90"));
        assertEquals("1", post("sendwithdrawalrequest", mobile, "amount", "100"));

        MainActivity main = logIn(mobile, "1234");
        waitFor(() -> !text(main, R.id.target).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("140", text(main, R.id.walletAmount));
        assertEquals("100", text(main, R.id.withdrawalAmount));
        assertEquals("240", text(main, R.id.totalReward));
        assertEquals("5000", text(main, R.id.target));
    }
}
