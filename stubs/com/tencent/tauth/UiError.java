// Stand-in for the QQ open SDK (not served): a sign-in error.
package com.tencent.tauth;

public class UiError {
}
