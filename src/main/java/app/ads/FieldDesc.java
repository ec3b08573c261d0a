package app.ads;

/**
 * A field on the wire: its name, type code and id. Type codes: 0 stop, 2 bool, 4 double, 8 i32,
 * 10 i64, 11 string, 12 struct, 15 list. The name is kept as stored (hidden names stay as they
 * are); every name getter returns it unchanged, and the cipher may be null.
 */
public class FieldDesc {
    private final String name;
    private final CipherBase cipher;
    public final byte type;
    public final short id;

    public FieldDesc(String name, byte type, short id) {
        this(name, type, id, null);
    }

    public FieldDesc(String name, byte type, short id, CipherBase cipher) {
        this.name = name;
        this.type = type;
        this.id = id;
        this.cipher = cipher;
    }

    public String getName() {
        return name;
    }

    public String name() {
        return name;
    }

    public String decrypt() {
        return name;
    }

    public String decode() {
        return name;
    }

    public String getKey() {
        return name;
    }
}
