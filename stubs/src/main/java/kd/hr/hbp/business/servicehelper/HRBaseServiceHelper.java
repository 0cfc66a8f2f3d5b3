/*
 * Stand-in for the HR base layer's data service of one entity, over the ORM stand-in's store.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;

public class HRBaseServiceHelper {
    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(MetadataServiceHelper.getDataEntityType(entityName));
    }

    /** The record of that pk with every field, whatever fields asks for; null when there is none. */
    public DynamicObject queryOne(String fields, Object pk) {
        DynamicObject[] found = query(new QFilter("id", "=", pk));
        return found.length == 0 ? null : found[0];
    }

    /** The records that pass every filter. */
    public DynamicObject[] query(QFilter... filters) {
        return ORM.create().load(entityName).stream()
                .filter(object -> Arrays.stream(filters).allMatch(filter -> filter.test(object)))
                .toArray(DynamicObject[]::new);
    }

    public DynamicObject[] save(DynamicObject[] objects) {
        return ORM.create().save(entityName, objects);
    }
}
