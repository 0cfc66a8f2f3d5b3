package kd.hr.hom.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.HRObjectUtils;

/**
 * Data package helpers.
 */
public class HOMObjectUtils {
    /**
     * @return the id of the object in the field, null when it is empty
     */
    public static Long getDynamicObjectFieldId(DynamicObject obj, String field) {
        long id = obj.getLong(field + ".id");
        return id == 0L ? null : id;
    }

    /**
     * Sets the field only when the value is not empty.
     */
    public static void setDesDyValueIfNotEmpty(DynamicObject obj, String field, Object value) {
        if (!HRObjectUtils.isEmpty(value)) {
            obj.set(field, value);
        }
    }
}
