/*
 * Holds four optional strings and two optional nested Measurement values, and converts them to and
 * from JSON and the same field-tagged Protocol stream that Measurement uses. Every field is
 * optional: toJson and write emit only non-null fields, and fromJson and read set only the fields
 * they find. Nested values are created fresh and filled by Measurement's own fromJson, read,
 * toJson or write. The outer stream therefore brackets a complete inner struct, including its stop
 * marker. matches compares each field only when either side has it, and equals delegates to it.
 */
package app.ads;

import org.json.JSONObject;

public class Report implements Persistable {
	/**
	 * Ids 3 and 4 carry type code 12, a nested struct that read passes to Measurement.read.
	 */
	private static final StructDesc structDesc = new StructDesc("");
	// Field type codes: 0 stop, 11 string, 12 nested struct
	public static final FieldDesc titleField = new FieldDesc("513B1CD2984B043EC59EA4C4988DEF84", (byte) 11, (short) 1, SecureChannel.getInstance());
	public static final FieldDesc noteField = new FieldDesc("07B0060108BB7CC8EC5A59BFFAFDDF26", (byte) 11, (short) 2, SecureChannel.getInstance());
	public static final FieldDesc primaryField = new FieldDesc("96C1206E0E8487B51A8B3BBB828DE030", (byte) 12, (short) 3, SecureChannel.getInstance());
	public static final FieldDesc secondaryField = new FieldDesc("E3406E1EF1745B62994593D22415E911", (byte) 12, (short) 4, SecureChannel.getInstance());
	public static final FieldDesc codeField = new FieldDesc("0C4157B589161A184745D011D3B29C04", (byte) 11, (short) 5, SecureChannel.getInstance());
	public static final FieldDesc tagField = new FieldDesc("213AE71F74F5D17BACC99826B0E684DD", (byte) 11, (short) 6, SecureChannel.getInstance());
	private String title;
	private String note;
	private Measurement primary;
	private Measurement secondary;
	private String code;
	private String tag;

	public String getTitle() {
		return title;
	}

	@Override
	public void fromJson(JSONObject json) throws SerializationException {
		validate();
		try {
			// Keys missing from the JSON leave the matching field unchanged, so fromJson merges
			// into the existing object.
			if (json.has(titleField.getName())) {
				title = json.optString(titleField.getName());
			}
			if (json.has(noteField.getName())) {
				note = json.optString(noteField.getName());
			}
			// A present key whose value is not an object yields null from optJSONObject, which
			// Measurement.fromJson then receives as its argument; any exception there surfaces
			// as a SerializationException.
			if (json.has(primaryField.getName())) {
				// A new Measurement replaces any previous one instead of merging into it.
				primary = new Measurement();
				primary.fromJson(json.optJSONObject(primaryField.getName()));
			}
			if (json.has(secondaryField.getName())) {
				secondary = new Measurement();
				secondary.fromJson(json.optJSONObject(secondaryField.getName()));
			}
			if (json.has(codeField.getName())) {
				code = json.optString(codeField.getName());
			}
			if (json.has(tagField.getName())) {
				tag = json.optString(tagField.getName());
			}
		} catch (Exception exception) {
			throw new SerializationException(exception);
		}
	}

