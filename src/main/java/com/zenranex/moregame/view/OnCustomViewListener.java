package com.zenranex.moregame.view;

import android.app.Dialog;

import com.zenranex.moregame.data.AdData;

import java.util.List;

/**
 * Lets a caller restyle the dialog: its border, its views once built, and the data when it loads.
 */
public interface OnCustomViewListener {
	boolean isNullBorder();

	/**
	 * 0 means the default border bg_2.
	 */
	int getDialogBorderDrawable();

	void views(DialogMoreGame dialog, Dialog vu_dialog, CustomDialogViews customDialogViews);

	void onDataLoaded(List<AdData> list);
}
