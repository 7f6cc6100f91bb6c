/*
 * Stand-in for the host platform's API: loads records from an in-memory store, entity name ->
 * records keyed by pk. The select-properties arguments are ignored: whole records are returned.
 * save() is the host's side, which puts records into the store.
 */
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>(16);

    public static void save(DynamicObject... records) {
        for (DynamicObject record : records) {
            STORE.computeIfAbsent(record.getDynamicObjectType().getName(), k -> new LinkedHashMap<>(16))
                    .put(record.getPkValue(), record);
        }
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return loadFromCache(entityName, filters).values().toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        Map<Object, DynamicObject> found = loadFromCache(new Object[]{pk}, entityName);
        return found.isEmpty() ? null : found.values().iterator().next();
    }

    public static Map<Object, DynamicObject> loadFromCache(Object[] pks, String entityName) {
        return loadFromCache(entityName, new QFilter("id", "in", pks).toArray());
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        Map<Object, DynamicObject> found = new LinkedHashMap<>(16);
        for (DynamicObject record : STORE.getOrDefault(entityName, new HashMap<>(0)).values()) {
            boolean matched = true;
            for (QFilter filter : filters) {
                matched = matched && filter.test(record);
            }
            if (matched) {
                found.put(record.getPkValue(), record);
            }
        }
        return found;
    }
}
