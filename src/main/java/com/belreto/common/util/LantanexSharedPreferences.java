/*
 * Process-wide singleton over one private SharedPreferences file. It holds the logged-in user as
 * JSON, an auto-login flag, integer counters under caller-chosen keys, and the HTTP cookie store
 * as a JSON list. Every write goes through one shared Editor and commits synchronously, so each
 * setter has persisted its value when it returns. getInstance binds to the application context, so
 * no activity is retained.
 */
package com.belreto.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantanex.api.Global;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.teldavia.lantanex.bean.User;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 账号信息存储类-单例模式
 */
public class LantanexSharedPreferences {
	
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static LantanexSharedPreferences sharedPreferences = null;
	
	private SharedPreferences preferences = null;
	private String PRE_COOKIES = "cookies";
	SharedPreferences.Editor editor=null;
	
	private LantanexSharedPreferences(Context context) {
		preferences = context.getSharedPreferences("LantanexUser",
				Context.MODE_PRIVATE);
		// One Editor serves the instance for its whole lifetime. Each setter puts its value on it,
		// then commits.
		editor = preferences.edit();
	}
	
	public static LantanexSharedPreferences getInstance(Context context) {
		// Once the instance exists, the context passed on later calls is ignored.
		if (sharedPreferences == null)
			sharedPreferences = new LantanexSharedPreferences(
					context.getApplicationContext());
		return sharedPreferences;
	}
	
	/**
	 * 设置相关用户信息
	 * @param userJson
	 */
	public void setUser(String userJson) {
		editor.putString("user", userJson);
		editor.commit();
	}

	/**
	 * 获取相关用户信息
	 * @return
	 */
	public User getUser() {
		String json = preferences.getString("user", null);
		User user;
		if (json == null) {
			user = null;
		} else {
			try {
				// Malformed JSON prints the error and yields null, the same result as when no user
				// was saved.
				user= Global.gson.fromJson(json, User.class);
			} catch (JsonSyntaxException e) {
				user = null;
				e.printStackTrace();
			}
		}
		return user;
	}
	
	/**
	 * 设置自动登录
	 * @param autoLogin
	 */
	public void setAutoLogin(boolean autoLogin) {
		editor.putBoolean("autoLogin", autoLogin);
		editor.commit();
	}
	
	/**
	 * 获取自动登录
	 * @return
	 */
	public boolean isAutoLogin() {
		return preferences.getBoolean("autoLogin", false);
	}
	
	/**
	 * 根据传递的key值，自加1
	 */
	public void putEqNumAdd(String key){
		// A missing key reads as 0, so the first call stores 1; a stored 4 becomes 5.
		int v=this.getNum(key);
		v++;
		editor.putInt(key, v);
		editor.commit();
	}
	/**
	 * 根据传递的key值，获取数值
	 * @return
	 */
	public int getNum(String key){
		return preferences.getInt(key, 0);
		
	}
	/**
	 * 根据Key值，清除Key对应的数据
	 * @param key
	 */
	public void clearByKey(String key){
		// Stores 0 instead of removing the key, and getNum cannot tell that apart from an absent
		// key.
		editor.putInt(key, 0);
		editor.commit();
	}

	/**
	 * 移除cookiestore
	 */
	public void removeCookieStore() {
		editor.putString(PRE_COOKIES, "");
		editor.commit();
	}

	/**
	 * 获取登录cookie信息
	 */
	public CookieStore getCookieStore() {
		BasicCookieStore cookieStore = new BasicCookieStore();
		String cookiestr = preferences.getString(PRE_COOKIES,
				"");
		// Both the empty string written by removeCookieStore and a missing key give a null store
		// rather than an empty one, so callers must check for null.
		if (cookiestr != null && !cookiestr.equals("")) {
			// The list is read as BasicClientCookie, a concrete class that Gson can instantiate,
			// unlike the Cookie interface.
			Type type = new TypeToken<List<BasicClientCookie>>() {
			}.getType();
			List<Cookie> cookies = new Gson().fromJson(cookiestr, type);
			cookieStore.addCookies(cookies.toArray(new Cookie[cookies.size()]));
		} else {
			cookieStore = null;
		}
		return cookieStore;
	}
	
	/**
	 * 设置cookiestore
	 * @param cookieStore
	 */
	public void setCookieStore(CookieStore cookieStore){
		List<Cookie> cookies = cookieStore.getCookies();
		// Written with the same BasicClientCookie list type that getCookieStore reads back.
		Type type = new TypeToken<List<BasicClientCookie>>() {
		}.getType();
		String cookiesStr = new Gson().toJson(cookies, type);
		editor.putString(PRE_COOKIES, cookiesStr);
		editor.commit();
	}
	
	/**
	 * 清除cookiestore
	 */
	public void cleanCookieStore() {
		// Putting null removes the key. getCookieStore then reads its "" default, the same outcome
		// as removeCookieStore.
		editor.putString(PRE_COOKIES, null);
		editor.commit();
	}


}
