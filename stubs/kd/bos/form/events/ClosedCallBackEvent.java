/*
 * Stand-in for the host platform's API: a shown form has closed; the action id is its close
 * callback's.
 */
package kd.bos.form.events;

public class ClosedCallBackEvent {

    private final String actionId;

    public ClosedCallBackEvent(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
