package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * An image of a post in a post list, from the server's JSON.
 */
public class ImgList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
