/*
 * Connects ResetPasswordDialogFragment to its inflated layout: the constructor looks up each
 * annotated view by id, casts it to the field's type and assigns it, and the three buttons also
 * get click and focus listeners that call back into the fragment. The button views are kept in
 * this class so unbind can detach those listeners later. unbind nulls the fragment's view fields
 * and may run only once per binding.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.widget.GetCodeView;

public class ResetPasswordDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private ResetPasswordDialogFragment target;

  /**
   * The three listener-bearing views are held separately because the fragment's own copies are
   * nulled in unbind before the listeners are removed.
   */
  private View getCodeView;

  private View loginCommitView;

  private View findPsdView;

  public ResetPasswordDialogFragment_ViewBinding(final ResetPasswordDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id is missing from
    // the layout or the view has another type, so a layout change fails at bind time.
    target.loginActivityBck1 = Utils.findRequiredViewAsType(source, R.id.login_activity_bck1, "field 'loginActivityBck1'", ImageView.class);
    target.loginActivityBck2 = Utils.findRequiredViewAsType(source, R.id.login_activity_bck2, "field 'loginActivityBck2'", ImageView.class);
    target.bindPhoneTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv, "field 'bindPhoneTv'", TextView.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    View view;
    // Each button is looked up once as a plain View, cast for the field, and that same view
    // receives both listeners.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode', method 'onViewClicked', and method 'onFocusChanged'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", GetCodeView.class);
    getCodeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double press reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Focus changes go to onFocusChanged, which toggles the border around this button.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    target.getCodeBorder = Utils.findRequiredViewAsType(source, R.id.get_code_border, "field 'getCodeBorder'", BorderFrameLayout.class);
    target.loginEdPsd = Utils.findRequiredViewAsType(source, R.id.login_ed_psd, "field 'loginEdPsd'", EditText.class);
    target.psdAgain = Utils.findRequiredViewAsType(source, R.id.psd_again, "field 'psdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_commit, "field 'loginCommit', method 'onViewClicked', and method 'onFocusChanged'");
    target.loginCommit = Utils.castView(view, R.id.login_commit, "field 'loginCommit'", Button.class);
    loginCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    target.loginCommitBorder = Utils.findRequiredViewAsType(source, R.id.login_commit_border, "field 'loginCommitBorder'", BorderFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.find_psd, "field 'findPsd', method 'onViewClicked', and method 'onFocusChanged'");
    target.findPsd = Utils.castView(view, R.id.find_psd, "field 'findPsd'", Button.class);
    findPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    target.findPsdBorder = Utils.findRequiredViewAsType(source, R.id.find_psd_border, "field 'findPsdBorder'", BorderFrameLayout.class);
  }

  @Override
  public void unbind() {
    ResetPasswordDialogFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loginActivityBck1 = null;
    target.loginActivityBck2 = null;
    target.bindPhoneTv = null;
    target.codeEd = null;
    target.getCode = null;
    target.getCodeBorder = null;
    target.loginEdPsd = null;
    target.psdAgain = null;
    target.loginCommit = null;
    target.loginCommitBorder = null;
    target.findPsd = null;
    target.findPsdBorder = null;

    // Detaching the listeners stops later clicks or focus changes from calling into a fragment
    // whose view fields are now null.
    getCodeView.setOnClickListener(null);
    getCodeView.setOnFocusChangeListener(null);
    getCodeView = null;
    loginCommitView.setOnClickListener(null);
    loginCommitView.setOnFocusChangeListener(null);
    loginCommitView = null;
    findPsdView.setOnClickListener(null);
    findPsdView.setOnFocusChangeListener(null);
    findPsdView = null;
  }
}
