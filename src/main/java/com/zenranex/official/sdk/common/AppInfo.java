package com.zenranex.official.sdk.common;

/**
 * The game's identity handed to Locojoyplatform.initial.
 */
public class AppInfo {
	/**
	 * All four fields start as null, and a field that is never set stays null.
	 */
	private String gameId;
	private String gameKey;
	private String channel;
	private String appversion;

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
}
