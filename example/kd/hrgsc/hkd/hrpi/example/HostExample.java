/*
 * Does the host platform's part for the plug-ins: stores example records in the stand-in's data
 * store, creates the plug-ins, fires their events on those records as the host would, and prints
 * what comes back. The tests fire the events through the same methods.
 */
package kd.hrgsc.hkd.hrpi.example;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hrgsc.hkd.hrpi.buisiness.EmployeeHelper;
import kd.hrgsc.hkd.hrpi.opplugin.HkMpfEmployeeOpPlugin;
import kd.hrgsc.hkd.hrpi.opplugin.HkResDetailInfoOpPlugin;
import kd.hrgsc.hkd.hrpi.opplugin.TaxEmployeeOpPlugin;

public class HostExample {

    public static void main(String[] args) {
        storeRecords();
        System.out.println("== EmployeeHelper");
        for (long employeeId : new long[]{101L, 201L}) {
            System.out.println("employee " + employeeId + ": entry date " + EmployeeHelper.getEmployEntryDate(employeeId)
                    + ", birthday " + EmployeeHelper.getEmployeeBirthday(employeeId));
        }
        StringBuilder primary = new StringBuilder();
        for (Map.Entry<Long, DynamicObject> entry : EmployeeHelper.getPrimaryAssignmentMap(Arrays.asList(101L, 201L)).entrySet()) {
            primary.append(" ").append(entry.getKey()).append("->").append(entry.getValue().getPkValue());
        }
        System.out.println("primary assignments of 101 and 201:" + primary);

        printSave(new HkMpfEmployeeOpPlugin(), "hrpi_hkmpfemployee", 301L, 302L);
        printSave(new HkResDetailInfoOpPlugin(), "hrpi_hkresdetail", 401L, 402L);
        printSave(new TaxEmployeeOpPlugin(), "hrpi_hktaxemployee", 501L, 502L);
    }

    private static void printSave(AbstractOperationServicePlugIn plugin, String entityName, Object... pks) {
        System.out.println("== save " + entityName + " " + Arrays.toString(pks) + " (" + plugin.getClass().getSimpleName() + ")");
        System.out.println("field keys: " + save(plugin, entityName, pks));
        for (Object pk : pks) {
            DynamicObject relation = BusinessDataServiceHelper.loadSingle(pk, entityName).getDynamicObject("empposorgrel");
            System.out.println(pk + " empposorgrel: " + (relation == null ? "none" : relation.getPkValue()));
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
        plugin.onPreparePropertys(prepare);
        DynamicObject[] records = BusinessDataServiceHelper.load(entityName, String.join(",", prepare.getFieldKeys()),
                new QFilter("id", "in", pks).toArray());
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
        DynamicObject chan = storeRecord("hsbs_employee", "id", 101L, "boid", 100L, "name", "陈大文",
                "empnumber", "E001", "birthday", Date.valueOf("1990-05-01"));
        DynamicObject wong = storeRecord("hsbs_employee", "id", 201L, "boid", 200L, "name", "黄小明",
                "empnumber", "E002", "birthday", Date.valueOf("1985-11-20"));
        storeRecord("hsbs_empentrel", "id", 1L, "employee", chan, "entrydate", Date.valueOf("2020-03-01"));
        DynamicObject chanPrimary = storeRecord("hrpi_assignment", "id", 1001L, "employee", chan, "isprimary", "1");
        storeRecord("hrpi_assignment", "id", 1002L, "employee", chan, "isprimary", "0");
        DynamicObject wongAssignment = storeRecord("hrpi_assignment", "id", 2001L, "employee", wong, "isprimary", "0");
        DynamicObject chanFirst = newRecord("hsbs_employee", "id", 100L, "boid", 100L);
        storeRecord("hrpi_empposorgrel", "id", 5000L, "employee", chanFirst, "isseqlatestrecord", "0");
        storeRecord("hrpi_empposorgrel", "id", 5001L, "employee", chanFirst, "isseqlatestrecord", "1");
        storeRecord("hrpi_hkmpfemployee", "id", 301L, "employee", chan, "assignment", chanPrimary);
        storeRecord("hrpi_hkmpfemployee", "id", 302L, "employee", wong, "assignment", wongAssignment);
        storeRecord("hrpi_hkresdetail", "id", 401L, "assignment", chanPrimary);
        storeRecord("hrpi_hkresdetail", "id", 402L, "assignment", wongAssignment);
        storeRecord("hrpi_hktaxemployee", "id", 501L, "employee", chan, "assignment", chanPrimary);
        storeRecord("hrpi_hktaxemployee", "id", 502L, "employee", wong, "assignment", wongAssignment);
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
        for (int i = 0; i < properties.length; i += 2) {
            record.set((String) properties[i], properties[i + 1]);
        }
        return record;
    }

    private static DynamicObject storeRecord(String entityName, Object... properties) {
        DynamicObject record = newRecord(entityName, properties);
        BusinessDataServiceHelper.save(record);
        return record;
    }
}
