package com.zenranex.moregame.view;

public interface OnCloseDialogListener {
	void close();
}
