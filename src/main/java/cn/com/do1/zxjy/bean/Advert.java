package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * An advert of the home page banner, from the server's JSON.
 */
public class Advert implements Serializable {

	private static final long serialVersionUID = 1L;

	private String litimg;

	public String getLitimg() {
		return litimg;
	}
}
