/*
 * Resolves resource names to IDs in the package of a given context or of the SDK's context, and
 * reads string text by name. All methods lock on the class, so lookups run one at a time.
 */
package com.zenranex.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

import com.zenranex.sdk.LJSDK;

public class ResourceUtils {

	public synchronized static int getResID(String label, String type) {
		Context context =LJSDK.getInstance().getContext();
		return getResID(context, label, type);
	}

	public synchronized static int getResID(Context context, String label,
			String type) {
		Resources resource = context.getResources();
		String pn = context.getPackageName();
		// getIdentifier returns 0 when no resource of that name and type exists in this package.
		return resource.getIdentifier(label, type, pn);
	}

	public static synchronized String getString(String name) {
		// An ID of 0 from a missing name makes getString throw Resources.NotFoundException.
		return LJSDK.getInstance().getApplicationContext().getResources()
				.getString(getResID(name, "string"));
	}

	public static synchronized String getLayout(String name) {
		return LJSDK.getInstance().getApplicationContext().getResources()
				.getString(getResID(name, "layout"));
	}

}
