package com.zenranex.moregame.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide register of the more-game observers.
 */
public class MoreGameAgent {
	private static MoreGameAgent agent;
	private List<MoreGameObserver.GetAdObserver> getAdObservers = new ArrayList<MoreGameObserver.GetAdObserver>();

	/**
	 * This lazily creates the one agent. It is synchronized so that two threads cannot create two
	 * agents.
	 */
	public static synchronized MoreGameAgent getWecashAgent() {
		if (agent == null) {
			agent = new MoreGameAgent();
		}
		return agent;
	}

	/**
	 * An observer added twice is kept once.
	 */
	public void addGetAdObserver(MoreGameObserver.GetAdObserver observer) {
		// contains uses equals, so equal observers count as the same one.
		if (!getAdObservers.contains(observer)) {
			getAdObservers.add(observer);
		}
	}
}
