/*
 * Does the host platform's part for the plug-ins: stores example records in the stand-in's data
 * store, creates the plug-ins, fires their events on those records as the host would, and prints
 * what comes back. The tests fire the events through the same methods.
 */
package kd.hrgsc.hkd.hrpi.example;

import com.alibaba.fastjson.JSONObject;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImportLog;
import kd.hr.impt.common.enu.ValidatorEnum;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.BeforeInitValidatorEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hr.impt.core.validate.AbstractValidateHandler;
import kd.hrgsc.hkd.hrpi.buisiness.EmployeeHelper;
import kd.hrgsc.hkd.hrpi.listplugin.HkMpfEmployeeListPlugin;
import kd.hrgsc.hkd.hrpi.listplugin.HkResDetailInfoListPlugin;
import kd.hrgsc.hkd.hrpi.listplugin.TaxEmployeeListPlugin;
import kd.hrgsc.hkd.hrpi.opplugin.HkMpfEmployeeOpPlugin;
import kd.hrgsc.hkd.hrpi.opplugin.HkResDetailInfoOpPlugin;
import kd.hrgsc.hkd.hrpi.opplugin.TaxEmployeeOpPlugin;
import kd.hrgsc.hkd.hrpi.opplugin.importfile.HkMpfEmployeeImportPlugin;
import kd.hrgsc.hkd.hrpi.opplugin.importfile.HkResDetailInfoImportPlugin;
import kd.hrgsc.hkd.hrpi.opplugin.importfile.TaxEmployeeImportPlugin;

public class HostExample {

    /**
     * storeRecords has to run first, because every later step loads records by the fixed ids it
     * stores, such as 101, 301 and 700. The saves also have to come before the lists: printList's
     * linked rows carry a relation only because printSave set one.
     */
    public static void main(String[] args) {
        storeRecords();
        System.out.println("== EmployeeHelper");
        // Employee 101 has an entry relation and 201 has none, so the second line prints null as
        // its entry date. Each line reads the birthday from the employee record itself.
        for (long employeeId : new long[]{101L, 201L}) {
            System.out.println("employee " + employeeId + ": entry date " + EmployeeHelper.getEmployEntryDate(employeeId)
                    + ", birthday " + EmployeeHelper.getEmployeeBirthday(employeeId));
        }
        // Only primary assignments enter the map, so 201 has no key at all and the text comes out
        // as " 101->1001". The leading space separates the entries.
        StringBuilder primary = new StringBuilder();
        for (Map.Entry<Long, DynamicObject> entry : EmployeeHelper.getPrimaryAssignmentMap(Arrays.asList(101L, 201L)).entrySet()) {
            primary.append(" ").append(entry.getKey()).append("->").append(entry.getValue().getPkValue());
        }
        System.out.println("primary assignments of 101 and 201:" + primary);

        // Record 301 belongs to employee 101, whose boid 100 has the latest relation 5001. Record
        // 302 belongs to employee 201, whose boid 200 has none. So the printout should show 5001
        // for 301 and none for 302.
        printSave(new HkMpfEmployeeOpPlugin(), "hrpi_hkmpfemployee", 301L, 302L);
        printSave(new HkResDetailInfoOpPlugin(), "hrpi_hkresdetail", 401L, 402L);
        printSave(new TaxEmployeeOpPlugin(), "hrpi_hktaxemployee", 501L, 502L);

        // The saves above linked the first record of each list to a position relation
        printList(new HkMpfEmployeeListPlugin(), "hrpi_hkmpfemployee", "hsas_hkmpfemployeehis_ly", "hsas_hkmpfemployee_ly", 301L, 302L);
        // The same scenario runs on the residence and tax lists, with 401 and 501 as the linked
        // rows.
        printList(new HkResDetailInfoListPlugin(), "hrpi_hkresdetail", "hsas_hkresdetailhis_ly", "hsas_hkresdetail_ly", 401L, 402L);
        printList(new TaxEmployeeListPlugin(), "hrpi_hktaxemployee", "hsas_hktaxemployeehis_ly", "hsas_hktaxemployee_ly", 501L, 502L);

        // Both rows name employer 700, which holds trustees 801 and 802. Row 1 passes, and row 2
        // names trustee 803, so only row 2 should appear in the row log.
        printImport(new HkMpfEmployeeImportPlugin(), "hrpi_hkmpfemployee", "employeename",
                importRow("hrpi_hkmpfemployee", 1, "hkmpfemployer", reference(700L), "mpftrustee", reference(801L)),
                importRow("hrpi_hkmpfemployee", 2, "hkmpfemployer", reference(700L), "mpftrustee", reference(803L)));
        // With no rows, the custom validator sees an empty list and only the filling of
        // assignments is shown.
        printImport(new HkResDetailInfoImportPlugin(), "hrpi_hkresdetail", "employeefield");
        // Row 1 pairs the new-employee change event with a reason for leaving and is logged. Row 2
        // gives no reason and passes.
        printImport(new TaxEmployeeImportPlugin(), "hrpi_hktaxemployee", "employeefield",
                importRow("hrpi_hktaxemployee", 1, "changeevent", "新增雇员", "employreason", "退休"),
                importRow("hrpi_hktaxemployee", 2, "changeevent", "新增雇员"));
    }

