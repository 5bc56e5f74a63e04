package com.zenranex.sdk.module.crash;

import java.io.File;

/**
 * Optional callback listener for saved crashes
 * 
 */
public interface CrashListener {
	/**
	 * Call with crash Log file
	 * 
	 * @param crashFile
	 */
	void afterSaveCrash(File crashFile);
}
