/*
 * Binds the article screen's text field, link label, image list, add-image card and counter to
 * PublishTravelArticleActivity fields, and sends only the card's clicks to onClick. unbind nulls
 * those five fields and the card's listener, and it throws if called again.
 */
package com.galdedex.selectcollege.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class PublishTravelArticleActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value makes any later unbind throw.
   */
  private PublishTravelArticleActivity target;

  private View cvPfImgView;

  /**
   * Searches from the decor view, so these ids must exist in the activity's own layout.
   */
  @UiThread
  public PublishTravelArticleActivity_ViewBinding(PublishTravelArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTravelArticleActivity_ViewBinding(final PublishTravelArticleActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPfContent = Utils.findRequiredViewAsType(source, R.id.et_pf_content, "field 'etPfContent'", EditText.class);
    target.tvPtaLink = Utils.findRequiredViewAsType(source, R.id.tv_pta_link, "field 'tvPtaLink'", TextView.class);
    target.rvPfImg = Utils.findRequiredViewAsType(source, R.id.rv_pf_img, "field 'rvPfImg'", RecyclerView.class);
    // The card is the only view with a listener, so it alone is kept in cvPfImgView for unbind. A
    // missing id or a view of the wrong type throws here.
    view = Utils.findRequiredView(source, R.id.cv_pf_img, "field 'cvPfImg' and method 'onClick'");
    target.cvPfImg = Utils.castView(view, R.id.cv_pf_img, "field 'cvPfImg'", CardView.class);
    cvPfImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPfImgNum = Utils.findRequiredViewAsType(source, R.id.tv_pf_img_num, "field 'tvPfImgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTravelArticleActivity target = this.target;
    // Checking target first stops a repeated call before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPfContent = null;
    target.tvPtaLink = null;
    target.rvPfImg = null;
    target.cvPfImg = null;
    target.tvPfImgNum = null;

    cvPfImgView.setOnClickListener(null);
    cvPfImgView = null;
  }
}
