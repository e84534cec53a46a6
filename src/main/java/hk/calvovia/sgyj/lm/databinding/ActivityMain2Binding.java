/*
 * Binds the activity_main2 layout's ConstraintLayout root, a Button and a WebView to final fields.
 * inflate builds the layout, optionally adds it to a parent, and calls bind. bind returns a
 * binding only if both children are found by id. Otherwise it throws a NullPointerException that
 * names the first missing resource.
 */
package hk.calvovia.sgyj.lm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hk.calvovia.sgyj.lm.R;

/**
 * A view binding class for the layout activity_main2.xml.
 */
public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button test;

  /**
   * Found under R.id.wv_webview. The underscore id maps to the camel-case field name.
   */
  @NonNull
  public final WebView wvWebview;

  /**
   * Private, so bind is the only path and both views are guaranteed non-null.
   */
  private ActivityMain2Binding(@NonNull ConstraintLayout rootView, @NonNull Button test,
      @NonNull WebView wvWebview) {
    this.rootView = rootView;
    this.test = test;
    this.wvWebview = wvWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a failure reports the right view: test is checked
    // before wv_webview.
    int id;
    missingId: {
      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.wv_webview;
      WebView wvWebview = ViewBindings.findChildViewById(rootView, id);
      if (wvWebview == null) {
        break missingId;
      }

      return new ActivityMain2Binding((ConstraintLayout) rootView, test, wvWebview);
    }
    // getResourceName gives the full name, for example one ending in ":id/wv_webview", for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
