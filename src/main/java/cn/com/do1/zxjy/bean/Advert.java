package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * An advert of the home page banner, from the server's JSON.
 */
public class Advert implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String litimg;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getLitimg() {
		return litimg;
	}
}
