/*
 * Routes parsed response packets to handlers registered per module number. check reads the string
 * under "is" in the "h" element. An absent or empty value, or module 0, returns true. A registered
 * module's handler decides the result. An unknown module notifies the optional ErrorListener and
 * still returns true.
 */
package com.solmevex.lib.lib_pcs.net.dispose;

import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import java.util.HashMap;

import org.json.JSONException;

public class PcsDispose {

	private static PcsDispose instance = null;
			private HashMap<Integer, PcsInterDispose> map = null;
			private ErrorListener listener;

			private PcsDispose() {
			}

			public static PcsDispose getInstance() {
				if (null == instance) {
					instance = new PcsDispose();
					instance.map = new HashMap<Integer, PcsInterDispose>();
				}
				return instance;
			}

			public void add(int strModule, PcsInterDispose in) {
				// Registering the same module number again replaces the earlier handler.
				map.put(strModule, in);
			}

			public void setErrorListener(ErrorListener listener) {
				this.listener = listener;
			}

			public boolean check(PcsJsonElement param) throws JSONException {
				boolean bReturn = true;

				// 模块名
				String strModule = param.getElement("h").getString("is", null);

				if (null != strModule && !"".equals(strModule)) {
					// Non-numeric text makes parseInt throw NumberFormatException, which is not
					// caught here.
					int mod = Integer.parseInt(strModule);
					if (mod == 0) {
						bReturn = true;
					} else if (map.containsKey(mod)) {
						bReturn = map.get(mod).dispose(param);
					} else {
						if (null != listener) {
							listener.error();
						}
					}
				}

				return bReturn;
			}

			public interface ErrorListener {
				void error();
			}
		}
