/*
 * Holds one label plus two integers and a double, and converts them to and from a JSON object and
 * a field-tagged Protocol stream. write emits each field as a header carrying its id and type
 * code, then the value, and ends with a stop marker. read walks those headers until it meets that
 * marker, so ids and type codes must stay the same on both sides. The three numbers are always
 * written, while the label is written only when it is non-null. matches backs equals and treats
 * the label as optional.
 */
package app.ads;

import org.json.JSONObject;

public class Measurement implements Persistable {
	/**
	 * The descriptors below pair each field id with the type code that write emits and read
	 * expects, so changing an id or code changes the stream format for both.
	 */
	private static final StructDesc structDesc = new StructDesc("");
	// Field type codes: 0 stop, 4 double, 8 int, 11 string, 12 nested struct
	public static final FieldDesc labelField = new FieldDesc("EE5C858A4D582C15EFE3C1C4951C7781", (byte) 11, (short) 1, SecureChannel.getInstance());
	public static final FieldDesc countField = new FieldDesc("0026E5CF26E1BCEEB36BC0ED681C6EB8", (byte) 8, (short) 2, SecureChannel.getInstance());
	public static final FieldDesc indexField = new FieldDesc("91411261009E903BD561A4E0AF1A5198", (byte) 8, (short) 3, SecureChannel.getInstance());
	public static final FieldDesc scaleField = new FieldDesc("45999489B2FA1203FC642E6D20579E8B", (byte) 4, (short) 4, SecureChannel.getInstance());
	private String label;
	private int count;
	private int index;
	private double scale;
	/**
	 * Slots 0, 1 and 2 are set by the count, index and scale setters respectively.
	 */
	private boolean[] presenceBits = new boolean[3];

	public String getLabel() {
		return label;
	}

	@Override
	public void fromJson(JSONObject json) throws SerializationException {
		validate();
		try {
			// Only keys present in the JSON overwrite a field, so absent keys leave the current
			// values, including ones set earlier.
			if (json.has(labelField.getName())) {
				label = json.optString(labelField.getName());
			}
			if (json.has(countField.getName())) {
				// optInt yields 0 when the value cannot be read as a number, and the presence flag
				// is still set in that case.
				count = json.optInt(countField.getName());
				setCountIsSet(true);
			}
			if (json.has(indexField.getName())) {
				index = json.optInt(indexField.getName());
				setIndexIsSet(true);
			}
			if (json.has(scaleField.getName())) {
				scale = json.optDouble(scaleField.getName());
				setScaleIsSet(true);
			}
		} catch (Exception exception) {
			// Any runtime failure from the JSON library is wrapped, so callers see one exception
			// type.
			throw new SerializationException(exception);
		}
	}

	@Override
	public void read(Protocol protocol) throws SerializationException {
		protocol.readStructBegin();
		while (true) {
			FieldDesc field = protocol.readFieldBegin();
			// A header with type code 0 is the stop marker that write emits after the last field.
			if (field.type == 0)
				break;
			switch (field.id) {
			case 1:
				// A field whose type code differs from the expected one is skipped, not read, so
				// the current value stays untouched.
				if (field.type == 11) {
					label = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:
				if (field.type == 8) {
					count = protocol.readInt();
					setCountIsSet(true);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 3:
				if (field.type == 8) {
					index = protocol.readInt();
					setIndexIsSet(true);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 4:
				if (field.type == 4) {
					scale = protocol.readDouble();
					setScaleIsSet(true);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			default:
				// Unknown ids are skipped together with their value, so a stream may carry fields
				// this class does not know.
				ProtocolUtil.skip(protocol, field.type);
			}
			protocol.readFieldEnd();
		}
		protocol.readStructEnd();
		validate();
	}

	public void setCountIsSet(boolean value) {
		presenceBits[0] = value;
	}

	public boolean matches(Measurement other) {
		// Two null labels count as equal and a single null label counts as unequal, while the
		// numbers are compared directly. For example, count 3 and index 1 on both sides, with
		// equal scales and both labels null, gives true.
		return other != null && (
				hasLabel() || other.hasLabel()
						? hasLabel() && other.hasLabel() && label.equals(other.label) : true)
				&& count == other.count && index == other.index &&
				scale == other.scale;
	}

	@Override
	public void toJson(JSONObject json) throws SerializationException {
		validate();
		try {
			if (label != null) {
				String labelValue = label;
				json.put(labelField.getName(), labelValue);
			}
			// Numbers are written unconditionally, so a count that was never set appears as 0.
			Integer countValue = count;
			json.put(countField.getName(), countValue);
			Integer indexValue = index;
			json.put(indexField.getName(), indexValue);
			Double scaleValue = scale;
			json.put(scaleField.getName(), scaleValue);
		} catch (Exception exception) {
			throw new SerializationException(exception);
		}
	}

	@Override
	public void write(Protocol protocol) throws SerializationException {
		validate();
		protocol.writeStructBegin(structDesc);
		// The label is the only field that may be absent from the stream, and read then leaves it
		// null.
		if (label != null) {
			protocol.writeFieldBegin(labelField);
			protocol.writeString(label);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldBegin(countField);
		protocol.writeInt(count);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(indexField);
		protocol.writeInt(index);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(scaleField);
		protocol.writeDouble(scale);
		protocol.writeFieldEnd();
		// The stop marker is what ends the field loop in read.
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	public void setIndexIsSet(boolean value) {
		presenceBits[1] = value;
	}

	public boolean hasLabel() {
		return label != null;
	}

	public void validate() {
	}

	public void setScaleIsSet(boolean value) {
		presenceBits[2] = value;
	}

	@Override
	public boolean equals(Object object) {
		return object != null && object instanceof Measurement
				&& matches((Measurement) object);
	}

	@Override
	public int hashCode() {
		// Every instance hashes the same, which stays consistent with equals.
		return 0;
	}
}
