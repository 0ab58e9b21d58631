/*
 * Login screen activity that overrides getLayoutId to name activity_login as its layout and adds
 * nothing to onCreate beyond the base class call.
 */
package com.dalvanix.login;

import android.os.Bundle;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseActivity;

public final class LoginActivity extends BaseActivity  {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
