/*
 * Stand-in for the host platform's API: a condition on one property ("=" or "in"), with more
 * conditions chained by and(). A record passes when every condition holds.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> andFilters = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        andFilters.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject record) {
        Object actual = normalize(record.get(property));
        boolean matched;
        if ("in".equals(cp)) {
            Collection<?> values = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
            matched = false;
            for (Object candidate : values) {
                matched = matched || isEqual(actual, normalize(candidate));
            }
        } else {
            matched = isEqual(actual, normalize(value));
        }
        for (QFilter filter : andFilters) {
            matched = matched && filter.test(record);
        }
        return matched;
    }

    private static boolean isEqual(Object left, Object right) {
        return left == null ? right == null : left.equals(right);
    }

    /**
     * A reference compares by its pk, a whole number by its long value, and a boolean as "1" or "0".
     */
    private static Object normalize(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
