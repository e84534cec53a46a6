/*
 * Maps the activity_login2 layout to typed view fields so callers skip repeated lookups. inflate
 * builds the layout from R.layout.activity_login2, optionally adds it to a parent, then passes the
 * root to bind. bind looks up each of the nine required children by id and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException naming the first id that is
 * absent. All fields are final and set once in the private constructor.
 */
package hk.calvovia.sgyj.lm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hk.calvovia.sgyj.lm.R;

/**
 * A view binding class for the layout activity_login2.xml.
 */
public final class ActivityLogin2Binding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the passed view to ConstraintLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Editable account field found under R.id.accountInputText. It is non-null whenever a binding
   * exists, because bind refuses to build one without it.
   */
  @NonNull
  public final EditText accountInputText;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final LinearLayout accountTextLine;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText passwordInputText;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final LinearLayout passwordTextLine;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ActivityLogin2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountInputText, @NonNull TextView accountText,
      @NonNull LinearLayout accountTextLine, @NonNull Button backBtn, @NonNull Button loginBtn,
      @NonNull ImageView logo, @NonNull EditText passwordInputText,
      @NonNull TextView passwordText, @NonNull LinearLayout passwordTextLine) {
    this.rootView = rootView;
    this.accountInputText = accountInputText;
    this.accountText = accountText;
    this.accountTextLine = accountTextLine;
    this.backBtn = backBtn;
    this.loginBtn = loginBtn;
    this.logo = logo;
    this.passwordInputText = passwordInputText;
    this.passwordText = passwordText;
    this.passwordTextLine = passwordTextLine;
  }

  /**
   * Satisfies ViewBinding by handing back the root, typically passed to setContentView or added to
   * a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflater has no container from which to
    // derive the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching and then adds the view itself, so the
    // root passed to bind is the layout's own root rather than the parent. attachToParent true
    // therefore needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin2Binding bind(@NonNull View rootView) {
    // id keeps the id of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. Success
    // returns from inside the block.
    missingId: {
      id = R.id.accountInputText;
      // findChildViewById returns null when no descendant has this id. Lookups run in this fixed
      // order and stop at the first miss, so only one missing view is ever reported.
      EditText accountInputText = ViewBindings.findChildViewById(rootView, id);
      if (accountInputText == null) {
        break missingId;
      }

      id = R.id.accountText;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.accountTextLine;
      LinearLayout accountTextLine = ViewBindings.findChildViewById(rootView, id);
      if (accountTextLine == null) {
        break missingId;
      }

      id = R.id.backBtn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.passwordInputText;
      EditText passwordInputText = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputText == null) {
        break missingId;
      }

      id = R.id.passwordText;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.passwordTextLine;
      LinearLayout passwordTextLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextLine == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityLogin2Binding((ConstraintLayout) rootView, accountInputText, accountText,
          accountTextLine, backBtn, loginBtn, logo, passwordInputText, passwordText,
          passwordTextLine);
    }
    // Turns the numeric id into its full resource name, such as
    // hk.calvovia.sgyj.lm:id/passwordText, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
