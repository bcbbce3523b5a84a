/*
 * Field-less marker class; receivers can only tell it by its type.
 */
package pl.calledex.model.event;

public class ClearErrorEvent {

    public ClearErrorEvent() {
    }
}
