/*
 * Base screen that sets the content view from getLayoutId, through data binding when
 * usesDataBinding returns true. It then binds the toolbar views with ButterKnife, applies the
 * asset font, and creates the disposable session, Services and loading dialog. Subclasses report
 * loading through setLoading, which shows or dismisses that dialog, and onDestroy dismisses it and
 * disposes the session.
 */
package com.dalvanix.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.network.ProgressListener;
import com.dalvanix.base.network.Services;
import com.dalvanix.core.utils.CancelableDialogFactory;
import com.dalvanix.core.utils.FontUtils;

import io.reactivex.disposables.CompositeDisposable;
import app.ui.base.ApiView;

public abstract class BaseToolbarActivity<T extends androidx.viewbinding.ViewBinding> extends AppCompatActivity implements ProgressListener, ApiView {

	static {
		// Runs once when the class loads, so it is in effect before any of these activities
		// inflates a layout.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	private Dialog loadingDialog;
	protected CompositeDisposable session;
	protected Services services;

	@BindView(R.id.toolbar) protected Toolbar toolbar;
	@BindView(R.id.toolbar_tv_title) protected TextView toolbarTitleTextView;
	/**
	 * Set only when usesDataBinding returns true; otherwise stays null.
	 */
	protected T binding;

	public abstract int getLayoutId();

	public boolean usesDataBinding() {
		return false;
	}


	public void setToolbarTitle(String title) {
		// Needs init to have bound the view first; each call loads the typeface from assets again.
		this.toolbarTitleTextView.setText(title);
		FontUtils.applyFontToTextView(this, this.toolbarTitleTextView);
	}


	@Override
	public void onProgressChanged(boolean isLoading, String tag, Object data) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		if(usesDataBinding())
		{
			// Inflated with no parent and not attached, then cast unchecked to T.
			binding = (T) DataBindingUtil.inflate(getLayoutInflater(),getLayoutId(),null,false);
			setContentView(binding.getRoot());
		}
		else
		{
			setContentView(getLayoutId());
		}


		// Must follow setContentView: ButterKnife.bind and the font pass search the views just
		// set, and setupToolbar needs the bound toolbar.
		init();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		dismissLoading();
		// The session is shared with Services and the dialog factory, so disposing it ends
		// whatever they added to it.
		if (session != null)
			session.dispose();
		super.onDestroy();
	}

	private void init() {
		ButterKnife.bind(this);
		FontUtils.applyFontToActivity(this);
		session = new CompositeDisposable();
		services = new Services(session, this);
		loadingDialog = new CancelableDialogFactory(this).createDialog(session, true, false);
		setupToolbar();

	}

	private void setupToolbar() {
		toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_dashboard));
		setSupportActionBar(toolbar);
		// Non-null after setSupportActionBar; the built-in title is hidden, and setToolbarTitle
		// writes to toolbarTitleTextView instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	private void dismissLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	private void showLoading() {
		if (loadingDialog != null)
			loadingDialog.show();
	}

	@Override
	public void setLoading(boolean isLoading) {
		if (isLoading)
			showLoading();
		else
			dismissLoading();
	}
}
