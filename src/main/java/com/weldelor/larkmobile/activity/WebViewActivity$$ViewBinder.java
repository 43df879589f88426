/*
 * Binds six view fields of WebViewActivity to views in its layout and attaches the header back
 * button's click handler. bind finds each required view by id, casts it to the field's type and
 * assigns it. For the back button it also sets a debouncing listener that calls target.onClick.
 * unbind nulls the six fields.
 */
package com.weldelor.larkmobile.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelor.larkmobile.R;

/**
 * T is bounded by WebViewActivity, so the generated code can reach its package-private fields and
 * onClick.
 */
public class WebViewActivity$$ViewBinder<T extends com.weldelor.larkmobile.activity.WebViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_common_hreader, "field 'rlCommonHreader'");
    target.rlCommonHreader = finder.castView(view, R.id.rl_common_hreader, "field 'rlCommonHreader'");
    // The message names both the field and the click method, because a missing view would break
    // both.
    view = finder.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = finder.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'");
    // DebouncingOnClickListener passes clicks to doClick, which ignores the clicked view and calls
    // the no-argument onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tv_header_title, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tv_header_tip, "field 'tvHeaderTip'");
    target.tvHeaderTip = finder.castView(view, R.id.tv_header_tip, "field 'tvHeaderTip'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.activity_jsbridge_webview, "field 'activityJsbridgeWebview'");
    target.activityJsbridgeWebview = finder.castView(view, R.id.activity_jsbridge_webview, "field 'activityJsbridgeWebview'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.rlCommonHreader = null;
    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvHeaderTip = null;
    target.swipeContainer = null;
    target.activityJsbridgeWebview = null;
  }
}
