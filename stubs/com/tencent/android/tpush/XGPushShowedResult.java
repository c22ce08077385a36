// Stand-in for the XG push SDK (not served): a notification the SDK showed. The app only names the type.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
