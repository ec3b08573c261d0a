/*
 * Fixed set of CodedEnum integer codes: NONE is 0 and the others are 1, 2, 4 and 8, each a
 * distinct single bit of an int. The private constructor leaves these five as the only instances
 * this class creates.
 */
package app.ads;

public class ElevationFlags implements CodedEnum {

    public static final ElevationFlags NONE     = new ElevationFlags(0);
    public static final ElevationFlags ONE      = new ElevationFlags(1);
    public static final ElevationFlags TWO      = new ElevationFlags(2);
    public static final ElevationFlags FOUR     = new ElevationFlags(4);
    public static final ElevationFlags EIGHT    = new ElevationFlags(8);

    private final int value;

    private ElevationFlags(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
