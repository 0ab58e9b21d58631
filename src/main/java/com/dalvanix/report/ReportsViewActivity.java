package com.dalvanix.report;

import com.dalvanix.base.network.RetrofitProvider;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindString;
import butterknife.BindView;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseToolbarActivity;
import com.dalvanix.core.utils.MessageUtils;

import app.common.PreferencesStore;

/**
 * Shows a report preview from the server in a WebView, using the report id passed in the intent.
 */
public class ReportsViewActivity extends BaseToolbarActivity {

    public static String EXTRA_REPORT_ID = "reportId";

    private PreferencesStore preferences;

    private ProgressDialog loadingDialog;

    @BindString(R.string.general_please_wait)
    String pleaseWait;
    @BindString(R.string.reports_title)
    String title;
    @BindView(R.id.reports_web_view)
    WebView webView;

    private String getReportId() {
        // get the report id from the bundle
        Intent i = getIntent();
        if (i != null && i.getExtras() != null && i.getExtras().containsKey(EXTRA_REPORT_ID)) {
            return i.getExtras().getString(EXTRA_REPORT_ID);
        }
        // With no extra, the id is empty and the URL is still loaded with an empty id parameter.
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reports_view;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before init, which reads the token from it.
        preferences = new PreferencesStore();
        init();
    }

    private ProgressDialog showProgressDialog() {
        ProgressDialog  progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(pleaseWait);
        progressDialog.show();
        loadingDialog = progressDialog;
        return progressDialog;
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_toolbar);
        setToolbarTitle(title);



        String reportId = this.getReportId();

        //only show waiting dialog while loading the page
        final  ProgressDialog  progressDialog = showProgressDialog();

        String reportUrl = RetrofitProvider.host("https://api.fleet.example/user_reports/preview?token=") + preferences.getToken() + "&id=" + reportId;
        MessageUtils.showMessage(RetrofitProvider.host("https://api.fleet.example/user_reports/preview") + "?id=" + reportId);

        // JavaScript is enabled for every page this WebView loads, including pages it navigates to
        // later.
        webView.getSettings().setJavaScriptEnabled(true);
        // create a web view client to make sure all navigations stay in our web view
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example after redirects; the check
                // keeps the later calls from doing anything.
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }

        });

        webView.loadUrl(reportUrl);

    }

}
