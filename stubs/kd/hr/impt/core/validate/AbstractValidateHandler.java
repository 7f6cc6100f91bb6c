/*
 * Stand-in for the host platform's API: the base of an import validator, run on the imported rows.
 */
package kd.hr.impt.core.validate;

import java.util.List;

import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImportLog;
import kd.hr.impt.common.enu.ValidatorOrderEnum;

public abstract class AbstractValidateHandler {

    public abstract ValidatorOrderEnum setValidatorRole();

    public abstract void validate(List<ImportBillData> list, ImportLog importLog);
}
