/*
 * Binds a layout rooted in a LinearLayout and holds its tv_text TextView. Either inflate overload
 * builds the tree and hands it to bind, which resolves the child by id and returns the binding or
 * throws naming the absent id.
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

public final class TrswComNorvoraZkmygbb27ActivityFagixb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private TrswComNorvoraZkmygbb27ActivityFagixb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrswComNorvoraZkmygbb27ActivityFagixb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrswComNorvoraZkmygbb27ActivityFagixb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params, while the
    // addView below performs any attachment.
    View root = inflater.inflate(R.layout.trsw_com_norvora_zkmygbb27_activity_fagixb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrswComNorvoraZkmygbb27ActivityFagixb1Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set to the missing view's id, so the exception
    // message names that exact view.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new TrswComNorvoraZkmygbb27ActivityFagixb1Binding((LinearLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
