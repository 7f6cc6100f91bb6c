/*
 * Stand-in for the host platform's API: an entity's metadata, its fields keyed by field key.
 */
package kd.bos.entity;

import java.util.Map;

public class MainEntityType {

    private final Map<String, String> allFields;

    MainEntityType(Map<String, String> allFields) {
        this.allFields = allFields;
    }

    public Map<String, String> getAllFields() {
        return allFields;
    }
}
