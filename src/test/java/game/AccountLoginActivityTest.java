/*
 * Robolectric tests of the account login screen against a local GameServer started on its default
 * port before each test and closed after. A typed account is registered on first use and then logs
 * in, a wrong password shows the server's message, malformed accounts and an absent server get
 * their own dialogs, and back returns to the login screen.
 */
package game;

import static game.LoginActivityTest.confirmLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Waiting.awaitDialog;
import static support.Waiting.messageOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import gameserver.GameServer;
import hk.calvovia.sgyj.lm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    private GameServer server;
    private AccountLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity so that something is listening when a login is clicked.
        server = new GameServer(GameServer.DEFAULT_PORT);
        activity = Robolectric.setupActivity(AccountLoginActivity.class);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private AlertDialog login(String account, String password) {
        // Clears the recorded dialog so the dialog awaited next belongs to this click.
        ShadowDialog.reset();
        ((EditText) activity.findViewById(R.id.accountInputText)).setText(account);
        ((EditText) activity.findViewById(R.id.passwordInputText)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
        return awaitDialog();
    }

    @Test
    public void typedAccountLogsInAndAWrongPasswordGetsTheServersMessage() {
        AlertDialog dialog = login("player.one@mail", "secret");
        assertEquals("註冊成功", messageOf(dialog));
        // The first login of an unknown account registers it; confirming checks it stored login
        // type "normal" and opened the game.
        confirmLogin(activity, dialog, "normal");

        assertEquals("登入成功", messageOf(login("player.one@mail", "secret")));
        assertEquals("密碼錯誤", messageOf(login("player.one@mail", "guess")));
    }

    @Test
    public void badAccountsAndAMissingServerGetTheirDialogs() throws Exception {
        // An account that is too short and one with disallowed characters each get their own
        // message.
        assertEquals("賬號長度必須大於6位", messageOf(login("abc", "secret")));
        assertEquals("賬號只能由數字、字母、'@'、'.'組成", messageOf(login("player one!", "secret")));

        // Closing the server first makes the connection fail, which gives the connection-failure
        // dialog.
        server.close();
        assertEquals("伺服器連接失敗，請稍後重試", messageOf(login("player02", "secret")));
    }

    @Test
    public void backReturnsToTheLoginScreen() {
        activity.findViewById(R.id.backBtn).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP must be set on the intent, and this screen must finish.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
