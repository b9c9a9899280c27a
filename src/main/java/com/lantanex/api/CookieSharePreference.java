/*
 * Stores and reads one "name" string in the private "userCookie" preferences file. getInstance
 * must run with a Context before putName or getName, because only getInstance opens the
 * preferences and the editor. Calling either method first throws a NullPointerException.
 */
package com.lantanex.api;

import android.content.Context;
import android.content.SharedPreferences;

public class CookieSharePreference {
	private static CookieSharePreference cookieSharePreference;
	// shared by all instances so the returned singleton can use them
private static SharedPreferences sharedPreferences;
private static SharedPreferences.Editor editor;
	public CookieSharePreference getInstance(Context context){
		if(cookieSharePreference == null){
			cookieSharePreference = new CookieSharePreference();
			sharedPreferences = context.getSharedPreferences("userCookie", Context.MODE_PRIVATE);
	        editor = sharedPreferences.edit();
		}
		return cookieSharePreference;
	}
	
	public void putName(String name){
		editor.putString("name", name);
		editor.commit();
	}
	public String getName(){
		// Returns null when no name has been stored yet.
		String name = sharedPreferences.getString("name", null);
		return name;
	}
	
}
