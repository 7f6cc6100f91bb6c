/*
 * Stand-in for the host platform's API: a bill form shown on one record, in a given status.
 */
package kd.bos.bill;

import kd.bos.base.BaseShowParameter;

public class BillShowParameter extends BaseShowParameter {

    private BillOperationStatus billStatus;

    public BillOperationStatus getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(BillOperationStatus billStatus) {
        this.billStatus = billStatus;
    }
}
