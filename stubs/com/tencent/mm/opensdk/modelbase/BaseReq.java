// Stand-in for the WeChat open SDK (see ConstantsAPI): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
