/*
 * Stand-in for the platform's entity metadata: an entity's fields and entries as the metadata
 * file lists them, and the table that holds its records.
 */
package kd.bos.dataentity.entity;

import java.util.List;
import java.util.Map;

public class DataEntityType {
    private final String name;
    private final String table;
    private final List<String> fields;
    private final Map<String, DataEntityType> entries;

    public DataEntityType(String name, String table, List<String> fields, Map<String, DataEntityType> entries) {
        this.name = name;
        this.table = table;
        this.fields = fields;
        this.entries = entries;
    }

    public String getName() {
        return name;
    }

    /** The entity whose records it reads and writes. */
    public String getTable() {
        return table;
    }

    public List<String> getFields() {
        return fields;
    }

    /** Entry field name to the type of its rows. */
    public Map<String, DataEntityType> getEntries() {
        return entries;
    }
}
