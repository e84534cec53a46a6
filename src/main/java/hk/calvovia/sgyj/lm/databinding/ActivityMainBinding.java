/*
 * Binds the activity_main layout, whose FrameLayout root must contain a LoadingView from the
 * widget package under R.id.load_view. inflate creates the layout, optionally adds it to a parent
 * and calls bind. bind either returns a binding holding both views or throws a
 * NullPointerException naming the missing id.
 */
package hk.calvovia.sgyj.lm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hk.calvovia.sgyj.lm.R;

import widget.LoadingView;

/**
 * A view binding class for the layout activity_main.xml.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadView;

  /**
   * Private, reached only from bind once loadView has been found.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull LoadingView loadView) {
    this.rootView = rootView;
    this.loadView = loadView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root. Attachment is done by addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a failure here is the only way to reach the error path.
      id = R.id.load_view;
      LoadingView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise ClassCastException is thrown.
      return new ActivityMainBinding((FrameLayout) rootView, loadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
