/*
 * Static wrappers over HRBaseServiceHelper that save an array of records or load one record by
 * primary key, for whatever entity the caller names.
 */
package kd.hr.hom.business.domain.repository.common;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Saves and loads the records of any entity.
 */
public class HomCommonRepository {
    public static DynamicObject[] saveDynamicObjects(String entityName, DynamicObject[] dynamicObjects) {
        return new HRBaseServiceHelper(entityName).save(dynamicObjects);
    }

    public static DynamicObject queryDynamicObjectByPk(String entityName, String fields, Object pk) {
        return new HRBaseServiceHelper(entityName).queryOne(fields, pk);
    }
}