    /**
     * Both records name real employees, but 201 has no primary assignment. The plug-in can
     * therefore throw KDBizException, and it is caught so that the context flag, the row logs and
     * the records still print.
     */
    private static void printImport(HRImportPlugin plugin, String entityName, String filledField, ImportBillData... rows) {
        System.out.println("== import " + entityName + " (" + plugin.getClass().getSimpleName() + ")");
        AfterInitContextArgs context = new AfterInitContextArgs();
        ImportLog log = new ImportLog();
        DynamicObject[] records = {
                newRecord(entityName, "employee", BusinessDataServiceHelper.loadSingle(101L, "hsbs_employee")),
                newRecord(entityName, "employee", BusinessDataServiceHelper.loadSingle(201L, "hsbs_employee"))};
        String error = "none";
        try {
            // The cast hands over the array itself as the varargs array, so the plug-in receives
            // two records rather than one element holding an array.
            importRows(plugin, context, log, Arrays.asList(rows), (Object[]) records);
        } catch (KDBizException e) {
            error = e.getMessage();
        }
        // afterInitContext sets this flag; the import tests expect it to be true.
        System.out.println("sequence in-store: " + context.isEnableSequenceInstore());
        for (String rowLog : log.getRowLogs()) {
            System.out.println("row log: " + rowLog);
        }
        // The records are printed after the import, so assignment and the filled field show what
        // beforeCallOperation wrote into them, for example 1001 in both fields for employee 101.
        for (DynamicObject record : records) {
            System.out.println("record of " + record.getString("employee.empnumber") + ": assignment "
                    + record.get("assignment.id") + ", " + filledField + " " + record.get(filledField + ".id"));
        }
        System.out.println("error: " + error);
    }

    /**
     * The host's part of an import: it builds the context, runs the custom validator that the
     * plug-in registers over the rows, then hands the plug-in the records before calling the save.
     */
    public static void importRows(HRImportPlugin plugin, AfterInitContextArgs context, ImportLog log,
                                  List<ImportBillData> rows, Object... records) {
        // The calls follow the host's order: context first, then validator registration, then
        // validation, then the records. The validator is read out of the event args only after the
        // plug-in has had its chance to register one.
        plugin.afterInitContext(context);
        BeforeInitValidatorEventArgs validators = new BeforeInitValidatorEventArgs();
        plugin.beforeInitValidator(validators);
        AbstractValidateHandler validator = validators.getValidator(ValidatorEnum.CUSTOM_VALIDATOR);
        // A plug-in that registers no custom validator leaves this null, and the rows are then not
        // checked at all.
        if (validator != null) {
            validator.validate(rows, log);
        }
        // Errors from validation go only into the log; they never stop this call. So the records
        // reach the plug-in even when rows were logged.
        plugin.beforeCallOperation(new BeforeCallOperationEventArgs(records));
    }

