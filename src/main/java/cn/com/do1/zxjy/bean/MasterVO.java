package cn.com.do1.zxjy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The headmasters a parent can write to, from the server's JSON.
 */
public class MasterVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MasterVOItem> list;

	public List<MasterVOItem> getList() {
		return list;
	}

	/**
	 * A headmaster picked as a recipient of a mail.
	 */
	public static class MasterVOItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String masterId;
		private String rectorName;
		private String campusId;
		private String campusName;

		public String getRectorName() {
			return rectorName;
		}

		public String getCampusName() {
			return campusName;
		}
	}
}
