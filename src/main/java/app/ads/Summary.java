/*
 * Holds a label, a code and a nested Catalog, exposes them through getters, and converts them to
 * and from JSON and a field-tagged Protocol stream. The catalog part is delegated to Catalog's own
 * methods, so a Summary's output nests the caption, the summary and the ProfileRef list inside it.
 * The wire ids are 1, 2 and 10, and null marks any absent field.
 */
package app.ads;

import org.json.JSONObject;

public class Summary implements Persistable {

    private static final StructDesc structDesc = new StructDesc("");

    public static final FieldDesc labelKey = new FieldDesc("4D9A4AE53A8DC5838869379494CDA161", (byte) 11, (short) 1, SecureChannel.getInstance());

    public static final FieldDesc codeKey = new FieldDesc("2A0E406154C098459F0692FBC8A75E34", (byte) 11, (short) 2, SecureChannel.getInstance());

    /**
     * Type 12, the nested-struct code, at wire id 10; read's switch must list the same id.
     */
    public static final FieldDesc catalogKey = new FieldDesc("B40C746D8F2E03BFCB46696AB4825CEA", (byte) 12, (short) 10, SecureChannel.getInstance());

    private String label;

    private String code;

    private Catalog catalog;

    /**
     * Returns null when no label was set or read.
     */
    public String getLabel() {
        return label;
    }

    @Override
    public void fromJson(JSONObject val) throws SerializationException {
        validate();
        try {
            // Keys that are absent leave their fields unchanged; present keys overwrite them.
            if (val.has(labelKey.getName())) {
                label = val.optString(labelKey.getName());
            }
            if (val.has(codeKey.getName())) {
                code = val.optString(codeKey.getName());
            }
            if (val.has(catalogKey.getName())) {
                // A fresh Catalog is built, so entries from an earlier catalog are dropped rather
                // than merged.
                catalog = new Catalog();
                catalog.fromJson(val.optJSONObject(catalogKey.getName()));
            }
        } catch (Exception e) {
            // An error from the nested Catalog.fromJson arrives already wrapped and is wrapped
            // once more here.
            throw new SerializationException(e);
        }
    }

    @Override
    public void read(Protocol prot) throws SerializationException {
        prot.readStructBegin();
        // Field headers are read until the stop marker; skipped fields leave their existing values
        // in place.
        while (true) {
            FieldDesc desc = prot.readFieldBegin();
            // type 0 ends the field list
            if (desc.type == 0) {
                break;
            }
            switch (desc.id) {
                case 1:
                    if (desc.type == 11) {
                        label = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                case 2:
                    if (desc.type == 11) {
                        code = prot.readString();
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                // Ids 3 to 9 have no case and go to default, where they are skipped.
                case 10:
                    if (desc.type == 12) {
                        catalog = new Catalog();
                        catalog.read(prot);
                    } else {
                        ProtocolUtil.skip(prot, desc.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(prot, desc.type);
                    break;
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
        validate();
    }

    /**
     * Each field must be present on both sides or on neither. Present catalogs are compared with
     * Catalog.isEqualTo, which requires the entries to be in the same order.
     */
    public boolean isEqualTo(Summary val) {
        if (val == null) {
            return false;
        }

        boolean this_present_label = hasLabel();
        boolean that_present_label = val.hasLabel();
        if (this_present_label || that_present_label) {
            if (!(this_present_label && that_present_label)) {
                return false;
            }
            if (!label.equals(val.label)) {
                return false;
            }
        }

        boolean this_present_code = hasCode();
        boolean that_present_code = val.hasCode();
        if (this_present_code || that_present_code) {
            if (!(this_present_code && that_present_code)) {
                return false;
            }
            if (!code.equals(val.code)) {
                return false;
            }
        }

        boolean this_present_catalog = hasCatalog();
        boolean that_present_catalog = val.hasCatalog();
        if (this_present_catalog || that_present_catalog) {
            if (!(this_present_catalog && that_present_catalog)) {
                return false;
            }
            if (!catalog.isEqualTo(val.catalog)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void toJson(JSONObject val) throws SerializationException {
        validate();
        try {
            if (label != null) {
                val.put(labelKey.getName(), label);
            }
            if (code != null) {
                val.put(codeKey.getName(), code);
            }
            if (catalog != null) {
                JSONObject jsonobj = new JSONObject();
                catalog.toJson(jsonobj);
                val.put(catalogKey.getName(), jsonobj);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol prot) throws SerializationException {
        validate();

        // Writes label, code, then catalog, each only when non-null, followed by the stop field.
        prot.writeStructBegin(structDesc);
        if (label != null) {
            prot.writeFieldBegin(labelKey);
            prot.writeString(label);
            prot.writeFieldEnd();
        }
        if (code != null) {
            prot.writeFieldBegin(codeKey);
            prot.writeString(code);
            prot.writeFieldEnd();
        }
        if (catalog != null) {
            prot.writeFieldBegin(catalogKey);
            catalog.write(prot);
            prot.writeFieldEnd();
        }
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    public boolean hasLabel() {
        return label != null;
    }

    public String getCode() {
        return code;
    }

    public boolean hasCode() {
        return code != null;
    }

    /**
     * Returns the stored Catalog itself, or null if absent; changes made through it affect this
     * Summary's later output.
     */
    public Catalog getCatalog() {
        return catalog;
    }

    /**
     * Empty body; runs first in fromJson, toJson and write, and last in read.
     */
    public void validate() {
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Summary) {
            return this.isEqualTo((Summary) that);
        }
        return false;
    }

    public boolean hasCatalog() {
        return catalog != null;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals, since equal instances always get the same value.
        return 0;
    }

}
