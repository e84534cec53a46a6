/*
 * Binds the activity_login layout: six required child views, including a Google SignInButton, are
 * found by id and held in final fields next to the ConstraintLayout root. inflate creates the
 * layout, optionally adds it to a parent and delegates to bind. bind checks each lookup in turn
 * and throws a NullPointerException with the resource name of the first view not found, so a
 * binding exists only when the layout contains all six.
 */
package hk.calvovia.sgyj.lm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;

import hk.calvovia.sgyj.lm.R;

/**
 * A view binding class for the layout activity_login.xml.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts to ConstraintLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button facebookBtn;

  /**
   * Typed as the Play Services SignInButton, so the layout must declare that class under
   * R.id.googleBtn or the assignment in bind fails.
   */
  @NonNull
  public final SignInButton googleBtn;

  @NonNull
  public final Button guestBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button platBtn;

  @NonNull
  public final TextView tv;

  /**
   * Only bind calls this, after every lookup has produced a non-null view.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button facebookBtn,
      @NonNull SignInButton googleBtn, @NonNull Button guestBtn, @NonNull ImageView logo,
      @NonNull Button platBtn, @NonNull TextView tv) {
    this.rootView = rootView;
    this.facebookBtn = facebookBtn;
    this.googleBtn = googleBtn;
    this.guestBtn = guestBtn;
    this.logo = logo;
    this.platBtn = platBtn;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not the parent. Attachment, when
    // asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the labeled block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.facebookBtn;
      // Returns null if no child has this id, which breaks out of the block. Later lookups are
      // then skipped.
      Button facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.googleBtn;
      SignInButton googleBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleBtn == null) {
        break missingId;
      }

      id = R.id.guestBtn;
      Button guestBtn = ViewBindings.findChildViewById(rootView, id);
      if (guestBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.platBtn;
      Button platBtn = ViewBindings.findChildViewById(rootView, id);
      if (platBtn == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityLoginBinding((ConstraintLayout) rootView, facebookBtn, googleBtn, guestBtn,
          logo, platBtn, tv);
    }
    // Example: a layout without the guest button yields a message ending in ":id/guestBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
