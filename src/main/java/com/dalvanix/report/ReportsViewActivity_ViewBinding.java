package com.dalvanix.report;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseToolbarActivity_ViewBinding;

/**
 * Binds the WebView and the two strings on top of the toolbar bindings from the base class.
 */
public class ReportsViewActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private ReportsViewActivity target;

    public ReportsViewActivity_ViewBinding(ReportsViewActivity target) {
        // Without an explicit root view, binding searches the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ReportsViewActivity_ViewBinding(ReportsViewActivity target, View source) {
        super(target, source);
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.reports_web_view, "field 'webView'", WebView.class);
        Resources res = source.getContext().getResources();
        target.pleaseWait = res.getString(R.string.general_please_wait);
        target.title = res.getString(R.string.reports_title);
    }


    @Override
    public void unbind() {
        ReportsViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        super.unbind();
    }
}
