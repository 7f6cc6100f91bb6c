/*
 * Fills the assignment references on imported MPF employee rows just before the import calls the
 * save operation, and registers the custom trustee validator. Employee ids from all rows are
 * gathered and their primary assignments are fetched in one call to
 * EmployeeHelper.getPrimaryAssignmentMap. Each row then receives its employee's assignment. If any
 * employee has none, the whole call fails with one error listing their employee numbers.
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
import kd.hr.impt.common.enu.ValidatorEnum;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.BeforeInitValidatorEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hrgsc.hkd.hrpi.buisiness.EmployeeHelper;
import kd.hrgsc.hkd.hrpi.constant.HkMpfEmployeeConstant;

/**
 * @description MPF员工信息导入插件
 */
public class HkMpfEmployeeImportPlugin implements HRImportPlugin, HkMpfEmployeeConstant {

    private static final Log logger = LogFactory.getLog(HkMpfEmployeeImportPlugin.class);

    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        // Set once when the import context is built, before any rows reach beforeCallOperation.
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
            if (obj instanceof DynamicObject) {
                DynamicObject data = (DynamicObject) obj;
                DynamicObject employee = data.getDynamicObject("employee");
                // An id of 0 marks an unfilled employee reference and is skipped.
                if (employee != null && employee.getLong("id") != 0) {
                    employeeIds.add(employee.getLong("id"));
                }
            }
        }

        // With no employee on any row there is nothing to fill, so the method returns before
        // calling the helper.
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
                        data.set("employeename", assignment);
                    } else {
                        // A duplicate employee adds its number once per row, so the message can
                        // repeat a number.
                        errorEmpNumbers.add(employee.getString("empnumber"));
                    }
                }
            }
        }

        // 校验错误信息
        if (!errorEmpNumbers.isEmpty()) {
            // The numbers are comma-joined into {0}, for example E001,E002. The exception aborts
            // this call, so the timing log below runs only on success.
            String errorMsg = ResManager.loadKDString("以下员工未找到主组织分配记录，请检查是否存在有效的主任职：{0}","HkMpfEmployeeImportPlugin_0", "hrgsc-hkd-hsas-opplugin", String.join(",", errorEmpNumbers));
            throw new KDBizException(errorMsg);
        }

        logger.info("HkMpfEmployeeImportPlugin.beforeCallOperation use:{}ms", System.currentTimeMillis() -
                startTime);
    }

    @Override
    public void beforeInitValidator(BeforeInitValidatorEventArgs args) {
        // Registers HkMpfEmployeeValidator as the custom validator, which checks the link between
        // employer and trustee.
        args.setValidator(ValidatorEnum.CUSTOM_VALIDATOR , new HkMpfEmployeeValidator());
    }
}
