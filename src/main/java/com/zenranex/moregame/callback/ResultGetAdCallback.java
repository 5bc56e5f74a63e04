package com.zenranex.moregame.callback;

import com.zenranex.moregame.data.AdData;

import java.util.List;

/**
 * Receives the carousel ads parsed into AdData entries.
 */
public interface ResultGetAdCallback {
	void onAdverList(List<AdData> list);
}
