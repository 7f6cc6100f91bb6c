/*
 * Stand-in for the host platform's API: a click on a row's hyperlink; its source is the list.
 */
package kd.bos.form.events;

import java.util.EventObject;

public class HyperLinkClickEvent extends EventObject {

    public HyperLinkClickEvent(Object source) {
        super(source);
    }
}
