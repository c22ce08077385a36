/*
 * Stores three Tencent OAuth strings, the access token, open key and open ID, in one private
 * SharedPreferences file, each behind its own save and get pair.
 */
package com.drametro.ztqwebo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存授权过后的Token以及Open_ID,Open_Key
 *
 */
public final class TencentWeiboDb {

	/**
	 * Static-only helper; the private constructor prevents instances.
	 */
	private TencentWeiboDb(){}
	private static final String TABLE="com_drametro_tencent_db";
	
	private static final String KEY_TENCENT_TOEKN="com_drametro_tencent_accesstoken";
	private static final String KEY_TENCENT_OPEN_KEY="com_drametro_tencent_open_key";
	private static final String KEY_TENCENT_OPEN_ID="com_drametro_tencent_open_id";
	
	public static void saveAccessToken(Context cxt,String code)
	{
		SharedPreferences sp=cxt.getSharedPreferences(TABLE,Context.MODE_PRIVATE);		
		// commit writes synchronously before returning, so a get that follows sees the new value.
		sp.edit().putString(KEY_TENCENT_TOEKN,code).commit();
	}
	
	
	public final static String getAccessToken(Context cxt)
	{
		SharedPreferences sp=cxt.getSharedPreferences(TABLE,Context.MODE_PRIVATE);	
		// Returns an empty string when nothing was saved, as do getOpenKey and getOpenId, so
		// callers test with isEmpty rather than for null.
		String token=sp.getString(KEY_TENCENT_TOEKN,"");
		return token;
	}
	
	public static void saveOpenKey(Context cxt,String code)
	{
		SharedPreferences sp=cxt.getSharedPreferences(TABLE,Context.MODE_PRIVATE);		
		sp.edit().putString(KEY_TENCENT_OPEN_KEY,code).commit();
	}
	
	
	public static String getOpenKey(Context cxt)
	{
		SharedPreferences sp=cxt.getSharedPreferences(TABLE,Context.MODE_PRIVATE);	
		String token=sp.getString(KEY_TENCENT_OPEN_KEY,"");
		return token;
	}
	
	public static void saveOpenId(Context cxt,String code)
	{
		SharedPreferences sp=cxt.getSharedPreferences(TABLE,Context.MODE_PRIVATE);		
		sp.edit().putString(KEY_TENCENT_OPEN_ID,code).commit();
	}
	
	
	public static String getOpenId(Context cxt)
	{
		SharedPreferences sp=cxt.getSharedPreferences(TABLE,Context.MODE_PRIVATE);	
		String token=sp.getString(KEY_TENCENT_OPEN_ID,"");
		return token;
	}

}
