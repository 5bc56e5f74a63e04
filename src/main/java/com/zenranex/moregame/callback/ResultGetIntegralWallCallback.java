package com.zenranex.moregame.callback;

import com.zenranex.moregame.data.IntegralWallData;

import java.util.List;

/**
 * Receives the task-wall entries parsed into IntegralWallData items.
 */
public interface ResultGetIntegralWallCallback {
	void onGetIntegralWallList(List<IntegralWallData> list);
}
