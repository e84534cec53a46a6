package start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import gameserver.GameServer;
import game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: with the game server stand-in on 127.0.0.1:9123, launches the manifest's launcher
 * activity under Robolectric and prints what the screen shows. Run by name (see README), not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameActivity.gameMainServerIp = "127.0.0.1";
        try (GameServer server = new GameServer(GameServer.DEFAULT_PORT)) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            assertNotNull(info);
            Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setClassName turns the launcher intent into an explicit one for the resolved class,
            // and setup() takes the activity through create, start and resume before the views are
            // read.
            Activity activity = Robolectric.buildActivity(activityClass, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name))
                    .setup().get();
            System.out.println("== " + info.activityInfo.name + " (game server stand-in on 127.0.0.1:" + server.getPort() + ")");
            print(activity.getWindow().getDecorView(), activity);
        }
    }

    private static void print(View view, Activity activity) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views added by the framework carry ids from its own package, so only ids in the app's
        // package are printed; safePackage gives null for an id with no resource, and equals(null)
        // is false.
        if (view.getId() != View.NO_ID && activity.getPackageName().equals(safePackage(view))) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(activity.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    private static String safePackage(View view) {
        try {
            // Throws Resources.NotFoundException, a RuntimeException, for an id with no resource
            // entry, such as one made at run time.
            return view.getResources().getResourcePackageName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
