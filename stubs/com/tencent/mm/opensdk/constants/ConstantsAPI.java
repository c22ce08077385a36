// Stand-in for the WeChat open SDK. The SDK is served (an AAR), but its classes carry no stack
// map frames for their class version and fail verification on this JVM, so the few members the
// app uses are written here: the command type of a WeChat payment.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
