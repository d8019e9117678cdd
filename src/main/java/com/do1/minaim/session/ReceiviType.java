package com.do1.minaim.session;

/**
 * The IM server's command names, as the session sends them and its replies carry them back.
 */
public class ReceiviType {
	/** A request to become friends with a user. */
	public static final String APPLY_ROSTER = "APPLY_ROSTER";
}
