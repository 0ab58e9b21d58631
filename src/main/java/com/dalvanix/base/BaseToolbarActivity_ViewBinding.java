package com.dalvanix.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;

/**
 * Fills the toolbar and title fields of the target from views found by id in the given source, or
 * in the window's decor view for the one-argument constructor. findRequiredViewAsType fails if
 * either view is missing or of another type.
 */
public class BaseToolbarActivity_ViewBinding implements Unbinder {
  private BaseToolbarActivity target;

  public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseToolbarActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleTextView = null;
  }
}
