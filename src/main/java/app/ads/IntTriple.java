/*
 * Holds three int values and converts them to and from two forms: a JSON object keyed by each
 * field descriptor's name, and a field-tagged stream read and written through Protocol. fromJson
 * and read copy each value found in the input and mark it in setFlags. toJson and write always
 * emit all three values, so a field the input lacked comes back out as whatever it held (0 on a
 * new object). validate runs around every conversion and accepts any state.
 */
package app.ads;

import org.json.JSONObject;

public class IntTriple implements Persistable {

	public void validate() {}

	@Override
	public void fromJson(final JSONObject json) throws SerializationException {
		validate();
		try {

			// parse: first
			if (json.has(IntTriple.firstDesc.getName())) {
				this.first = json.optInt(IntTriple.firstDesc.getName());
				setFirstSet(true);
			}

			// parse: second
			if (json.has(IntTriple.secondDesc.getName())) {
				this.second = json.optInt(IntTriple.secondDesc.getName());
				setSecondSet(true);
			}

			// parse: third
			if (json.has(IntTriple.thirdDesc.getName())) {
				this.third = json.optInt(IntTriple.thirdDesc.getName());
				setThirdSet(true);
			}
		} catch (Exception ex) {
			throw new SerializationException(ex);
		}
	}

	@Override
	public void read(Protocol iprot) throws SerializationException {
		iprot.readStructBegin();
		while (true) {
			final FieldDesc field = iprot.readFieldBegin();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1 : //first
					// type 8: 32-bit integer
					if (field.type == 8) {
						this.first = iprot.readI32();
						setFirstSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 2 : //second
					if (field.type == 8) {
						this.second = iprot.readI32();
						setSecondSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 3 : //third
					if (field.type == 8) {
						this.third = iprot.readI32();
						setThirdSet(true);
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				default :
					ProtocolUtil.skip(iprot, field.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		validate();
	}

	//first
	public void setFirstSet(boolean val) {
		// Each flag sits at index id minus one, so first (id 1) uses slot 0.
		setFlags[0] = val;
	}
	private int first;
	/**
	 * Wire type 8 and id 1 here must match the checks in read; the name doubles as the JSON key.
	 */
	public final static FieldDesc firstDesc = new FieldDesc("7F1F332EF98657B102E95F024206985E350BBC6C6B1EB8AAF427F39172F8B626", (byte) 8, (short) 1, DeviceScanFactory.getInstance());

	/**
	 * Compares values only and ignores setFlags, so a never-set field (0) equals one explicitly
	 * set to 0.
	 */
	public boolean isEqualTo(final IntTriple other) {
		if (other == null) {
			return false;
		}

		return (first == other.first) &&
				(second == other.second) &&
				(third == other.third);
	}

	@Override
	public void toJson(final JSONObject json) throws SerializationException {
		validate();
		try {
			java.lang.Integer v;

			// add: first
			v = this.first;
			json.put(IntTriple.firstDesc.getName(), v);

			// add: second
			v = this.second;
			json.put(IntTriple.secondDesc.getName(), v);

			// add: third
			v = this.third;
			json.put(IntTriple.thirdDesc.getName(), v);
		} catch (Exception ex) {
			throw new SerializationException(ex);
		}
	}

	@Override
	public void write(final Protocol oprot) throws SerializationException {
		validate();
		oprot.writeStructBegin(IntTriple.structDesc);
		// Serialize field write.
		oprot.writeFieldBegin(IntTriple.firstDesc);
		oprot.writeI32(this.first);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(IntTriple.secondDesc);
		oprot.writeI32(this.second);
		oprot.writeFieldEnd();
		// Serialize field write.
		oprot.writeFieldBegin(IntTriple.thirdDesc);
		oprot.writeI32(this.third);
		oprot.writeFieldEnd();
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	//second
	public void setSecondSet(boolean val) {
		setFlags[1] = val;
	}
	private int second;
	public final static FieldDesc secondDesc = new FieldDesc("19C2B9642C38FE059370805454425DC8F9D35150E5ED157F472D20F1F071A436", (byte) 8, (short) 2, DeviceScanFactory.getInstance());

	//third
	public void setThirdSet(boolean val) {
		setFlags[2] = val;
	}
	private int third;
	public final static FieldDesc thirdDesc = new FieldDesc("AC3207401B6505534C701F5B00C59BD0026B0B91A97C4C85C7B49F8C92B285F1", (byte) 8, (short) 3, DeviceScanFactory.getInstance());

	@Override
	public boolean equals(Object obj) {
		// instanceof already rejects null; instances of subclasses also reach isEqualTo.
		return obj != null && obj instanceof IntTriple
			? isEqualTo((IntTriple) obj)
			: false;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	private static final StructDesc structDesc = new StructDesc("");

	private boolean setFlags[] = new boolean[3];
}
