/*
 * Stand-in for the host platform's API: the validator slots of an import.
 */
package kd.hr.impt.common.enu;

public enum ValidatorEnum {
    CUSTOM_VALIDATOR
}