    /**
     * A bill imported from one row of the entity's sheet, from pairs of field key and value.
     */
    public static ImportBillData importRow(String entityName, int row, Object... values) {
        // The values must alternate key and value. An odd count throws
        // ArrayIndexOutOfBoundsException at values[i + 1], and a key that is not a String throws
        // ClassCastException. For example, (TAX, 2, "changeevent", x) gives {"hrpi_hktaxemployee":
        // {"changeevent": x}}.
        JSONObject bill = new JSONObject();
        for (int i = 0; i < values.length; i += 2) {
            bill.put((String) values[i], values[i + 1]);
        }
        JSONObject data = new JSONObject();
        data.put(entityName, bill);
        // The row number is passed as both the first and the last row of the bill, which is why
        // logged rows read as [2-2].
        return new ImportBillData(data, entityName, row, row);
    }

    /**
     * An imported reference to a record, by its id.
     */
    public static JSONObject reference(long id) {
        // The rows use this id-only object for reference fields such as hkmpfemployer and
        // mpftrustee.
        JSONObject reference = new JSONObject();
        reference.put("id", id);
        return reference;
    }

    /**
     * The save's field keys are printed first. Then each pk is reloaded, so the printed relation
     * is the one left in the store after the save.
     */
    private static void printSave(AbstractOperationServicePlugIn plugin, String entityName, Object... pks) {
        System.out.println("== save " + entityName + " " + Arrays.toString(pks) + " (" + plugin.getClass().getSimpleName() + ")");
        System.out.println("field keys: " + save(plugin, entityName, pks));
        for (Object pk : pks) {
            // getDynamicObject gives null when no relation is linked, and that prints as none.
            DynamicObject relation = BusinessDataServiceHelper.loadSingle(pk, entityName).getDynamicObject("empposorgrel");
            System.out.println(pk + " empposorgrel: " + (relation == null ? "none" : relation.getPkValue()));
        }
    }

    /**
     * A fresh view is built before each event, so the forms and operations printed belong to that
     * one event. The first click runs inside the history form; every other event runs inside the
     * other parent form.
     */
    private static void printList(AbstractListPlugin plugin, String entityId, String historyFormId, String otherFormId,
                                  long linkedPk, long unlinkedPk) {
        System.out.println("== list " + entityId + " (" + plugin.getClass().getSimpleName() + ")");
        FormView view = listView(plugin, entityId, historyFormId);
        printEvent("click row " + linkedPk + " inside " + historyFormId, clickRow(plugin, linkedPk).isCancel(), view);
        for (long pk : new long[]{linkedPk, unlinkedPk}) {
            view = listView(plugin, entityId, otherFormId);
            printEvent("click row " + pk + " inside " + otherFormId, clickRow(plugin, pk).isCancel(), view);
        }
        view = listView(plugin, entityId, otherFormId);
        boolean cancelled = doOperation(plugin, "add", null).isCancel();
        // The add form must close through its callback for the list to refresh, and only then is
        // the event printed. get(0) throws if add showed no form.
        closeForm(view.getShownForms().get(0));
        printEvent("add, then close the add form", cancelled, view);
        view = listView(plugin, entityId, otherFormId);
        printEvent("modify row " + linkedPk, doOperation(plugin, "modify", linkedPk).isCancel(), view);
    }

    /**
     * cancelled is the args' cancel flag after the plug-in ran; true means the plug-in replaced
     * the host's default handling.
     */
    private static void printEvent(String event, boolean cancelled, FormView view) {
        System.out.println(event + ": default cancelled " + cancelled);
        for (FormShowParameter form : view.getShownForms()) {
            StringBuilder text = new StringBuilder("  shows ").append(form.getFormId()).append(", ")
                    .append(form.getOpenStyle().getShowType());
            if (form.getCaption() != null) {
                text.append(", caption ").append(form.getCaption());
            }
            // Only base and bill show parameters carry a pk, and only bill ones carry a bill
            // status, hence the instanceof checks.
            if (form instanceof BaseShowParameter) {
                text.append(", pk ").append(((BaseShowParameter) form).getPkId());
            }
            if (form instanceof BillShowParameter) {
                text.append(", status ").append(((BillShowParameter) form).getBillStatus());
            }
            if (!form.getCustomParams().isEmpty()) {
                text.append(", params ").append(form.getCustomParams());
            }
            if (form.getCloseCallBack() != null) {
                text.append(", close callback ").append(form.getCloseCallBack().getActionId());
            }
            System.out.println(text);
        }
        for (String operateKey : view.getInvokedOperations()) {
            System.out.println("  invokes " + operateKey);
        }
    }

