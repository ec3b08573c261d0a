/*
 * Holds two optional lists of strings, items and labels, as raw Vectors, with null meaning the
 * list is absent. fromJson and read replace a list only when the input carries it, building a new
 * Vector from the JSON array or from a typed list header. toJson and write skip a null list
 * entirely but emit an empty one, so absent and empty survive a round trip as different states.
 * isEqualTo relies on the same distinction through hasItems and hasLabels.
 */
package app.ads;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringLists implements Persistable {

	/**
	 * Returns the stored Vector itself, or null when absent; changes a caller makes to it show up
	 * in later writes and comparisons.
	 */
	public Vector getItems() {
		return items;
	}

	@Override
	public void fromJson(JSONObject json) throws SerializationException {
		validate();
		try {

			// parse: items
			if (json.has(StringLists.itemsDesc.getName())) {
				final JSONArray jarr = json.optJSONArray(StringLists.itemsDesc.getName());
				items = new Vector(jarr.length());
				for (int i = 0; i < jarr.length(); i++) {
					final String v = jarr.optString(i);
					items.addElement(v);
				}
			}

			// parse: labels
			if (json.has(StringLists.labelsDesc.getName())) {
				final JSONArray jarr = json.optJSONArray(StringLists.labelsDesc.getName());
				labels = new Vector(jarr.length());
				for (int i = 0; i < jarr.length(); i++) {
					final String v = jarr.optString(i);
					labels.addElement(v);
				}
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
				case 1 : //items
					// type 15: list
					if (field.type == 15) {
						{
							// Deserialize the string list.
							final ListHeader list = iprot.readListBegin();
							// Presizes the Vector from the header; a size of 0 still produces an
							// empty, non-null list.
							items = new Vector(list.size);
							for (int i = 0; i < list.size; i++) {
								final String element;
								element = iprot.readString();
								items.addElement(element);
							}
							iprot.readListEnd();
						}
					} else {
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				case 2 : //labels
					if (field.type == 15) {
						{
							// Deserialize the string list.
							final ListHeader list = iprot.readListBegin();
							labels = new Vector(list.size);
							for (int i = 0; i < list.size; i++) {
								final String element;
								element = iprot.readString();
								labels.addElement(element);
							}
							iprot.readListEnd();
						}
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

	/**
	 * For each list, both null counts as equal, but null against an empty Vector does not. When
	 * both are present, Vector.equals compares element by element in order, so ["a","b"] against
	 * ["b","a"] is false.
	 */
	public boolean isEqualTo(final StringLists other) {
		if (other == null) {
			return false;
		}
		boolean isEq = true;

		final boolean thisHas_items = hasItems();
		final boolean otherHas_items = other.hasItems();
		if (!(thisHas_items || otherHas_items)) {
			// default is equal
		} else if (thisHas_items && otherHas_items) {
			if (!(items.equals(other.items))) {
				isEq = false;
			}
		} else {
			isEq = false;
		}

		final boolean thisHas_labels = hasLabels();
		final boolean otherHas_labels = other.hasLabels();
		if (!(thisHas_labels || otherHas_labels)) {
			// default is equal
		} else if (thisHas_labels && otherHas_labels) {
			if (!(labels.equals(other.labels))) {
				isEq = false;
			}
		} else {
			isEq = false;
		}
		return isEq;
	}

	@Override
	public void toJson(final JSONObject json) throws SerializationException {
		validate();
		try {

			// add: items
			if (items != null) {
				final JSONArray items_arrJSON = new JSONArray();
				final Enumeration items_iter = items.elements();
				while (items_iter.hasMoreElements()) {
					items_arrJSON.put((String) items_iter.nextElement());
				}
				json.put(StringLists.itemsDesc.getName(), items_arrJSON);
			}

			// add: labels
			if (labels != null) {
				final JSONArray labels_arrJSON = new JSONArray();
				final Enumeration labels_iter = labels.elements();
				while (labels_iter.hasMoreElements()) {
					labels_arrJSON.put((String) labels_iter.nextElement());
				}
				json.put(StringLists.labelsDesc.getName(), labels_arrJSON);
			}

		} catch (Exception ex) {
			throw new SerializationException(ex);
		}
	}

	@Override
	public void write(final Protocol oprot) throws SerializationException {
		validate();
		oprot.writeStructBegin(StringLists.structDesc);

		if (items != null) {
			// Serialize field write.
			oprot.writeFieldBegin(StringLists.itemsDesc);
			{
				// Serialize the string list (element type 11).
				oprot.writeListBegin(new ListHeader((byte) 11, items.size()));
				final Enumeration elements = items.elements();
				while (elements.hasMoreElements()) {
					// A non-String element throws ClassCastException here, and write does not
					// convert it to SerializationException.
					final String element = (String) elements.nextElement();
					oprot.writeString(element);
				}
				oprot.writeListEnd();
			}
			oprot.writeFieldEnd();
		}
		if (labels != null) {
			// Serialize field write.
			oprot.writeFieldBegin(StringLists.labelsDesc);
			{
				// Serialize the string list (element type 11).
				oprot.writeListBegin(new ListHeader((byte) 11, labels.size()));
				final Enumeration elements = labels.elements();
				while (elements.hasMoreElements()) {
					final String element = (String) elements.nextElement();
					oprot.writeString(element);
				}
				oprot.writeListEnd();
			}
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	//items
	public boolean hasItems() {
		return items != null;
	}
	private Vector items;
	public final static FieldDesc itemsDesc = new FieldDesc("238D682549AE465074BE31AA2EF7EE29", (byte) 15, (short) 1, DeviceScanFactory.getInstance());

	//labels
	public boolean hasLabels() {
		return labels != null;
	}
	public Vector getLabels() {
		return labels;
	}
	private Vector labels;
	public final static FieldDesc labelsDesc = new FieldDesc("A5AE40290CA7D5C9313395892B21DD49", (byte) 15, (short) 2, DeviceScanFactory.getInstance());

	public void validate() {}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj instanceof StringLists
			? isEqualTo((StringLists) obj)
			: false;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	private static final StructDesc structDesc = new StructDesc("");
}
