package com.zenranex.moregame.data;

/**
 * One task of the task wall: the ad fields plus the reward item, its amount, the date and the
 * state ("0" new, "1" finished).
 */
public class IntegralWallData {
	private String id;
	private byte[] img;
	private String url;
	private String imgUrl;
	private String item;
	private String amnt;
	private String date;
	private String state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public byte[] getImg() {
		return img;
	}

	public void setImg(byte[] img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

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
		return "IntegralWallData{id=" + id + ", item=" + item + ", amnt=" + amnt + ", state=" + state + "}";
	}
}