    /**
     * A new view of the entity's list (control billlistap) inside a parent form, set on the plug-in.
     */
    public static FormView listView(AbstractListPlugin plugin, String entityId, String parentFormId) {
        // The plug-in sees its parent form only through this parameter's form id; the list view's
        // own show parameter stays empty.
        FormShowParameter parentParameter = new FormShowParameter();
        parentParameter.setFormId(parentFormId);
        FormView view = new FormView(new FormShowParameter(), new FormView(parentParameter, null));
        // clickRow and doOperation fetch the list by this same key, so the three must agree.
        view.addControl("billlistap", new BillList(entityId));
        // The view has to be set before any event fires, since getControl and the shown forms go
        // through it.
        plugin.setView(view);
        return view;
    }

    /**
     * The host's part of a click on a row's hyperlink in the plug-in's list.
     */
    public static HyperLinkClickArgs clickRow(AbstractListPlugin plugin, Object pk) {
        BillList list = plugin.getControl("billlistap");
        // The selected row is set before the event fires, because the plug-in reads the clicked pk
        // from the list's current selection.
        list.setCurrentSelectedRowInfo(new ListSelectedRow(pk));
        HyperLinkClickArgs args = new HyperLinkClickArgs(new HyperLinkClickEvent(list));
        plugin.billListHyperLinkClick(args);
        return args;
    }

