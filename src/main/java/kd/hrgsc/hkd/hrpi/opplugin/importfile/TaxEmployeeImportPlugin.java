/*
 * Fills in assignment data on imported tax employee rows before they are saved, and registers the
 * row validator for this import. Before the save operation runs, it reads the employee id from
 * each imported row and loads their primary assignments in one batch lookup. It then makes a
 * second pass over the same rows to copy the matching assignment onto each row. If any employee
 * has no primary assignment, the whole batch is rejected with one business exception that names
 * every affected employee number.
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
import kd.hrgsc.hkd.hrpi.constant.TaxEmployeeConstant;

/**
 * @Description 香港个税雇员导入插件
 */
public class TaxEmployeeImportPlugin implements HRImportPlugin, TaxEmployeeConstant {

    private static final Log logger = LogFactory.getLog(TaxEmployeeImportPlugin.class);

    @Override
    public void afterInitContext(AfterInitContextArgs args) {
    	
        args.setEnableSequenceInstore(Boolean.TRUE);
    }

    @Override
    public void beforeCallOperation(BeforeCallOperationEventArgs args) {
        // The start time is used only for the elapsed-time log at the end, so no time is logged on
        // the early returns or when the exception is thrown.
        long time = System.currentTimeMillis();
        Object[] dynamicObjects = args.getDynamicObjects();
        if (dynamicObjects == null || dynamicObjects.length == 0) {
            return;
        }

        // The set removes duplicate ids, so several rows for one employee still cost a single
        // lookup. An id of 0 is treated as unset and left out.
        Set<Long> employeeIds = new HashSet<>(dynamicObjects.length);
        for (Object obj : dynamicObjects) {
            if (obj instanceof DynamicObject) {
                DynamicObject dataEntity = (DynamicObject) obj;
                DynamicObject empRel = dataEntity.getDynamicObject("employee");
                if (empRel != null && empRel.getLong("id") != 0) {
                    employeeIds.add(empRel.getLong("id"));
                }
            }
        }
        if (employeeIds.isEmpty()) {
            return;
        }
        // This is the only lookup for the batch, and the loop below reads its result by employee
        // id.
        Map<Long, DynamicObject> employeeAssignmentMap = EmployeeHelper.getPrimaryAssignmentMap(employeeIds);
        List<String> errorEmpNumbers = new ArrayList<String>();
        for (Object obj : dynamicObjects) {
            if (obj instanceof DynamicObject) {
                DynamicObject dataEntity = (DynamicObject) obj;
                DynamicObject empRel = dataEntity.getDynamicObject("employee");
                if (empRel != null && empRel.getLong("id") != 0) {
                    Long empId = empRel.getLong("id");
                    // 主组织任职经历
                    DynamicObject tarAssignment = employeeAssignmentMap.get(empId);
                    if (tarAssignment != null) {
                        // An assignment already given in the row is kept. The employeefield column
                        // is always overwritten with the primary assignment.
                        if (dataEntity.get("assignment") == null) {
                            dataEntity.set("assignment", tarAssignment);
                        }
                        dataEntity.set("employeefield", tarAssignment);
                    } else {
                        // If one employee appears on several rows, their number is added once per
                        // row.
                        errorEmpNumbers.add(empRel.getString("empnumber"));
                    }
                }
            }
        }
        // The exception is raised only after every row has been processed, so the message lists
        // all employee numbers at once. By then, rows that did match have already been changed.
        if (!errorEmpNumbers.isEmpty()) {
            String errorMsg = ResManager.loadKDString("以下员工未找到主组织分配记录，请检查是否存在有效的主任职：{0}", "TaxEmployeeImportPlugin_0", "hrgsc-hkd-hsas-opplugin", String.join(",", errorEmpNumbers));
            throw new KDBizException(errorMsg);
        }
        logger.info("TaxEmployeeImportPlugin.beforeCallOperation use:{}ms", System.currentTimeMillis() - time);
    }

    @Override
    public void beforeInitValidator(BeforeInitValidatorEventArgs args) {
        HRImportPlugin.super.beforeInitValidator(args);
        // After the default setup, the custom validator slot is given to the tax employee
        // validator.
        args.setValidator(ValidatorEnum.CUSTOM_VALIDATOR, new TaxEmployeeValidator());
    }
}
