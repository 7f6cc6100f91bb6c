/*
 * Stand-in for the host platform's API: the base of an operation plug-in; its events do nothing.
 */
package kd.bos.entity.plugin;

import kd.bos.entity.plugin.args.BeforeOperationArgs;

public abstract class AbstractOperationServicePlugIn {

    public void onPreparePropertys(PreparePropertysEventArgs e) {
    }

    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
    }
}
