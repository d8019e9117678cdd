package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * The headmasters a parent can write to, from the server's JSON.
 */
public class MasterVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A headmaster picked as a recipient of a mail.
	 */
	public static class MasterVOItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String rectorName;

		public String getRectorName() {
			return rectorName;
		}
	}
}
