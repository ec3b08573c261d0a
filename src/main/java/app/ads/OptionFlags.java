/*
 * Maps the integers 0, 1, 2, 4, 8 and 16 to one shared constant each and back again through
 * getValue and fromValue.
 */
package app.ads;

public class OptionFlags implements CodedEnum {

	public static final OptionFlags ZERO = new OptionFlags(0x0);
	public static final OptionFlags ONE = new OptionFlags(0x1);
	public static final OptionFlags TWO = new OptionFlags(0x2);
	public static final OptionFlags FOUR = new OptionFlags(0x4);
	public static final OptionFlags EIGHT = new OptionFlags(0x8);
	public static final OptionFlags SIXTEEN = new OptionFlags(0x10);

	private final int value;

	private OptionFlags(int pValue) {
		this.value = pValue;
	}

	@Override
	public int getValue() {
		return this.value;
	}

	/**
	 * Returns the shared constant, so identity comparison works; any other value, including a
	 * combination such as 3, yields null.
	 */
	public static OptionFlags fromValue(int pValue) {
		switch (pValue) {
		case 0:
			return OptionFlags.ZERO;
		case 1:
			return OptionFlags.ONE;
		case 2:
			return OptionFlags.TWO;
		case 4:
			return OptionFlags.FOUR;
		case 8:
			return OptionFlags.EIGHT;
		case 16:
			return OptionFlags.SIXTEEN;
		default:
			return null;

		}
	}
}
