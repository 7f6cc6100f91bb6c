/*
 * Stand-in for the host platform's API: the list control, showing the records of one entity.
 */
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRow;

public class BillList {

    private final String entityId;
    private ListSelectedRow currentSelectedRowInfo;

    public BillList(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    public ListSelectedRow getCurrentSelectedRowInfo() {
        return currentSelectedRowInfo;
    }

    public void setCurrentSelectedRowInfo(ListSelectedRow currentSelectedRowInfo) {
        this.currentSelectedRowInfo = currentSelectedRowInfo;
    }
}
