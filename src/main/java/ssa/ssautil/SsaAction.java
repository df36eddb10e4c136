/*
 * Command object that a listener runs with the triggering event and a shared callback.
 */
package ssa.ssautil;

import java.awt.event.ActionEvent;

public interface SsaAction {
    public void doit( ActionEvent actionEvent, Object o );
    public void report( Object o );
}
