/*
 * Stand-in for the platform's ORM and its database: ids, and an in-memory store of records by
 * entity that takes copies in and hands copies out.
 */
package kd.bos.orm;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MetadataServiceHelper;

public class ORM {
    private static final AtomicLong NEXT_ID = new AtomicLong(1_000_000L);
    private static final Map<String, Map<Long, DynamicObject>> TABLES = new ConcurrentHashMap<>();

    public static ORM create() {
        return new ORM();
    }

    /** {@code count} new unique ids. */
    public long[] genLongIds(String entityName, int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = NEXT_ID.getAndIncrement();
        }
        return ids;
    }

    /** Stores copies of the records, first giving ids to new records and new entry rows. */
    public DynamicObject[] save(String entityName, DynamicObject[] objects) {
        Map<Long, DynamicObject> table = table(entityName);
        for (DynamicObject object : objects) {
            giveId(object);
            object.getDataEntityType().getEntries().keySet().forEach(
                    entry -> object.getDynamicObjectCollection(entry).forEach(this::giveId));
            table.put(object.getLong("id"), object.copy());
        }
        return objects;
    }

    /** Copies of all the entity's records, by id. */
    public List<DynamicObject> load(String entityName) {
        return table(entityName).values().stream().map(DynamicObject::copy).collect(Collectors.toList());
    }

    private void giveId(DynamicObject object) {
        if (object.getLong("id") == 0L) {
            object.set("id", genLongIds(null, 1)[0]);
        }
    }

    private static Map<Long, DynamicObject> table(String entityName) {
        return TABLES.computeIfAbsent(MetadataServiceHelper.getDataEntityType(entityName).getTable(),
                table -> new ConcurrentSkipListMap<>());
    }
}
