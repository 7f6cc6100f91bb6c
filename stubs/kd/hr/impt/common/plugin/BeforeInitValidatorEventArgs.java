/*
 * Stand-in for the host platform's API: the validators that an import runs, one per slot.
 */
package kd.hr.impt.common.plugin;

import java.util.EnumMap;
import java.util.Map;

import kd.hr.impt.common.enu.ValidatorEnum;
import kd.hr.impt.core.validate.AbstractValidateHandler;

public class BeforeInitValidatorEventArgs {

    private final Map<ValidatorEnum, AbstractValidateHandler> validators = new EnumMap<>(ValidatorEnum.class);

    public AbstractValidateHandler getValidator(ValidatorEnum slot) {
        return validators.get(slot);
    }

    public void setValidator(ValidatorEnum slot, AbstractValidateHandler validator) {
        validators.put(slot, validator);
    }
}
