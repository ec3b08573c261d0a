/*
 * Consumes one value of a given type code from a Protocol without keeping it, so a struct's read
 * loop can step over fields it does not recognise and stay aligned with the next field.
 */
package app.ads;

/**
 * Skips a value the reader does not know.
 */
public class ProtocolUtil {

    public static void skip(Protocol p, byte type) throws SerializationException {
        switch (type) {
            case 2:
                p.readBool();
                break;
            case 4:
                p.readDouble();
                break;
            case 8:
                p.readI32();
                break;
            case 10:
                p.readI64();
                break;
            case 11:
                p.readString();
                break;
            // Struct: skips each field recursively until the stop field of type 0, making the same
            // begin and end calls a real read would.
            case 12:
                p.readStructBegin();
                while (true) {
                    FieldDesc field = p.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }
                    skip(p, field.type);
                    p.readFieldEnd();
                }
                p.readStructEnd();
                break;
            // List: reads the header, then skips size elements of its element type.
            case 15:
                ListHeader list = p.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(p, list.elemType);
                }
                p.readListEnd();
                break;
            // An unknown code throws, which ends the whole read.
            default:
                throw new SerializationException("unknown type " + type);
        }
    }
}
