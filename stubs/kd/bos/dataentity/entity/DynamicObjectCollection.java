/*
 * Stand-in for the host platform's API: the rows of a multi-valued property.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
