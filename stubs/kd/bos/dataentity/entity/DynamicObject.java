/*
 * Stand-in for the host platform's API: a record holding its values by property name. A dotted
 * name such as "employee.id" walks the references from one record to the next.
 */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Map<String, Object> values = new HashMap<>(16);

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        DynamicObject reference = getDynamicObject(name.substring(0, dot));
        return reference == null ? null : reference.get(name.substring(dot + 1));
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object value = get(name);
        if (value == null) {
            // A collection property is never empty-valued: it starts as an empty collection
            value = new DynamicObjectCollection();
            set(name, value);
        }
        return (DynamicObjectCollection) value;
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }
}
