package cn.com.do1.zxjy.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The request a list fragment loads its pages from: the URL and the parameters sent with it.
 */
public class UrlInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private HashMap<String, Object> params = new HashMap<String, Object>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * Sets a parameter; a later value for the same key replaces the earlier one.
	 */
	public void putParams(String key, Object value) {
		params.put(key, value);
	}
}
