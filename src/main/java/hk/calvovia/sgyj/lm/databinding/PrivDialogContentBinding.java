/*
 * Binds the priv_dialog_content layout, a LinearLayout root holding one TextView with id dcontent.
 * inflate creates the layout, optionally attaches it and calls bind. bind returns a binding only
 * if dcontent is found, and otherwise throws a NullPointerException carrying the missing resource
 * name.
 */
package hk.calvovia.sgyj.lm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hk.calvovia.sgyj.lm.R;

/**
 * A view binding class for the layout priv_dialog_content.xml.
 */
public final class PrivDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The dialog's text view. It is non-null in every binding, because bind throws rather than build
   * one without it.
   */
  @NonNull
  public final TextView dcontent;

  private PrivDialogContentBinding(@NonNull LinearLayout rootView, @NonNull TextView dcontent) {
    this.rootView = rootView;
    this.dcontent = dcontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is returned without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root. When attachToParent is true, addView needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.priv_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivDialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dcontent;
      // Null here means the layout lacks dcontent, and the code jumps to the error path.
      TextView dcontent = ViewBindings.findChildViewById(rootView, id);
      if (dcontent == null) {
        break missingId;
      }

      // The cast means a root that is not a LinearLayout throws ClassCastException.
      return new PrivDialogContentBinding((LinearLayout) rootView, dcontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
