/*
 * Stand-in for the host platform's API: an import plug-in; its events do nothing by default.
 */
package kd.hr.impt.common.plugin;

public interface HRImportPlugin {

    default void afterInitContext(AfterInitContextArgs args) {
    }

    default void beforeInitValidator(BeforeInitValidatorEventArgs args) {
    }

    default void beforeCallOperation(BeforeCallOperationEventArgs args) {
    }
}
