/*
 * Checks each imported row and writes a row-level error to the import log when the changeevent
 * field in the row's hrpi_hktaxemployee object equals one fixed literal while employreason is also
 * filled in. Nothing is thrown, so the remaining rows are still checked.
 */
package kd.hrgsc.hkd.hrpi.opplugin.importfile;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImportLog;
import kd.hr.impt.common.enu.ValidatorOrderEnum;
import kd.hr.impt.core.validate.AbstractValidateHandler;
import kd.hrgsc.hkd.hrpi.constant.TaxEmployeeConstant;

/**
 * @Description 香港个税雇员导入校验
 */
public class TaxEmployeeValidator extends AbstractValidateHandler implements TaxEmployeeConstant {

    @Override
    public ValidatorOrderEnum setValidatorRole() {
        return ValidatorOrderEnum.DEFAULT;
    }

    @Override
    public void validate(List<ImportBillData> list, ImportLog importLog) {
        for (ImportBillData importBillData : list) {
            // A row without data or without this object has nothing to check.
            JSONObject data = importBillData.getData() == null ? null : importBillData.getData().getJSONObject("hrpi_hktaxemployee");
            if (data == null) {
                continue;
            }
            String changeEvent = data.getString("changeevent");
            String employReason = data.getString("employreason");
            // The StringUtils.equals check is null-safe, and an employreason that is null, empty
            // or whitespace passes.
            if (StringUtils.equals(changeEvent, "新增雇员") && StringUtils.isNotBlank(employReason)) {
                setErrorMsg(importLog, importBillData, data);
            }
        }
    }

    private void setErrorMsg(ImportLog importLog, ImportBillData importBillData, JSONObject data) {
        // The error is logged against the row's sheet and its span from startIndex to endIndex,
        // and the message includes both offending values.
        importLog.writeRowLog(importBillData.getSheetName(), importBillData.getStartIndex(), importBillData.getEndIndex(),
        		ResManager.loadKDString("申报/更改事项为：{0}，停止受雇原因为：{1}，导入失败", "TaxEmployeeValidator_0", "hrgsc-hkd-hsas-opplugin", 
                		data.getString("changeevent"), data.getString("employreason")));
    }
}
