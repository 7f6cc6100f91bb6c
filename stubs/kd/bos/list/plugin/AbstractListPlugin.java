/*
 * Stand-in for the host platform's API: the base of a list plug-in. The host sets its view; the
 * event methods do nothing.
 */
package kd.bos.list.plugin;

import kd.bos.form.IFormView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;

public abstract class AbstractListPlugin {

    private IFormView view;

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public <T> T getControl(String key) {
        return getView().getControl(key);
    }

    public void billListHyperLinkClick(HyperLinkClickArgs args) {
    }

    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
    }

    public void closedCallBack(ClosedCallBackEvent evt) {
    }
}
