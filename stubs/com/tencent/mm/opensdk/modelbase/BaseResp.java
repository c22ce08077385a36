// Stand-in for the WeChat open SDK (see ConstantsAPI): WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

	/** Answer codes (0 done, -1 failed, -2 the user cancelled); the app names the failure. */
	public interface ErrCode {
		int ERR_COMM = -1;
	}

	public int errCode;
	public String errStr;

	public abstract int getType();
}
