package com.zenranex.moregame.view;

import com.zenranex.moregame.MoreGameSDK;

/**
 * Told the result of a started task, with the mode the account plays in.
 */
public interface OnTaskSuccess {
	/**
	 * When isAdverList is false, json carries an error text, as in AdverListCallback.
	 */
	void doTask(MoreGameSDK.MODE mode, Boolean isAdverList, String json);
}
