/*
 * Base activity that gives subclasses a preferences helper and an HTTP client, both set in
 * onCreate; the client starts from whatever session cookies the preferences hold.
 */
package com.teltetia.lantanex.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belreto.common.util.LantanexSharedPreferences;

import net.tsz.afinal.FinalHttp;

import org.apache.http.client.CookieStore;

public class BaseActivity extends FragmentActivity {
    protected LantanexSharedPreferences sharedPreferences;
    protected FinalHttp finalHttp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = LantanexSharedPreferences.getInstance(this);
        // Must follow the sharedPreferences assignment, since newFinalHttp reads the stored cookie
        // store from it.
        finalHttp = newFinalHttp();
    }

    public FinalHttp newFinalHttp() {
        String charset = "UTF-8";
        CookieStore cookieStore = sharedPreferences.getCookieStore();
        // With no stored cookies, the client is returned without the timeout, cookie store, header
        // or charset settings below.
        FinalHttp finalHttp = new FinalHttp();
        // Only configured when a saved session cookie exists
        if(cookieStore != null && cookieStore.getCookies().size() != 0){
            finalHttp.configTimeout(20000);
            finalHttp.configCookieStore(cookieStore);
            finalHttp.addHeader("User-Agent",
                    "ozilla/5.0 (Linux; U; Android2.3.3; en-us; sdk Build/GRI34) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
            finalHttp.configCharset(charset);
        }
        return finalHttp;
    }
}
