/*
 * Fills the assignment references on imported Hong Kong residence detail rows just before the
 * import calls the save operation. Employee ids from all rows are gathered and their primary
 * assignments are fetched in one call to EmployeeHelper.getPrimaryAssignmentMap. Each row then
 * receives its employee's assignment. If any employee has none, the whole call fails with one
 * error listing their employee numbers.
 */
package kd.hrgsc.hkd.hrpi.opplugin.importfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hrgsc.hkd.hrpi.buisiness.EmployeeHelper;
import kd.hrgsc.hkd.hrpi.constant.HkResDetailInfoConstant;

/**
 * @description 香港居住详细信息导入插件
 */
public class HkResDetailInfoImportPlugin implements HRImportPlugin, HkResDetailInfoConstant {

    private static final Log logger = LogFactory.getLog(HkResDetailInfoImportPlugin.class);

    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        // Set once when the import context is built, before beforeCallOperation runs.
        args.setEnableSequenceInstore(true);
    }

    @Override
    public void beforeCallOperation(BeforeCallOperationEventArgs args) {
        long startTime = System.currentTimeMillis();
        Object[] dynamicObjects = args.getDynamicObjects();
        if (dynamicObjects == null || dynamicObjects.length == 0) {
            return;
        }

        // 收集所有员工ID
        Set<Long> employeeIds = new HashSet<>(dynamicObjects.length);
        for (Object obj : dynamicObjects) {
            // Entries that are not DynamicObject are ignored, and an id of 0 means the employee
            // reference is unfilled.
            if (obj instanceof DynamicObject) {
                DynamicObject data = (DynamicObject) obj;
                DynamicObject employee = data.getDynamicObject("employee");
                if (employee != null && employee.getLong("id") != 0) {
                    employeeIds.add(employee.getLong("id"));
                }
            }
        }

        if (employeeIds.isEmpty()) {
            return;
        }

        // 批量获取主组织分配记录
        Map<Long, DynamicObject> employeeAssignmentMap = EmployeeHelper.getPrimaryAssignmentMap(employeeIds);

        List<String> errorEmpNumbers = new ArrayList<>();
        // 批量处理数据
        for (Object obj : dynamicObjects) {
            if (obj instanceof DynamicObject) {
                DynamicObject data = (DynamicObject) obj;
                DynamicObject employee = data.getDynamicObject("employee");
                if (employee != null && employee.getLong("id") != 0) {
                    Long empId = employee.getLong("id");
                    DynamicObject assignment = employeeAssignmentMap.get(empId);
                    if (assignment != null) {
                        // 设置主组织分配记录引用
                        if (data.get("assignment") == null) {
                            data.set("assignment", assignment);
                        }
                        data.set("employeefield", assignment);
                    } else {
                        // Rows are not stopped one by one; every employee without an assignment is
                        // collected first.
                        errorEmpNumbers.add(employee.getString("empnumber"));
                    }
                }
            }
        }

        // 校验错误信息
        if (!errorEmpNumbers.isEmpty()) {
            // The numbers are comma-joined into {0}, for example E001,E002. Throwing skips the
            // timing log, which is written only on success.
            String errorMsg = ResManager.loadKDString("以下员工未找到主组织分配记录，请检查是否存在有效的主任职：{0}","HkResDetailInfoImportPlugin_0", "hrgsc-hkd-hsas-opplugin", String.join(",", errorEmpNumbers));
            throw new KDBizException(errorMsg);
        }

        logger.info("HkResDetailInfoImportPlugin.beforeCallOperation use:{}ms", System.currentTimeMillis() -
                startTime);
    }
}
