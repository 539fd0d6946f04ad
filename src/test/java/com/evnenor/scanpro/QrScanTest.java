/*
 * Tests crediting QR codes through the scan fragment and the scan-by-id fragment. QR images are
 * drawn with ZXing's QRCodeWriter from text built by codeText and handed in through pickImage, or
 * a scanner result is fed back as the camera's would be. The fragment then shows a sheet tagged
 * "ConfirmationDialog", and only the sheet's Add button sends the code to Backend, which credits
 * each known code once. Two tests hold Backend's class lock until the user has moved to the
 * profile, then check that neither the late reply nor the failed request brings the scan screen
 * back.
 */
package com.evnenor.scanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evnenor.scanpro.fragment.ProfileFragment;
import com.evnenor.scanpro.fragment.QrCodeScan;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class QrScanTest extends AppTest {

    @Test
    public void galleryCodeOpensTheSheetAndOnlyConfirmingCreditsIt() throws Exception {
        String mobile = registerUser("3");
        MainActivity main = logIn(mobile, "1234");
        QrCodeScan scan = (QrCodeScan) select(main, R.id.action_scan);

        main.findViewById(R.id.SelectImage).performClick();
        pickImage(main, qrImage(codeText("Wood Adhesive 5 kg", "200", "QR1002")));
        View sheet = sheet(scan);
        // The sheet shows the decoded text unchanged, all three lines of it.
        assertEquals(codeText("Wood Adhesive 5 kg", "200", "QR1002"), text(sheet, R.id.detailsvisible));
        sheet.findViewById(R.id.back).performClick();
        Thread.sleep(300);
        idle();
        // Backing out of the sheet must send nothing: after time for any request, QR1002 is still
        // uncredited.
        assertNull(Backend.creditedTo("QR1002"));

        main.findViewById(R.id.SelectImage).performClick();
        pickImage(main, qrImage(codeText("Wood Adhesive 1 kg", "50", "QR1001")));
        sheet(scan).findViewById(R.id.Add).performClick();
        waitFor(() -> Backend.creditedTo("QR1001") != null);
        assertEquals(Backend.user(mobile).get("id"), Backend.creditedTo("QR1001"));
        // Backend builds this message from its QR table entry for QR1001, as "Rs <amount> for
        // <product> added to your wallet".
        waitFor(() -> "Rs 50 for Wood Adhesive 1 kg added to your wallet".equals(ShadowToast.getTextOfLatestToast()));
        // After a credit, the next activity started is MainActivity.
        assertEquals(MainActivity.class, next(main).getClass());
    }

    @Test
    public void cameraResultTakesTheSamePath() throws Exception {
        String mobile = registerUser("2");
        MainActivity main = logIn(mobile, "1234");
        QrCodeScan scan = (QrCodeScan) select(main, R.id.action_scan);

        main.findViewById(R.id.qrcamerabtn).performClick();
        // The camera button starts zxingActivity for a result. Its intent is kept so the result
        // below can be delivered as that activity's answer.
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(zxingActivity.class.getName(), scanner.getComponent().getClassName());
        // Robolectric has no camera: hand over what zxingActivity returns for a scanned code.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, codeText("Drawer Channel", "80", "QR1007")));
        idle();
        sheet(scan).findViewById(R.id.Add).performClick();
        waitFor(() -> Backend.user(mobile).get("id").equals(Backend.creditedTo("QR1007")));
    }

    @Test
    public void imageWithoutCodeAndNullAmountEndInTheirMessages() throws Exception {
        MainActivity main = logIn(registerUser("3"), "1234");
        QrCodeScan scan = (QrCodeScan) select(main, R.id.action_scan);

        main.findViewById(R.id.SelectImage).performClick();
        // A plain white image holds no code, so decoding fails and only the toast is expected.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickImage(main, blank);
        assertEquals("Selected image does not contain a recognizable QR code.", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.SelectImage).performClick();
        pickImage(main, qrImage(codeText("Hinge Set", "null", "QR1006")));
        // An amount line reading "null" is refused before any sheet opens, as the tag check below
        // confirms.
        assertEquals("Invalid Amount", ShadowToast.getTextOfLatestToast());
        assertNull(scan.getChildFragmentManager().findFragmentByTag("ConfirmationDialog"));
        assertEquals(MainActivity.class, next(main).getClass());
    }

    @Test
    public void scanByIdCreditsAKnownIdOnce() throws Exception {
        String mobile = registerUser("3");
        MainActivity main = logIn(mobile, "1234");
        Fragment scanById = select(main, R.id.h_idscan);
        // The title is read inside the fragment's own view, where toolbarTittle says "Scan By QR
        // Id".
        assertEquals("Scan By QR Id", text(scanById.getView(), R.id.toolbarTittle));

        // An empty id is refused with a field error before any request is sent.
        main.findViewById(R.id.Add).performClick();
        assertEquals("Enter valid id", ((android.widget.EditText) main.findViewById(R.id.QrId)).getError().toString());

        type(main, R.id.QrId, "QR1003");
        main.findViewById(R.id.Add).performClick();
        // QR1003 is in Backend's QR table, so it is credited at the amount listed there.
        waitFor(() -> "Rs 120 for Laminate Sheet added to your wallet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Backend.user(mobile).get("id"), Backend.creditedTo("QR1003"));
        assertEquals(MainActivity.class, next(main).getClass());

        // The field still holds QR1003, so this second Add sends the same id again, and Backend
        // refuses it because the code is already in usedCodes.
        main.findViewById(R.id.Add).performClick();
        waitFor(() -> "This QR code has already been used".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answersAfterTheUserLeftDoNotReopenTheScreen() throws Exception {
        MainActivity main = logIn(registerUser("3"), "1234");
        // The stand-in answers under its class lock, so holding it keeps the answer back until the user has left.
        synchronized (Backend.class) {
            // confirm sends the request while the lock is held, and select then leaves for the
            // profile before Backend can answer.
            confirm(main, "Wood Filler", "70", "QR1011");
            select(main, R.id.action_profile);
        }
        // Once the lock is released, the held reply arrives and its toast still shows, even though
        // the scan screen is gone.
        waitFor(() -> "Rs 70 for Wood Filler added to your wallet".equals(ShadowToast.getTextOfLatestToast()));

        // Held past Volley's timeouts, the request fails.
        synchronized (Backend.class) {
            confirm(main, "Screw Box", "25", "QR1012");
            select(main, R.id.action_profile);
            // The wait stays inside the lock until the app logs the request error, so Backend
            // can't answer in time.
            waitFor(() -> ShadowLog.getLogsForTag("QrCodeScan").stream().anyMatch(log -> log.msg.startsWith("API Request Error")));
        }
        // Neither the late reply nor the failure may put the scan fragment back in the container.
        assertEquals(ProfileFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getClass());
    }

    /**
     * Goes to the scan fragment, picks a drawn QR image and presses Add on its sheet. The request
     * is left in flight when this returns.
     */
    private static void confirm(MainActivity main, String product, String amount, String barcode) throws Exception {
        QrCodeScan scan = (QrCodeScan) select(main, R.id.action_scan);
        main.findViewById(R.id.SelectImage).performClick();
        pickImage(main, qrImage(codeText(product, amount, barcode)));
        sheet(scan).findViewById(R.id.Add).performClick();
    }

    /**
     * Builds the three-line text that the app reads. For example, ("Hinge Set", "50", "QR1006")
     * gives "Product Name: Hinge Set\nAmount: 50\nBarcode: QR1006".
     */
    private static String codeText(String product, String amount, String barcode) {
        return "Product Name: " + product + "\nAmount: " + amount + "\nBarcode: " + barcode;
    }

    /**
     * encode is asked for 300 by 300, so the matrix has one cell per bitmap pixel: black where a
     * cell is set, white elsewhere.
     */
    private static Bitmap qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private static View sheet(QrCodeScan scan) {
        // idle first lets the fragment show its sheet. If no sheet was shown, findFragmentByTag
        // gives null and getView throws a NullPointerException.
        idle();
        return ((DialogFragment) scan.getChildFragmentManager().findFragmentByTag("ConfirmationDialog")).getView();
    }
}
