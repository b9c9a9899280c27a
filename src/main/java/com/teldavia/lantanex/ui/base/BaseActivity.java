/*
 * Shared screen base over the parent base activity: it sets TAG and mActivity and registers each
 * screen with AppManager in onCreate. It also offers helpers for saving cookies, animated starts,
 * toasts and the version name.
 */
package com.teldavia.lantanex.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belreto.common.util.CommonUtil;
import com.teldavia.lantanex.AppManager;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Base of the app's screens: each subclass looks up its views in findViewById() and fills them in
 * initView(). Every screen registers itself with AppManager, so logout can close them all.
 */
public abstract class BaseActivity extends com.teltetia.lantanex.activity.base.BaseActivity {
    /**
     * Taken from the runtime class, so it holds the subclass's simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getInstance().addActivity(this);
    }

    protected abstract void findViewById();

    protected abstract void initView();

    /**
     * Stores the client's current cookies so later newFinalHttp calls reuse the session.
     */
    public void savecookieStore() {
        // finalHttp and sharedPreferences are fields of the parent base class; the cast throws
        // ClassCastException if the client is not a DefaultHttpClient.
        DefaultHttpClient httpClient = (DefaultHttpClient) finalHttp.getHttpClient();
        CookieStore cookieStore = httpClient.getCookieStore();
        sharedPreferences.setCookieStore(cookieStore);
    }

    public void startActivityWithAnimation(Intent intent) {
        CommonUtil.startActivityWithAnimation(this, intent);
    }

    public void showToast(String msg) {
        CommonUtil.updateToast(this, msg);
    }

    public String getVersionName() throws PackageManager.NameNotFoundException {
        // Reads this app's own package info; flags 0 asks for no extra data.
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
}
