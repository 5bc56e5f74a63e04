package com.zenranex.official.sdk.data;

/**
 * Process-wide game settings, set by Locojoyplatform.initial and read by the request builders.
 */
public class OverallSituation {
	private static OverallSituation instance;

	private String gameId;
	private String gameKey;
	private String channel;
	private String appversion;
	/**
	 * This is a Boolean that is null until it is set. Unboxing it before then throws a
	 * NullPointerException.
	 */
	private Boolean test;

	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized OverallSituation getInstance() {
		if (instance == null)
			instance = new OverallSituation();
		return instance;
	}

	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getGameKey() {
		return gameKey;
	}
	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getAppversion() {
		return appversion;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	public Boolean getTest() {
		return test;
	}
	public void setTest(Boolean test) {
		this.test = test;
	}
}