    /**
     * The host's part of an operation of the plug-in's list, with the row of pk selected.
     */
    public static BeforeDoOperationEventArgs doOperation(AbstractListPlugin plugin, String operateKey, Object pk) {
        BillList list = plugin.getControl("billlistap");
        // For add, pk is null, so the selection holds a row without a pk.
        list.setCurrentSelectedRowInfo(new ListSelectedRow(pk));
        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new FormOperate(operateKey));
        plugin.beforeDoOperation(args);
        return args;
    }

    /**
     * The host's part when a shown form closes: the plug-in of its close callback hears of it.
     */
    public static void closeForm(FormShowParameter form) {
        CloseCallBack callBack = form.getCloseCallBack();
        // Forms shown without a close callback are ignored. The cast throws ClassCastException if
        // the callback's plug-in is not a list plug-in.
        if (callBack != null) {
            ((AbstractListPlugin) callBack.getPlugin()).closedCallBack(new ClosedCallBackEvent(callBack.getActionId()));
        }
    }

    /**
     * The host's save of stored records: the plug-in names the fields to load, the host loads the
     * records, the plug-in runs before the transaction, and the host stores the records.
     *
     * @return the field keys that the plug-in asked for
     */
    public static List<String> save(AbstractOperationServicePlugIn plugin, String entityName, Object... pks) {
        PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
        // The plug-in fills the field keys first; they are joined with commas into the select list
        // of the load, so a key it leaves out is not loaded.
        plugin.onPreparePropertys(prepare);
        // The filter loads only the given ids; an id with no stored record simply yields no
        // record.
        DynamicObject[] records = BusinessDataServiceHelper.load(entityName, String.join(",", prepare.getFieldKeys()),
                new QFilter("id", "in", pks).toArray());
        // The plug-in changes the loaded records before the host saves them, which is how its
        // changes such as empposorgrel reach the store.
        plugin.beforeExecuteOperationTransaction(new BeforeOperationArgs(records));
        BusinessDataServiceHelper.save(records);
        return prepare.getFieldKeys();
    }

    /**
     * The example's records. Employees 101 (E001) and 201 (E002) are later versions of their boids
     * 100 and 200. 101 entered on 2020-03-01 and has the primary assignment 1001 and another, 1002;
     * 201 has only 2001, not primary. Of the position relations of boid 100, 5001 is the latest and
     * 5000 is not; boid 200 has none. Each entity has a record of each employee: MPF 301 and 302,
     * residence 401 and 402 (employee through assignment), tax 501 and 502. MPF employer 700 has
     * the trustees 801 and 802.
     */
    public static void storeRecords() {
        // The order matters, since later records hold the objects returned by earlier calls (chan,
        // wong, chanPrimary). The tests call this again before each test, storing the same ids
        // each time.
        DynamicObject chan = storeRecord("hsbs_employee", "id", 101L, "boid", 100L, "name", "陈大文",
                "empnumber", "E001", "birthday", Date.valueOf("1990-05-01"));
        DynamicObject wong = storeRecord("hsbs_employee", "id", 201L, "boid", 200L, "name", "黄小明",
                "empnumber", "E002", "birthday", Date.valueOf("1985-11-20"));
        storeRecord("hsbs_empentrel", "id", 1L, "employee", chan, "entrydate", Date.valueOf("2020-03-01"));
        DynamicObject chanPrimary = storeRecord("hrpi_assignment", "id", 1001L, "employee", chan, "isprimary", "1");
        storeRecord("hrpi_assignment", "id", 1002L, "employee", chan, "isprimary", "0");
        DynamicObject wongAssignment = storeRecord("hrpi_assignment", "id", 2001L, "employee", wong, "isprimary", "0");
        // This employee with id 100 is built but never stored. The relations 5000 and 5001 point
        // at it, which ties them to boid 100 rather than to version 101.
        DynamicObject chanFirst = newRecord("hsbs_employee", "id", 100L, "boid", 100L);
        storeRecord("hrpi_empposorgrel", "id", 5000L, "employee", chanFirst, "isseqlatestrecord", "0");
        storeRecord("hrpi_empposorgrel", "id", 5001L, "employee", chanFirst, "isseqlatestrecord", "1");
        storeRecord("hrpi_hkmpfemployee", "id", 301L, "employee", chan, "assignment", chanPrimary);
        storeRecord("hrpi_hkmpfemployee", "id", 302L, "employee", wong, "assignment", wongAssignment);
        storeRecord("hrpi_hkresdetail", "id", 401L, "assignment", chanPrimary);
        storeRecord("hrpi_hkresdetail", "id", 402L, "assignment", wongAssignment);
        storeRecord("hrpi_hktaxemployee", "id", 501L, "employee", chan, "assignment", chanPrimary);
        storeRecord("hrpi_hktaxemployee", "id", 502L, "employee", wong, "assignment", wongAssignment);
        // The trustees go in as entries of the mpftrustee collection, each entry holding its
        // trustee in fbasedataid. Trustee 803 is not among them, so rows that name it fail the MPF
        // check.
        DynamicObject employer = storeRecord("hbss_hkmpfemployer", "id", 700L);
        for (long trusteeId : new long[]{801L, 802L}) {
            employer.getDynamicObjectCollection("mpftrustee").add(
                    newRecord("mpftrustee", "fbasedataid", newRecord("hbss_mpftrustee", "id", trusteeId)));
        }
    }

    /**
     * A record of the entity, from pairs of property name and value.
     */
    public static DynamicObject newRecord(String entityName, Object... properties) {
        DynamicObject record = new DynamicObject(new DynamicObjectType(entityName));
        // The properties must alternate a String name and its value. An odd count throws
        // ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < properties.length; i += 2) {
            record.set((String) properties[i], properties[i + 1]);
        }
        return record;
    }

    private static DynamicObject storeRecord(String entityName, Object... properties) {
        DynamicObject record = newRecord(entityName, properties);
        // Saving the same object that is returned lets callers link it into later records, as
        // storeRecords does.
        BusinessDataServiceHelper.save(record);
        return record;
    }
}
