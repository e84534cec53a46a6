package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Waits for work on other threads (AsyncTask, Mina, the server) that posts back to the paused main looper. */
public final class Waiting {

    private Waiting() {
    }

    /**
     * The condition is checked before each idle, so one that is already true returns at once.
     * Otherwise this polls about every 20 ms and fails the test after 20 seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            idleFor(20);
        }
    }

    /** Lets the other threads run for a while, running what they post to the main looper. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while idles at least once, even for 0 ms, which is how setUp uses it.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        // Runs what was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an alert dialog that is not the "正在登陸中" progress dialog, and returns the latest. */
    public static AlertDialog awaitDialog() {
        waitFor("a dialog", () -> latestAlert() != null);
        return latestAlert();
    }

    public static AlertDialog latestAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first. ProgressDialog extends AlertDialog, so it has to be excluded by
        // its own check. Gives null when no other alert has been shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    public static String messageOf(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
