package com.galdedex.selectcollege.activity.mine.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class SignLabelActivity_ViewBinding implements Unbinder {
  private SignLabelActivity target;

  private View etSlContentView;
  private TextWatcher etSlContentTextWatcher;

  @UiThread
  public SignLabelActivity_ViewBinding(SignLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignLabelActivity_ViewBinding(final SignLabelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_sl_content, "field 'etSlContent' and method 'onTextChanged'");
    target.etSlContent = Utils.castView(view, R.id.et_sl_content, "field 'etSlContent'", EditText.class);
    etSlContentView = view;
    etSlContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etSlContentTextWatcher);
    target.tvSlNum = Utils.findRequiredViewAsType(source, R.id.tv_sl_num, "field 'tvSlNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSlContent = null;
    target.tvSlNum = null;

    ((TextView) etSlContentView).removeTextChangedListener(etSlContentTextWatcher);
    etSlContentTextWatcher = null;
    etSlContentView = null;
  }
}
