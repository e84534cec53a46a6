/*
 * Checks that every generated view binding inflates its layout with its key view present, attaches
 * to a parent when asked, and that bind on a view tree lacking a required view throws a
 * NullPointerException naming the first missing id.
 */
package hk.calvovia.sgyj.lm.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;

import hk.calvovia.sgyj.lm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * A context carrying the app theme, so layouts that use theme attributes can inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Yiqixueyuan);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyLayoutInflatesIntoItsBinding() {
        assertNotNull(ActivityLoginBinding.inflate(inflater).googleBtn);
        assertNotNull(ActivityLogin2Binding.inflate(inflater).passwordInputText);
        assertNotNull(ActivityMainBinding.inflate(inflater).loadView);
        assertNotNull(ActivityMain2Binding.inflate(inflater).wvWebview);
        assertNotNull(PrivDialogContentBinding.inflate(inflater).dcontent);
        assertNotNull(TrswComNorvoraZkmygbb27ActivityBtcfva0Binding.inflate(inflater).tvText);
        assertNotNull(TrswComNorvoraZkmygbb27ActivityFagixb1Binding.inflate(inflater).tvText);
        assertNotNull(WidgetLoadViewBinding.inflate(inflater).ivSlogo);

        FrameLayout parent = new FrameLayout(context);
        PrivDialogContentBinding attached = PrivDialogContentBinding.inflate(inflater, parent, true);
        // With attachToParent true the binding's root is added to the given parent.
        assertSame(parent, attached.getRoot().getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // bind on an empty container fails on the first required id it looks up, and the message
        // names that id.
        assertMissing("id/facebookBtn", () -> ActivityLoginBinding.bind(new ConstraintLayout(context)));
        assertMissing("id/accountInputText", () -> ActivityLogin2Binding.bind(new ConstraintLayout(context)));
        assertMissing("id/load_view", () -> ActivityMainBinding.bind(new FrameLayout(context)));
        assertMissing("id/test", () -> ActivityMain2Binding.bind(new ConstraintLayout(context)));
        assertMissing("id/dcontent", () -> PrivDialogContentBinding.bind(new LinearLayout(context)));
        assertMissing("id/tv_text", () -> TrswComNorvoraZkmygbb27ActivityBtcfva0Binding.bind(new LinearLayout(context)));
        assertMissing("id/tv_text", () -> TrswComNorvoraZkmygbb27ActivityFagixb1Binding.bind(new LinearLayout(context)));
        assertMissing("id/iv_logo", () -> WidgetLoadViewBinding.bind(new FrameLayout(context)));

        // Inflating the full layout and removing only passwordText shows that bind checks later
        // views too, not just the first.
        View login = inflater.inflate(R.layout.activity_login2, null);
        ((LinearLayout) login.findViewById(R.id.passwordTextLine)).removeView(login.findViewById(R.id.passwordText));
        assertMissing("id/passwordText", () -> ActivityLogin2Binding.bind(login));
    }

    private static void assertMissing(String id, Runnable bind) {
        try {
            bind.run();
            // fail throws AssertionError, which the catch below does not take, so a bind that
            // returns normally fails the test.
            fail("bind must throw for " + id);
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: hk.calvovia.sgyj.lm:" + id, e.getMessage());
        }
    }
}
