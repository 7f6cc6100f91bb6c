/*
 * Stand-in for the host platform's API: the type of a DynamicObject, named after its entity.
 */
package kd.bos.dataentity.metadata.dynamicobject;

public class DynamicObjectType {

    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