	@Override
	public void read(Protocol protocol) throws SerializationException {
		protocol.readStructBegin();
		while (true) {
			// Type code 0 is the stop marker written at the end of write.
			FieldDesc field = protocol.readFieldBegin();
			if (field.type == 0)
				break;
			switch (field.id) {
			case 1:
				if (field.type == 11) {
					title = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:
				if (field.type == 11) {
					note = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 3:
				// The nested read consumes the inner struct up to and including its own stop
				// marker and struct end, which leaves the stream positioned at this field's end.
				if (field.type == 12) {
					primary = new Measurement();
					primary.read(protocol);
				} else {
					// A type mismatch skips the value and keeps primary as it was.
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 4:
				if (field.type == 12) {
					secondary = new Measurement();
					secondary.read(protocol);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 5:
				if (field.type == 11) {
					code = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 6:
				if (field.type == 11) {
					tag = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			default:
				// Unknown ids are skipped, so streams with extra fields still parse.
				ProtocolUtil.skip(protocol, field.type);
			}
			protocol.readFieldEnd();
		}
		protocol.readStructEnd();
		validate();
	}

	public boolean matches(Report other) {
		// Each clause passes when both sides lack the field and fails when only one side has it.
		// Otherwise it compares the values, using Measurement.matches for the nested ones. For
		// example, two reports whose only set field is title "a" match, but title "a" against no
		// title does not.
		return other != null && (
				hasTitle() || other.hasTitle()
						? hasTitle() && other.hasTitle() && title.equals(other.title) : true)
				&& (
				hasNote() || other.hasNote()
						? hasNote() && other.hasNote() && note.equals(other.note) : true)
				&& (
				hasPrimary() || other.hasPrimary()
						? hasPrimary() && other.hasPrimary() && primary.matches(other.primary) : true)
				&& (
				hasSecondary() || other.hasSecondary()
						? hasSecondary() && other.hasSecondary() && secondary.matches(other.secondary) : true)
				&& (
				hasCode() || other.hasCode()
						? hasCode() && other.hasCode() && code.equals(other.code) : true) && (
				hasTag() || other.hasTag()
						? hasTag() && other.hasTag() && tag.equals(other.tag) : true);
	}

	@Override
	public void toJson(JSONObject json) throws SerializationException {
		validate();
		try {
			if (title != null) {
				String titleValue = title;
				json.put(titleField.getName(), titleValue);
			}
			if (note != null) {
				String noteValue = note;
				json.put(noteField.getName(), noteValue);
			}
			if (primary != null) {
				// The nested object is filled first and then attached under its key.
				JSONObject primaryJson = new JSONObject();
				primary.toJson(primaryJson);
				json.put(primaryField.getName(), primaryJson);
			}
			if (secondary != null) {
				JSONObject secondaryJson = new JSONObject();
				secondary.toJson(secondaryJson);
				json.put(secondaryField.getName(), secondaryJson);
			}
			if (code != null) {
				String codeValue = code;
				json.put(codeField.getName(), codeValue);
			}
			if (tag != null) {
				String tagValue = tag;
				json.put(tagField.getName(), tagValue);
			}
		} catch (Exception exception) {
			throw new SerializationException(exception);
		}
	}

	@Override
	public void write(Protocol protocol) throws SerializationException {
		validate();
		// Null fields are left out entirely, so a reader on the other side leaves them null.
		protocol.writeStructBegin(structDesc);
		if (title != null) {
			protocol.writeFieldBegin(titleField);
			protocol.writeString(title);
			protocol.writeFieldEnd();
		}
		if (note != null) {
			protocol.writeFieldBegin(noteField);
			protocol.writeString(note);
			protocol.writeFieldEnd();
		}
		if (primary != null) {
			protocol.writeFieldBegin(primaryField);
			// The inner write emits its own struct bracket and stop marker inside this field.
			primary.write(protocol);
			protocol.writeFieldEnd();
		}
		if (secondary != null) {
			protocol.writeFieldBegin(secondaryField);
			secondary.write(protocol);
			protocol.writeFieldEnd();
		}
		if (code != null) {
			protocol.writeFieldBegin(codeField);
			protocol.writeString(code);
			protocol.writeFieldEnd();
		}
		if (tag != null) {
			protocol.writeFieldBegin(tagField);
			protocol.writeString(tag);
			protocol.writeFieldEnd();
		}
		// This marker ends the outer field loop in read, after any nested stop markers have
		// already been consumed by Measurement.read.
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	public boolean hasTitle() {
		return title != null;
	}

	public String getNote() {
		return note;
	}

	public boolean hasNote() {
		return note != null;
	}

	public Measurement getPrimary() {
		return primary;
	}

	@Override
	public boolean equals(Object object) {
		return object != null && object instanceof Report
				&& matches((Report) object);
	}

	public boolean hasPrimary() {
		return primary != null;
	}

	public Measurement getSecondary() {
		return secondary;
	}

	public boolean hasSecondary() {
		return secondary != null;
	}

	@Override
	public int hashCode() {
		// Every instance hashes the same, which stays consistent with equals.
		return 0;
	}

	public String getCode() {
		return code;
	}

	public boolean hasCode() {
		return code != null;
	}

	public String getTag() {
		return tag;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public void validate() {
	}
}
