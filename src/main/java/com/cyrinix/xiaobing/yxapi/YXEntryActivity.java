/*
 * Declares an entry point that takes a YXMessage, but its constructor and onReceiveMessageFromYX
 * both throw an Error, so neither ever returns normally.
 */
package com.cyrinix.xiaobing.yxapi;

import unnamed.YXMessage;

public class YXEntryActivity {

	public YXEntryActivity() {
		throw new Error("Unresolved compilation problems: \n\tThe import cn cannot be resolved\n\tThe import cn cannot be resolved\n\tYixinHandlerActivity cannot be resolved to a type\n\tYXMessage cannot be resolved to a type\n");
	}

	public void onReceiveMessageFromYX(YXMessage message) {
		throw new Error("Unresolved compilation problem: \n\tYXMessage cannot be resolved to a type\n");
	}

}
