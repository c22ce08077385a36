/*
 * Persists, reads and clears an OAuth access token for each WeiboType, using a separate
 * SharedPreferences file for SINA and for TENCENT. keepAccessToken writes the token string and its
 * expiry under the keys "token" and "expiresTime", and readAccessToken rebuilds a token object of
 * the matching SDK class from them. clear and isDataEmpty act on the same file, so all four
 * methods must agree on the file names and keys.
 */
package com.drametro.ztqwebo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.drametro.ztqwebo.api.WeiboType;

public abstract class AccessTokenKeeper {

	
	
	/**
	 * Preference file names; changing either makes tokens saved earlier unreadable.
	 */
	private static final String SINA_DB = "com_solmevex_ztq_weibo_sina";
	private static final String TENCENT_DB="com_solmevex_ztq_weibo_tencent";
	
	/**
	 * 保持Token
	 * @param weibotype 微博类型
	 * @param cxt 上下文
	 * @param token Activity里面获取的Token
	 */
	public static  <T> void keepAccessToken(WeiboType weibotype,Context cxt,T token)
	{
		if(weibotype!=null)
		{
			SharedPreferences.Editor editor=null;
			// The cast follows the type: SINA needs the com.weibo.sdk token class and TENCENT the
			// Tencent one, and a mismatched object fails with ClassCastException before commit.
			switch(weibotype)
			{
				case SINA:
					 editor = cxt.getSharedPreferences(SINA_DB,  Context.MODE_APPEND).edit();
					editor.putString("token",((Oauth2AccessToken)token).getToken());
					editor.putLong("expiresTime", ((Oauth2AccessToken)token).getExpiresTime());
					editor.commit();
					break;
				case TENCENT:
					 editor = cxt.getSharedPreferences(TENCENT_DB,  Context.MODE_APPEND).edit();
					editor.putString("token",((com.tencent.weibo.api.Oauth2AccessToken)token).getToken());
					editor.putLong("expiresTime", ((com.tencent.weibo.api.Oauth2AccessToken)token).getExpiresTime());
					editor.commit();
					break;
			}
			
		}
	}
	
	/**清除微博授权
	 * 
	 * @param weibotype 微博类型
	 * @param cxt 上下文
	 */
	public static void clear(WeiboType weibotype,Context cxt)
	{
		if(weibotype!=null)
		{
			SharedPreferences.Editor editor=null;
			switch(weibotype)
			{
				case SINA:
					 editor = cxt.getSharedPreferences(SINA_DB,  Context.MODE_APPEND).edit();
					 // Removes every key in that type's file, so the token and its expiry go
					 // together.
					 editor.clear();
					editor.commit();
					break;
				case TENCENT:
					 editor = cxt.getSharedPreferences(TENCENT_DB,  Context.MODE_APPEND).edit();
					 editor.clear();
					editor.commit();
					break;
			}
			
		}
	}
	
	public static final boolean isDataEmpty(WeiboType weibotype,Context cxt)
	{
		// Stays false when the type or the context is null, so a null input reads as not empty.
		boolean isEmpty=false;
		if(weibotype!=null&&cxt!=null)
		{
			SharedPreferences spf=null;
			switch(weibotype)
			{
				case SINA:
					spf = cxt.getSharedPreferences(SINA_DB,  Context.MODE_APPEND);
					break;
				case TENCENT:
					spf = cxt.getSharedPreferences(TENCENT_DB,  Context.MODE_APPEND);
					break;
			}
			isEmpty=spf.getAll().isEmpty();	
			
		}
		return isEmpty;
	}
	
	/**
	 * 读取Token
	 * @param weibotype 微博类型
	 * @param cxt 上下文
	 * @return 令牌(lib中的Oauth2AccessToken)
	 */
	public static Object readAccessToken(WeiboType weibotype,Context cxt)
	{
		Object token=null;
		if(weibotype!=null)
		{
			SharedPreferences spf=null;
			switch(weibotype)
			{
				case SINA:
					// Keys never written come back as an empty token and an expiry of 0. A null
					// type returns null, and callers cast the result to the class for the type
					// they passed.
					token = new Oauth2AccessToken();
					spf = cxt.getSharedPreferences(SINA_DB,  Context.MODE_APPEND);
					((Oauth2AccessToken)token).setToken(spf.getString("token", ""));
					((Oauth2AccessToken)token).setExpiresTime(spf.getLong("expiresTime", 0));
					break;
				case TENCENT:
					token = new com.tencent.weibo.api.Oauth2AccessToken();
					spf = cxt.getSharedPreferences(TENCENT_DB,  Context.MODE_APPEND);
					((com.tencent.weibo.api.Oauth2AccessToken)token).setToken(spf.getString("token", ""));
					((com.tencent.weibo.api.Oauth2AccessToken)token).setExpiresTime(spf.getLong("expiresTime", 0));
					break;
			}
			
		}
		return token;
	}
	
}
