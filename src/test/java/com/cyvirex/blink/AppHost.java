package com.cyvirex.blink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvirex.blink.models.Response;
import com.cyvirex.blink.stub.BackendStandIn;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.utils.NetworkUtils;
import com.cyvirex.blink.views.activities.IntroActivity;
import com.cyvirex.blink.views.activities.SplashActivity;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Does the host's part for tests and the start command: the backend stand-in, the launch, the looper. */
public final class AppHost {
    private static BackendStandIn backend;

    private AppHost() {
    }

    /** Starts the backend stand-in once per JVM and points the app's base-URL setting at it. */
    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            backend = BackendStandIn.start(Integer.getInteger("blink.backend.port", 0));
            // Must be set before any activity is built, which is why launch() calls backend()
            // first.
            System.setProperty("blink.api.baseUrl", backend.baseUrl());
        }
        return backend;
    }

    /** Runs the steps while the backend stand-in holds back its answers, as a slow network would; they come after. */
    public static void whileBackendWaits(Runnable steps) {
        synchronized (backend()) {
            steps.run();
        }
    }

    /** Runs the steps and fails if the app let an exception escape its thread meanwhile, which closes the app on a device. */
    public static void withoutCrash(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Swaps the JVM-wide default handler, so threads without their own handler report here;
        // the previous handler comes back even if the steps throw.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Only the first crash becomes the cause; later ones are dropped.
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Lets a second of answers arrive, as a user would wait before the next step. */
    public static void settle() {
        // A wall-clock second; meanwhile waitFor moves the looper clock in 20 ms steps.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Runs the main looper and its clock, letting background requests answer, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // 15 seconds of real time; each pass runs 20 ms of looper time, then sleeps 20 ms so
        // background threads can answer.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // A condition already true returns before the clock moves at all.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper's clock forward, as the given time passing on a device. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity the app started last, created and resumed, or null. */
    public static Activity followStarted() {
        // Each call takes one recorded start off the queue; null when none is pending.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume; idling then runs what those posted.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches SplashActivity from the manifest and follows the app to the activity it opens next (Home). */
    public static Activity launch() {
        backend();
        // On a device the merged manifest's FirebaseInitProvider does this before the app starts.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        // Each launch is a new process on a device, so the app's in-memory flags start fresh.
        IntroActivity.Companion.setDisplayed(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each pass adds 100 ms of looper time to waitFor's own 20, for timers Splash may post.
        waitFor(() -> {
            idleFor(100);
            return splash.isFinishing();
        });
        // Null if Splash finished without starting anything.
        return followStarted();
    }

    /**
     * Test setup on the backend's side: a new account made with the stand-in's own calls, signed in, and its
     * session stored the way the app stores a sign-in (AppUtils.storeLogInCredentials). Returns the e-mail.
     */
    public static String signedInMember(String password) {
        // A guest session comes first; registering and signing in both carry it.
        String session = new com.google.gson.JsonParser().parse(call("GET", "/getSession?platform=android&version=2.0", null))
                .getAsJsonObject().get("sessionId").getAsString();
        // At most 12 digits follow "driver", so at most 18 characters; nanoTime gives each call a
        // new account.
        String email = "driver" + System.nanoTime() % 1_000_000_000_000L + "@example.com"; // at most 20 characters before the @
        // JSON is built by concatenation, so the password must hold no quote or backslash.
        call("POST", "/users/register?sessionId=" + session + "&version=2.4", "{\"email\":\"" + email + "\",\"password\":\""
                + password + "\",\"firstName\":\"Test\",\"lastName\":\"Driver\",\"country\":\"US\",\"zip\":\"33139\"}");
        String reply = call("POST", "/auth?sessionId=" + session + "&version=2.1", "{\"userName\":\"" + email
                + "\",\"password\":\"" + password + "\",\"sessionId\":\"" + session + "\"}");
        AppUtils.storeLogInCredentials(RuntimeEnvironment.getApplication(), (Response) NetworkUtils.convertToObject(reply, Response.class));
        return email;
    }

    /** One plain HTTP call to the backend stand-in (test setup and checks); returns the reply body. */
    public static String call(String method, String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-type", "application/json");
                connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws on getInputStream for codes 400 and up, so those read the
            // error stream and return its body.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps an item of HomeActivity's drawer, as a finger on the drawer's list. */
    public static void drawer(Activity home, int position) {
        ListView list = home.findViewById(R.id.list_left_drawer);
        // Uses the adapter's row view so the click goes through the list's item listener, as a tap
        // does.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits until the activity shows a resumed fragment of the type, and returns it. */
    public static <T extends Fragment> T page(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only resumed fragments count, so a page still being replaced is not returned.
                if (type.isInstance(fragment) && fragment.isResumed()) {
                    // add returns true, which ends the wait at the first match.
                    return found.add(type.cast(fragment));
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** A dialog's message, or null when it has none. */
    public static String messageOf(Dialog dialog) {
        // A null dialog gives null here; titleOf has no such check.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** An AlertDialog's title, or null when it has none. */
    public static String titleOf(Dialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /** The texts of every visible TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, children in index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
