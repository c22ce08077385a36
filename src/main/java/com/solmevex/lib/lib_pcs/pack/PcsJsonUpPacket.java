/*
 * Builds an upload packet as JSON, with a header under "h" and a body under "b". The constructor
 * fills the header from PcsClientInfo: the unique ID, the APN and the user ID, plus pt when it is
 * not null. Callers add entries with putHeader/putBody and then call getString.
 */
package com.solmevex.lib.lib_pcs.pack;

import com.solmevex.lib.lib_pcs.tools.PcsClientInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传的数据包
 *
 */
public class PcsJsonUpPacket implements Serializable  {

	private static final long serialVersionUID = -4037233041913636027L;
	
	private JSONObject father = new JSONObject();
	private JSONObject head = new JSONObject();
	private JSONObject body = new JSONObject();

	public PcsJsonUpPacket(String pt) throws JSONException {
		PcsClientInfo client = PcsClientInfo.getInstance();
		head.put("p", client.getUniqueID());
		head.put("n", client.getApn());
		head.put("uid", client.getUserID());
		if (pt != null) {
			head.put("pt", pt);
		}
	}

	/**
	 * 往body里添加内容
	 * 
	 * @param key
	 * @param value
	 * @throws JSONException 
	 */
	public void putBody(String key, String value) throws JSONException {
		body.put(key,value);
	}

	/**
	 * 往head里添加内容
	 * 
	 * @param key
	 * @param value
	 * @throws JSONException 
	 */
	public void putHeader(String key, String value) throws JSONException {
		head.put(key, value);
	}
	
	public String getBody(String key) throws JSONException{
		// A missing key throws JSONException rather than returning null.
		return body.getString(key);
	}
	
	public String getHeader(String key) throws JSONException{
		return head.getString(key);
	}
	

	public String getString() throws JSONException{
		// The current body and head are re-put on each call, so getString can be called again
		// after more puts.
		father.put("b", body);
		father.put("h", head);
		return father.toString();
	}
	
	/**
	 * 是否走Ftp通道
	 * @param beFtp
	 * @throws JSONException
	 */
	public void setBeFtp(boolean beFtp) throws JSONException{
		// Passing false leaves any existing "dt" entry in place.
		if(beFtp){
			putHeader("dt", "2");
		}
	}
}
