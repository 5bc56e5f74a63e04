package com.zenranex.moregame.data;

/**
 * One ad of the carousel: its id, the page it opens, its image URL and the image bytes once
 * loaded.
 */
public class AdData {
	private String id;
	/**
	 * The image bytes stay null until the image is loaded. They are stored as the ad_img blob and
	 * are left out of toString.
	 */
	private byte[] img;
	private String url;
	private String imgUrl;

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

	@Override
	public String toString() {
		return "AdData{id=" + id + ", url=" + url + ", imgUrl=" + imgUrl + "}";
	}
}
