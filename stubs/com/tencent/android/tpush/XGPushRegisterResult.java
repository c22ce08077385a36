// Stand-in for the XG push SDK (not served): the result of a registration. The app only names the type.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
