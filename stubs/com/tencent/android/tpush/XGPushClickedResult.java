// Stand-in for the XG push SDK (not served): a notification the user tapped. The app only names the type.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
