/*
 * List-side handling for MPF employee records: row hyperlink clicks, the add and modify
 * operations, and the refresh after adding. Each hook cancels the platform's default action and
 * opens a specific form instead. A row click opens the edit form when this list sits inside the
 * history form. Otherwise it opens a detail tab carrying the row's assignment, employee and
 * position-relation keys. Only add registers a close callback, so only add triggers the list
 * refresh.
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
import kd.hrgsc.hkd.hrpi.constant.HkMpfEmployeeConstant;

/**
 * 雇员MPF查询
 *
 */
public class HkMpfEmployeeListPlugin extends AbstractListPlugin implements HkMpfEmployeeConstant {

    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        super.billListHyperLinkClick(args);
        // Cancels the default hyperlink behaviour so that only the form chosen below opens.
        args.setCancel(true);

        // 获取点击事件
        HyperLinkClickEvent event = args.getHyperLinkClickEvent();

        BillList source = (BillList) event.getSource();
        ListSelectedRow rowInfo = source.getCurrentSelectedRowInfo();
        Object primaryKeyValue = rowInfo.getPrimaryKeyValue();
        if (primaryKeyValue != null) {
            // Loads the full record by the list's own entity id so the assignment, employee and
            // position-relation references can be read.
            DynamicObject row = BusinessDataServiceHelper.loadSingle(primaryKeyValue, source.getEntityId());
            if (row != null) {
                // Inside the history form the click edits that record directly in the modal new
                // form. Elsewhere it opens the detail page in a new main tab.
                if (getView().getParentView().getFormShowParameter().getFormId().equals(HSAS_HKMPFEMPLOYEEHIS_LY)) {
                    BillShowParameter bill = new BillShowParameter();
                    bill.setFormId(HSAS_HKMPFEMPLOYEE_NEW);
                    bill.setPkId(primaryKeyValue);
                    bill.setBillStatus(BillOperationStatus.EDIT);
                    bill.getOpenStyle().setShowType(ShowType.Modal);
                    getView().showForm(bill);
                } else {
                    FormShowParameter bill = new FormShowParameter();
                    DynamicObject assignment = row.getDynamicObject(ASSIGNMENT);
                    // The employee is reached through the row's assignment, not a direct field.
                    // Its name fills the {0} placeholder of the tab caption.
                    DynamicObject employee = assignment.getDynamicObject(EMPLOYEE);
                    bill.setCaption(ResManager.loadKDString("MFP雇员详情-{0}", "HkMpfEmployeeListPlugin_0", "hrgsc-hkd-hsas-listplugin", employee.getString(NAME)));
                    bill.setFormId(HSAS_HKMPFEMPLOYEEINFO_LY);
                    bill.getOpenStyle().setShowType(ShowType.MainNewTabPage);
                    DynamicObject empPosOrgRel = row.getDynamicObject(EMPPOSORGREL);
                    // The position-relation key is passed only when the row has one; the
                    // assignment and employee keys are always passed.
                    if (empPosOrgRel != null) {
                        bill.setCustomParam(EMPPOSORGREL, empPosOrgRel.getPkValue());
                    }
                    bill.setCustomParam(ASSIGNMENT, assignment.getPkValue());
                    bill.setCustomParam(EMPLOYEE, employee.getPkValue());
                    getView().showForm(bill);
                }
            }
        }
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate source = (FormOperate) args.getSource();
        String operateKey = source.getOperateKey();
        switch (operateKey) {
            case OP_NEW: {
                // Cancelling stops the platform's own add. The modal new form opens instead, and
                // its close is reported back with action id OP_NEW.
                args.setCancel(true);
                FormShowParameter newParam = new FormShowParameter();
                newParam.setFormId(HSAS_HKMPFEMPLOYEE_NEW);
                newParam.setCloseCallBack(new CloseCallBack(this, OP_NEW));
                newParam.getOpenStyle().setShowType(ShowType.Modal);
                getView().showForm(newParam);
                break;
            }
            case MODIFY: {
                args.setCancel(true);
                BillList billList = getControl("billlistap");
                // Takes the current selected row's key, which must be a non-null Long for this
                // cast to succeed.
                long pkId = (long) billList.getCurrentSelectedRowInfo().getPrimaryKeyValue();
                BaseShowParameter modifyParam = new BaseShowParameter();
                modifyParam.setFormId(HSAS_HKMPFEMPLOYEE_NEW);
                modifyParam.setPkId(pkId);
                modifyParam.getOpenStyle().setShowType(ShowType.Modal);
                // No close callback is registered, so the list is not refreshed after a modify.
                getView().showForm(modifyParam);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent evt) {
        super.closedCallBack(evt);
        String actionId = evt.getActionId();
        switch (actionId) {
            case OP_NEW: {
                // Reloads the list so that a record added in the modal form appears.
                getView().invokeOperation(REFRESH);
                break;
            }
            default:
                break;
        }
    }
}
