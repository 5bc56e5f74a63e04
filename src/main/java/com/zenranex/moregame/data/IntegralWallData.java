package com.zenranex.moregame.data;

/**
 * One task of the task wall: the ad fields plus the reward item, its amount, the date and the
 * state ("0" new, "1" finished).
 */
public class IntegralWallData extends AdData {
	private String item;
	/**
	 * The amount is kept as text, as it is stored in the IW_amnt column.
	 */
	private String amnt;
	private String date;
	/**
	 * The state is compared as text. "1" marks a finished task, which is the value MoreGameServer
	 * checks for.
	 */
	private String state;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getAmnt() {
		return amnt;
	}

	public void setAmnt(String amnt) {
		this.amnt = amnt;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "IntegralWallData{id=" + getId() + ", item=" + item + ", amnt=" + amnt + ", state=" + state + "}";
	}
}
