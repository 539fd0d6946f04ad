package com.evnenor.scanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Runs the app against the backend stand-in, starting where a user starts: the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTest.ShadowMedia.class)
public abstract class AppTest {
    /**
     * Counters shared by every test in the run, so mobile numbers and image URIs never repeat
     * across tests.
     */
    private static int users, images;

    @Before
    public void pointAppAtStandIn() throws Exception {
        // Runs before each test, ahead of any activity start, so the app's first request sees the
        // address.
        System.setProperty("scanpro.base_url", Backend.start());
    }

    /** Reads a picked image as a device's media store does; Robolectric's own gives a blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                // decodeStream gives null for bytes that aren't an image.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Starts the activity that the manifest names as launcher, as the package manager gives it. */
    protected Activity launch() throws Exception {
        // Null when the manifest names no launcher; start() then throws NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity that the given one asked for last. */
    protected Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        return start(intent);
    }

    private Activity start(Intent intent) throws Exception {
        // The intent must name its component; an implicit intent has none and fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the activity visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work the new activity posted, such as fragment commits, before the test looks at
        // it.
        idle();
        return activity;
    }

    /** Lets the main looper run until the condition holds, as Volley answers on it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s of sleep, idling the looper each time so
        // Volley's answers reach the screens.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more after the last idle, so a condition met on the final round passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Answers the gallery pick that the activity asked for last with a PNG image of the bitmap. */
    protected static void pickImage(Activity activity, Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A new URI each call, e.g. ".../media/1" then ".../media/2", so a stream registered
        // earlier is never read again.
        Uri uri = Uri.parse("content://media/external/images/media/" + ++images);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The activity must have asked for a result before this call; otherwise there is no intent
        // to read and this throws.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the URI as data, as a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** Shows a bottom navigation item's fragment and returns it. */
    protected static Fragment select(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(itemId);
        // Lets the fragment transaction commit before the container is read.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** Registers a new user of the given role in the stand-in and returns the mobile number. */
    protected static String registerUser(String roleId) throws Exception {
        // The first call gives "9000000001", the next "9000000002".
        String mobile = String.valueOf(9000000000L + ++users);
        Map<String, String> form = new HashMap<>();
        for (String field : new String[]{"name", "email", "present_address", "permanent_address", "upi_id",
                "ifsc_code", "account_no", "birth_date", "dealer_name", "no_of_labours", "monthly_compensation",
                "contractor_name", "Id_proof"}) {
            // Every field the sign-up form sends is filled, since registration here skips the
            // app's screens.
            form.put(field, "x");
        }
        form.put("mobile_no", mobile);
        form.put("password", "1234");
        form.put("role_id", roleId);
        // Any status but "1" fails the test at once.
        assertEquals("1", Backend.answer("register", form).getString("status"));
        return mobile;
    }

    /** Sends a form to a stand-in endpoint on behalf of the user with this mobile number. */
    protected static String post(String endpoint, String mobile, String... fields) throws Exception {
        Map<String, String> form = new HashMap<>();
        // The backend's id for this mobile, as the app would send it after login.
        form.put("userid", Backend.user(mobile).get("id"));
        // Fields come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        return Backend.answer(endpoint, form).getString("status");
    }

    /** Logs in from the launcher and returns the MainActivity that opens. */
    protected MainActivity logIn(String mobile, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.pmob, mobile);
        type(login, R.id.ppassword, password);
        login.findViewById(R.id.loginbtn).performClick();
        // Login finishes only on status "1", so a refused login fails here by timeout.
        waitFor(login::isFinishing);
        return (MainActivity) next(login);
    }
}
