package cn.com.do1.zxjy.enm;

/**
 * The role of the app's user, as the FMC screens see it; its value is handed to those screens as
 * the permission level.
 */
public enum RoleFmc {

	/** Not logged in. */
	Visitor(0),
	/** A logged-in teacher (user type 1). */
	Teacher(1),
	/** A logged-in parent (user type 2). */
	Parent(2);

	private final int value;

	RoleFmc(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
