package com.rentefen.rentefen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rentefen.rentefen.activities.LoggedInActivity;
import com.rentefen.rentefen.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import leagueserver.LeagueServer;

/** Helpers the tests share: the stand-in server, waiting on Volley's answers, and UI shortcuts. */
public class Support {
    /**
     * Tells apart two emails made within the same nanoTime reading.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * Starts the stand-in server, and creates the Picasso provider that Android creates from the
     * manifest at start-up and Robolectric does not.
     */
    public static String server() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.rentefen.rentefen.com.squareup.picasso");
        return LeagueServer.start();
    }

    /** A fresh email, so that tests sharing the server never meet. */
    public static String newEmail() {
        return "user" + System.nanoTime() + "-" + counter.incrementAndGet() + "@example.com";
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so a condition that already holds still drains the
        // posted tasks.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out waiting");
            }
            try {
                // The sleep gives other threads time to post their results to the main looper,
                // which the next idle runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static AlertDialog waitForDialog(AlertDialog before) {
        // Compares by reference, so passing the dialog already shown waits for a newer one, and
        // passing null waits for any dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String title(AlertDialog dialog) {
        // String.valueOf gives "null" for a dialog without a title.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /** Signs up a new user with the password "pw" and returns the email. */
    public static String newUser() throws Exception {
        String email = newEmail();
        // Sign-up skips the server's auth check, so the null credentials do not matter. The email
        // needs no JSON escaping, because newEmail only makes letters, digits, '-', '@' and '.'.
        call("POST", "users", null, null, "{\"email\":\"" + email + "\",\"password\":\"pw\",\"firstName\":\"Tess\","
                + "\"lastName\":\"Test\",\"alias\":\"Tester\",\"newsletter\":\"false\"}");
        return email;
    }

    /** Starts MainActivity and submits its login form, as a user does. */
    public static MainActivity submitLogin(String email, String password) {
        // Unlike Start, the activity is not made visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View login = page(main, R.id.mviewpager, 0);
        type(login, R.id.emailEditText, email);
        type(login, R.id.passwordEditText, password);
        login.findViewById(R.id.submitButton).performClick();
        return main;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a Rules or FAQ page: the TextView in the scroll view below its buffer view. */
    public static String pageText(View page) {
        // Depends on the page layout: child 1 is the scroll view, and its child 0 is the TextView.
        // Any other shape throws ClassCastException.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page).getChildAt(1);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Shows a pager's page and returns its fragment's view. */
    public static View page(Activity activity, int pagerID, int position) {
        ViewPager pager = activity.findViewById(pagerID);
        pager.setCurrentItem(position);
        // Runs the pager's pending fragment work so the fragment has a view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        assertNotNull(fragment.getView());
        return fragment.getView();
    }

    /** Waits for the activity to start LoggedInActivity and starts it. */
    public static LoggedInActivity nextLoggedIn(Activity activity) {
        // peek leaves the intent queued, and getNextStartedActivity below removes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Its tabs take the server's answers only once their views exist, as on a device.
        LoggedInActivity[] started = new LoggedInActivity[1];
        // The array lets the lambda hand the activity out. Requests made during setup wait until
        // the action returns, and are then answered.
        LeagueServer.whileHeld("", () -> started[0] = Robolectric.buildActivity(LoggedInActivity.class, intent).setup().get());
        LoggedInActivity loggedIn = started[0];
        waitForLoading(loggedIn);
        return loggedIn;
    }

    /** Waits until the activity's own loading view (its layout's last view) has gone. */
    public static void waitForLoading(Activity activity) {
        // The first child of android.R.id.content is the activity's own layout root.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View loading = root.getChildAt(root.getChildCount() - 1);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
    }

    /** Calls the stand-in server directly, for a test's own setup. */
    public static String call(String method, String path, String email, String password, String body) throws Exception {
        // server() returns the root of the one running server. It also sets up Picasso's provider
        // again.
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + path).openConnection();
        connection.setRequestMethod(method);
        // The header is always sent, so with null email and password it encodes "null:null".
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8)));
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Sends the request and reads the status.
        int status = connection.getResponseCode();
        // getInputStream throws on an error status, so the error stream is read instead. The error
        // body is returned as text, not thrown.
        byte[] answer = (status < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes();
        return new String(answer, StandardCharsets.UTF_8);
    }
}
