/*
 * Static lookups of employee data: single dates are read from one record per employee, and primary
 * assignments are batch-loaded in one query and indexed by employee id. Each method builds its own
 * HRBaseServiceHelper for the entity it reads, so the methods share no state and can be called in
 * any order.
 */
package kd.hrgsc.hkd.hrpi.buisiness;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class EmployeeHelper {

    /**
     * @return  入职日期
     */
    public static Date getEmployEntryDate(long employeeId) {
        HRBaseServiceHelper employHelper = new HRBaseServiceHelper("hsbs_empentrel");
        // Filters on the employee reference field, not the record id, and selects only entrydate;
        // returns null when no relation record matches.
        DynamicObject employObject = employHelper.queryOriginalOne("entrydate", new QFilter[]{new QFilter("employee", "=",employeeId)});
        if (employObject != null){
            return employObject.getDate("entrydate");
        }
        return null;
    }

    /**
     * @return 生日
     */
    public static Date getEmployeeBirthday(long employeeId){
        HRBaseServiceHelper employHelper = new HRBaseServiceHelper("hsbs_employee");
        // Here the filter is on the record id itself, so employeeId must be the employee record's
        // own id.
        DynamicObject employObject = employHelper.queryOriginalOne("birthday", new QFilter[]{new QFilter("id", "=", employeeId)});
        if (employObject != null){
            return employObject.getDate("birthday");
        }
        return null;
    }

    /**
     *  根据employeeIds 获取主任职记录
     */
    public static Map<Long,DynamicObject> getPrimaryAssignmentMap(Collection<Long> employeeIds) {

        Map<Long,DynamicObject> employeeAssignmentMap = new HashMap<>(16);
        // Null or empty input returns an empty mutable map without running a query.
        if (employeeIds == null || employeeIds.isEmpty()){
            return employeeAssignmentMap;
        }
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hrpi_assignment");
        QFilter filter = new QFilter("employee.id","in",employeeIds).and("isprimary","=", Boolean.TRUE);
        // Only id and employee.id are loaded, so callers can read nothing else from the returned
        // records.
        DynamicObject[] assignmentArray = serviceHelper.load("id,employee.id",filter.toArray());
        if (assignmentArray != null){
            for (DynamicObject assignment : assignmentArray) {
                Long empId = assignment.getLong("employee.id");
                // Keyed by employee id. Employees without a primary assignment are absent, and if
                // one employee has several primary rows the last one in the array wins.
                employeeAssignmentMap.put(empId,assignment);
            }
        }
        return employeeAssignmentMap;
    }
}
