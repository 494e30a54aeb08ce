package com.galdedex.selectcollege.activity.mine.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  private View btnCeComplaintView;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    target.rvCeImg = Utils.findRequiredViewAsType(source, R.id.rv_ce_img, "field 'rvCeImg'", RecyclerView.class);
    target.etCeContent = Utils.findRequiredViewAsType(source, R.id.et_ce_content, "field 'etCeContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ce_complaint, "field 'btnCeComplaint' and method 'onClick'");
    target.btnCeComplaint = Utils.castView(view, R.id.btn_ce_complaint, "field 'btnCeComplaint'", Button.class);
    btnCeComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCeImg = null;
    target.etCeContent = null;
    target.btnCeComplaint = null;

    btnCeComplaintView.setOnClickListener(null);
    btnCeComplaintView = null;
  }
}
