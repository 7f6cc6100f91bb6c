/*
 * Stand-in for the host platform's API: the import context's settings, set when it is built.
 */
package kd.hr.impt.common.plugin;

public class AfterInitContextArgs {

    private boolean enableSequenceInstore;

    public boolean isEnableSequenceInstore() {
        return enableSequenceInstore;
    }

    public void setEnableSequenceInstore(boolean enableSequenceInstore) {
        this.enableSequenceInstore = enableSequenceInstore;
    }
}
