/*
 * Stand-in for the platform's query filter: field = value, or field in a list.
 */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String compare;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public boolean test(DynamicObject object) {
        Object actual = object.get(property);
        // Any compare other than "in" is tested as equality here, unlike the platform's filter
        // with ">" or "like".
        return "in".equals(compare) ? ((Collection<?>) value).contains(actual) : Objects.equals(actual, value);
    }
}
