/*
 * Stand-in for the host platform's API: when an import validator runs among the others.
 */
package kd.hr.impt.common.enu;

public enum ValidatorOrderEnum {
    DEFAULT
}
