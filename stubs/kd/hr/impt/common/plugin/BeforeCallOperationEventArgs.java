/*
 * Stand-in for the host platform's API: the imported records, before the save operation is called
 * on them.
 */
package kd.hr.impt.common.plugin;

public class BeforeCallOperationEventArgs {

    private final Object[] dynamicObjects;

    public BeforeCallOperationEventArgs(Object[] dynamicObjects) {
        this.dynamicObjects = dynamicObjects;
    }

    public Object[] getDynamicObjects() {
        return dynamicObjects;
    }
}
