package app.ads;

/**
 * Names a struct on the wire; only passed to writeStructBegin.
 */
public class StructDesc {
    public final String name;

    public StructDesc(String name) {
        this.name = name;
    }
}
