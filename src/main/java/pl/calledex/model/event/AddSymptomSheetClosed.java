/*
 * Field-less marker; an instance carries no data, only its type.
 */
package pl.calledex.model.event;

public class AddSymptomSheetClosed {

    public AddSymptomSheetClosed() {}

}
