// Plain stand-in for the host's API, not the host's code: the value picked in a combo box.
package dreisoft.tresos.guidedconfig.api.gui.eventing;

public class ComboboxSelectionEvent extends WidgetSelectionEvent {

    private final String newValue;

    public ComboboxSelectionEvent(String widgetId, String newValue) {
        super(widgetId);
        this.newValue = newValue;
    }

    public String getNewValue() {
        return newValue;
    }
}
