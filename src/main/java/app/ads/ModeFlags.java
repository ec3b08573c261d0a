/*
 * Fixed set of integer codes exposed through CodedEnum; the private constructor leaves NONE, ONE
 * and TWO, valued 0, 1 and 2, as the only instances this class creates.
 */
package app.ads;

public class ModeFlags implements CodedEnum {

    public static final ModeFlags NONE      = new ModeFlags(0);
    public static final ModeFlags ONE       = new ModeFlags(1);
    public static final ModeFlags TWO       = new ModeFlags(2);

    private final int value;

    private ModeFlags(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
