/*
 * Tax employee list behaviour matching the MPF and residence lists, with form ids and field keys
 * taken from TaxEmployeeConstant. Row hyperlinks, add and modify are all cancelled and replaced.
 * Inside the history form a click edits the record in the modal new form; otherwise it opens the
 * info page in a new main tab. Add and modify share the same new form, and only closing an add
 * refreshes the list.
 */
package kd.hrgsc.hkd.hrpi.listplugin;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hrgsc.hkd.hrpi.constant.TaxEmployeeConstant;

public class TaxEmployeeListPlugin extends AbstractListPlugin implements TaxEmployeeConstant {

    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        super.billListHyperLinkClick(args);
        // Cancelling first means nothing else opens when the key is null or the record cannot be
        // loaded.
        args.setCancel(true);
        HyperLinkClickEvent event = args.getHyperLinkClickEvent();
        BillList source = (BillList)event.getSource();
        ListSelectedRow rowInfo = source.getCurrentSelectedRowInfo();
        Object primaryKeyValue = rowInfo.getPrimaryKeyValue();
        if (primaryKeyValue != null) {
            DynamicObject row = BusinessDataServiceHelper.loadSingle(primaryKeyValue, source.getEntityId());
            if (row != null) {
                // The parent view's form id decides the route, so the list is expected to be
                // opened inside a parent form.
                if (this.getView().getParentView().getFormShowParameter().getFormId().equals(HSAS_HKTAXEMPLOYEEHIS_LY)) {
                    BillShowParameter bill = new BillShowParameter();
                    bill.setFormId(HSAS_HKTAXEMPLOYEE_NEW);
                    bill.setPkId(primaryKeyValue);
                    bill.setBillStatus(BillOperationStatus.EDIT);
                    bill.getOpenStyle().setShowType(ShowType.Modal);
                    this.getView().showForm(bill);
                } else {
                    FormShowParameter bill = new FormShowParameter();
                    DynamicObject assignment = row.getDynamicObject(ASSIGNMENT);
                    // The employee comes from the row's assignment. Its name is passed as the only
                    // element of the caption's argument array.
                    DynamicObject employee = assignment.getDynamicObject(EMPLOYEE);
                    bill.setCaption(ResManager.loadKDString("雇员薪俸税信息详情-{0}", "TaxEmployeeListPlugin_0", "hrgsc-hkd-hsas-listplugin-employee", employee.getString(NAME)));
                    bill.setFormId(HSAS_HKTAXEMPLOYEEINFO_LY);
                    bill.getOpenStyle().setShowType(ShowType.MainNewTabPage);
                    DynamicObject empPosOrgRel = row.getDynamicObject(EMPPOSORGREL);
                    // As in the MPF list, the position-relation key is omitted when the row has
                    // none.
                    if (empPosOrgRel != null) {
                        bill.setCustomParam(EMPPOSORGREL, empPosOrgRel.getPkValue());
                    }

                    bill.setCustomParam(ASSIGNMENT, assignment.getPkValue());
                    bill.setCustomParam(EMPLOYEE, employee.getPkValue());
                    this.getView().showForm(bill);
                }
            }
        }

    }

    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate source = (FormOperate)args.getSource();
        String operateKey = source.getOperateKey();
        switch (operateKey) {
            case OP_NEW:
                // The add operation is cancelled and the modal new form is opened with a close
                // callback tagged OP_NEW.
                args.setCancel(true);
                FormShowParameter newParam = new FormShowParameter();
                newParam.setFormId(HSAS_HKTAXEMPLOYEE_NEW);
                newParam.setCloseCallBack(new CloseCallBack(this, OP_NEW));
                newParam.getOpenStyle().setShowType(ShowType.Modal);
                this.getView().showForm(newParam);
                break;
            case MODIFY:
                args.setCancel(true);
                BillList billList = this.getControl("billlistap");
                // The key is cast through Long, so the selected row's primary key must be a
                // non-null Long.
                long pkId = (Long)billList.getCurrentSelectedRowInfo().getPrimaryKeyValue();
                BaseShowParameter modifyParam = new BaseShowParameter();
                modifyParam.setFormId(HSAS_HKTAXEMPLOYEE_NEW);
                modifyParam.setPkId(pkId);
                modifyParam.getOpenStyle().setShowType(ShowType.Modal);
                // As the last case, it ends the switch without a break; other operation keys pass
                // through untouched.
                this.getView().showForm(modifyParam);
        }

    }

    public void closedCallBack(ClosedCallBackEvent evt) {
        super.closedCallBack(evt);
        String actionId = evt.getActionId();
        switch (actionId) {
            case OP_NEW:
                // Reloads the list after the add form closes; any other action id is ignored.
                this.getView().invokeOperation(REFRESH);
        }

    }
}
