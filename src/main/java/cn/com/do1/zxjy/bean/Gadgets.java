package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A home page gadget (an entry of the gadgets grid), from the server's JSON.
 */
public class Gadgets implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gadgetsId;
	private String name;
	private String icon;

	public String getGadgetsId() {
		return gadgetsId;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
