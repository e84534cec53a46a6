/*
 * Robolectric tests of the first login screen against a local GameServer restarted for every test.
 * They cover the fullscreen layout and its buttons, guest and Google logins that register or log
 * in and open the game, a cancelled Google sign-in, the double back press that ends the process,
 * and the button leading to account login. confirmLogin is also shared with the account login
 * tests.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Waiting.awaitDialog;
import static support.Waiting.idleFor;
import static support.Waiting.messageOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import gameserver.GameServer;
import hk.calvovia.sgyj.lm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(GameServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Clicks the login dialog's OK, then checks what it stored and that it opened the game. */
    static void confirmLogin(Activity activity, AlertDialog dialog, String loginType) {
        // Clicks OK, then idleFor(0) runs what the click posted to the main looper before anything
        // is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        SharedPreferences constants = activity.getSharedPreferences("Constants", Context.MODE_PRIVATE);
        assertEquals(loginType, constants.getString("loginType", null));
        // The nickname must be 32 lowercase hex characters, the form HexUtil gives a 16-byte
        // value.
        assertTrue(constants.getString("nickname", "").matches("[0-9a-f]{32}"));
        Intent started;
        // Skips started intents that name no component; if the queue runs dry,
        // getNextStartedActivity returns null and the loop throws.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started.getComponent() == null);
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loginScreenOpensFullScreenWithItsButtons() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Every login button, the logo and the policy text must be visible.
        for (int id : new int[] {R.id.googleBtn, R.id.platBtn, R.id.guestBtn, R.id.facebookBtn, R.id.logo, R.id.tv}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(activity.getString(R.string.privacyPolicyText), ((TextView) activity.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void guestLoginRegistersARandomAccountAndOpensTheGame() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        // The guest button registers a random account, so the dialog reports registration, not
        // login.
        activity.findViewById(R.id.guestBtn).performClick();
        AlertDialog dialog = awaitDialog();
        assertEquals("註冊成功", messageOf(dialog));
        confirmLogin(activity, dialog, "normal");
    }

    @Test
    public void googleSignInLogsInWithItsIdToken() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        activity.findViewById(R.id.googleBtn).performClick();
        // The Google button starts sign-in for a result; the test answers it with a made-up ID
        // token.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());

        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "id-token-1"));
        AlertDialog dialog = awaitDialog();
        assertEquals("登入成功", messageOf(dialog));
        // The account is known to the server, so this is a login, stored with type "google".
        confirmLogin(activity, dialog, "google");
    }

    @Test
    public void cancelledGoogleSignInOnlyLogsItsStatusCode() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        activity.findViewById(R.id.googleBtn).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drops one more plain start recorded by the click, so the null check at the end covers
        // only what happens after the cancel.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // Gives the activity 300 ms to react to the cancelled result.
        idleFor(300);

        // The only trace of a cancel is the logged status code: no dialog and no new activity.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("signInResult:failed code=12501")));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backTwiceLeavesTheGame() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Clears kill records left by earlier tests.
        ShadowProcess.clearKilledProcesses();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast and keeps the process alive.
        assertEquals("再按一次Back鍵退出遊戲", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press kills the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void platformButtonOpensTheAccountScreen() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        activity.findViewById(R.id.platBtn).performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
