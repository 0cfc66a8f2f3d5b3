/*
 * Stand-in for the platform's data package: one record's values, holding only the fields that
 * its entity has in the metadata file. A reference field holds the referenced object, or a bare id.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {
    private final DataEntityType type;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DataEntityType type) {
        this.type = type;
        type.getEntries().forEach((name, rowType) -> values.put(name, new DynamicObjectCollection(rowType)));
    }

    public DataEntityType getDataEntityType() {
        return type;
    }

    public boolean containsProperty(String name) {
        return type.getFields().contains(name);
    }

    /**
     * A field's value; a dotted key such as candidate.id reads into the referenced object, or gives
     * the bare id where only an id was set.
     */
    public Object get(String key) {
        int dot = key.indexOf('.');
        if (dot < 0) {
            checkProperty(key);
            return values.get(key);
        }
        Object ref = get(key.substring(0, dot));
        String rest = key.substring(dot + 1);
        if (ref instanceof DynamicObject) {
            return ((DynamicObject) ref).get(rest);
        }
        return "id".equals(rest) ? ref : null;
    }

    public void set(String name, Object value) {
        checkProperty(name);
        values.put(name, value);
    }

    /** The value as a long, 0 when empty. */
    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /** The referenced object, null when empty or only an id was set. */
    public DynamicObject getDynamicObject(String key) {
        Object value = get(key);
        return value instanceof DynamicObject ? (DynamicObject) value : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        return (DynamicObjectCollection) get(key);
    }

    public ILocaleString getLocaleString(String key) {
        return (ILocaleString) get(key);
    }

    /** A deep copy, as a database hands out and stores. */
    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(type);
        values.forEach((name, value) -> copy.values.put(name, value instanceof DynamicObject
                ? ((DynamicObject) value).copy() : value instanceof DynamicObjectCollection
                ? ((DynamicObjectCollection) value).copy() : value instanceof LocaleString
                ? new LocaleString((LocaleString) value) : value));
        return copy;
    }

    private void checkProperty(String name) {
        if (!containsProperty(name)) {
            throw new IllegalArgumentException(type.getName() + " has no property " + name);
        }
    }
}
