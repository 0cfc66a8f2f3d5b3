/*
 * Stand-in for the platform's metadata service: reads the entities and operation plug-ins from
 * metadata.properties on the classpath.
 */
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DataEntityType;

public class MetadataServiceHelper {
    private static final Properties METADATA = new Properties();
    private static final Map<String, DataEntityType> TYPES = new ConcurrentHashMap<>();

    static {
        try (InputStream in = MetadataServiceHelper.class.getResourceAsStream("/metadata.properties")) {
            METADATA.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static DataEntityType getDataEntityType(String entityName) {
        return TYPES.computeIfAbsent(entityName,
                name -> type(name, METADATA.getProperty(name + ".table", name)));
    }

    /** The plug-in classes registered for the entity's operation. */
    public static List<String> getOperationPlugIns(String entityName, String operationKey) {
        String plugIns = METADATA.getProperty(entityName + ".op." + operationKey, "").trim();
        return plugIns.isEmpty() ? List.of() : Arrays.asList(plugIns.split("\\s+"));
    }

    private static DataEntityType type(String name, String table) {
        String fields = METADATA.getProperty(table);
        if (fields == null) {
            throw new IllegalArgumentException("No entity " + name);
        }
        List<String> fieldList = Arrays.asList(fields.trim().split("\\s+"));
        Map<String, DataEntityType> entries = new HashMap<>();
        for (String field : fieldList) {
            if (METADATA.containsKey(table + "." + field)) {
                entries.put(field, type(table + "." + field, table + "." + field));
            }
        }
        return new DataEntityType(name, table, fieldList, entries);
    }
}
