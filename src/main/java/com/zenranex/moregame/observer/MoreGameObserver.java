package com.zenranex.moregame.observer;

/**
 * Observers of the more-game SDK's events.
 */
public class MoreGameObserver {

	/**
	 * Told when the ad list has been got, isCache when it came from the local cache.
	 */
	public interface GetAdObserver {
		void handle(boolean isCache);
	}
}
