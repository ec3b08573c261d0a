/*
 * Fixed set of integer codes exposed through CodedEnum; the private constructor leaves NONE, ONE
 * and TWO, valued 0, 1 and 2, as the only instances this class creates.
 */
package app.ads;

public class ClickFlags implements CodedEnum {

    public static final ClickFlags NONE     = new ClickFlags(0);
    public static final ClickFlags ONE      = new ClickFlags(1);
    public static final ClickFlags TWO      = new ClickFlags(2);

    private final int value;

    private ClickFlags(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
