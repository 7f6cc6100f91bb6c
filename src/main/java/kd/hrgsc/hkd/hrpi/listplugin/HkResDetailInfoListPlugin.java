/*
 * Residence detail list behaviour, structured like the MPF list. The add and modify operations and
 * row hyperlinks are cancelled and replaced by opening dedicated forms, and closing the add form
 * refreshes the list. A row click inside the history form edits the record in the modal new form.
 * Anywhere else it opens the detail page in a new main tab, with the row's assignment, employee
 * and position-relation keys as custom parameters.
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
import kd.hrgsc.hkd.hrpi.constant.HkResDetailInfoConstant;

/**
 * 提供居所查询
 */
public class HkResDetailInfoListPlugin extends AbstractListPlugin implements HkResDetailInfoConstant {

    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        super.billListHyperLinkClick(args);
        // Default hyperlink handling is cancelled before anything else, so a row whose key is
        // null, or whose record does not load, opens nothing.
        args.setCancel(true);

        // 获取点击事件
        HyperLinkClickEvent event = args.getHyperLinkClickEvent();

        BillList source = (BillList) event.getSource();
        ListSelectedRow rowInfo = source.getCurrentSelectedRowInfo();
        Object primaryKeyValue = rowInfo.getPrimaryKeyValue();
        if (primaryKeyValue != null) {
            DynamicObject row = BusinessDataServiceHelper.loadSingle(primaryKeyValue, source.getEntityId());
            if (row != null) {
                // Routing depends on the parent view's form id, so this list is expected to be
                // shown inside a parent form.
                if (getView().getParentView().getFormShowParameter().getFormId().equals(HSAS_HKRESDETAILHIS_LY)) {
                    BillShowParameter bill = new BillShowParameter();
                    bill.setFormId(HSAS_HKRESDETAIL_NEW);
                    bill.setPkId(primaryKeyValue);
                    bill.setBillStatus(BillOperationStatus.EDIT);
                    bill.getOpenStyle().setShowType(ShowType.Modal);
                    getView().showForm(bill);
                } else {
                    FormShowParameter bill = new FormShowParameter();
                    DynamicObject assignment = row.getDynamicObject(ASSIGNMENT);
                    // The employee comes from the row's assignment, and its name fills the
                    // caption's {0}.
                    DynamicObject employee = assignment.getDynamicObject(EMPLOYEE);
                    bill.setCaption(ResManager.loadKDString("提供居所详情-{0}", "HkResDetailInfoListPlugin_0", "hrgsc-hkd-hsas-listplugin", employee.getString(NAME)));
                    bill.setFormId(HSAS_HKRESDETAILINFO);
                    bill.getOpenStyle().setShowType(ShowType.MainNewTabPage);
                    DynamicObject empPosOrgRel = row.getDynamicObject(EMPPOSORGREL);
                    // Unlike the MPF and tax lists, the position-relation parameter is always set.
                    // A row without one sends 0L, so the detail form receives a Long either way.
                    Object empPosOrgRelId = empPosOrgRel == null ? 0L : empPosOrgRel.getPkValue();
                    bill.setCustomParam(EMPPOSORGREL, empPosOrgRelId);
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
                // The platform's add is replaced by the modal new form. The CloseCallBack carries
                // OP_NEW so that closedCallBack can recognise it.
                args.setCancel(true);
                BaseShowParameter newParam = new BaseShowParameter();
                newParam.setFormId(HSAS_HKRESDETAIL_NEW);
                newParam.setCloseCallBack(new CloseCallBack(this, OP_NEW));
                newParam.getOpenStyle().setShowType(ShowType.Modal);
                getView().showForm(newParam);
                break;
            }
            case MODIFY: {
                args.setCancel(true);
                BillList billList = getControl("billlistap");
                // The selected row's primary key is cast to long, so it must be a non-null Long.
                long pkId = (long) billList.getCurrentSelectedRowInfo().getPrimaryKeyValue();
                BaseShowParameter modifyParam = new BaseShowParameter();
                modifyParam.setFormId(HSAS_HKRESDETAIL_NEW);
                // The same new form opens on the existing record through its pk id. No callback is
                // registered, so the list is not refreshed afterwards.
                modifyParam.setPkId(pkId);
                modifyParam.getOpenStyle().setShowType(ShowType.Modal);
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
        // Only the add form's close is acted on; other action ids fall through to the default.
        switch (actionId) {
            case OP_NEW: {
                getView().invokeOperation(REFRESH);
                break;
            }
            default:
                break;
        }

    }
}
