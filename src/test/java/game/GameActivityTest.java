/*
 * Checks that the game screen starts with its action bar hidden and its loading layer gone, and
 * that showProgress and showMsg called from a background thread still change the view and show the
 * toast.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static support.Waiting.idleFor;

import android.view.View;

import hk.calvovia.sgyj.lm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void gameScreenShowsAndHidesItsLoadingViewAndShowsMessagesFromAnyThread() throws Exception {
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        View loadView = game.findViewById(R.id.load_view);
        assertFalse(game.getSupportActionBar().isShowing());
        assertEquals(View.GONE, loadView.getVisibility());

        onOtherThread(() -> game.showProgress(1));
        assertEquals(View.VISIBLE, loadView.getVisibility());
        // The logo inside the loading layer is visible whenever the layer is.
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_logo).getVisibility());

        onOtherThread(() -> game.showProgress(0));
        assertEquals(View.GONE, loadView.getVisibility());

        onOtherThread(() -> game.showMsg(1, "購買成功"));
        assertEquals("購買成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs work on a fresh thread and joins it, then idleFor(0) runs what that thread posted to
     * the main looper, so the asserts see the result.
     */
    private static void onOtherThread(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
        idleFor(0);
    }
}
