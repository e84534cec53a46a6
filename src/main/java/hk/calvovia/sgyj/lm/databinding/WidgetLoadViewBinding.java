/*
 * Binds a layout rooted in a FrameLayout and exposes its three ImageViews, iv_logo, iv_logo2 and
 * iv_slogo, as typed fields. The inflate overloads create the tree and delegate to bind, which
 * resolves each child by id in turn and returns a binding only when all three are found.
 */
package hk.calvovia.sgyj.lm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hk.calvovia.sgyj.lm.R;

public final class WidgetLoadViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogo2;

  @NonNull
  public final ImageView ivSlogo;

  private WidgetLoadViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivLogo2, @NonNull ImageView ivSlogo) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivLogo2 = ivLogo2;
    this.ivSlogo = ivSlogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLoadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLoadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_load_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLoadViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent child, so id names only that one.
    // For example, if iv_logo2 is missing, iv_slogo is never searched for and the message names
    // iv_logo2.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo2;
      ImageView ivLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo2 == null) {
        break missingId;
      }

      id = R.id.iv_slogo;
      ImageView ivSlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSlogo == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; a layout with any other root type
      // fails here with a ClassCastException.
      return new WidgetLoadViewBinding((FrameLayout) rootView, ivLogo, ivLogo2, ivSlogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
