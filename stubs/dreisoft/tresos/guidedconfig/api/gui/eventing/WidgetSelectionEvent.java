// Plain stand-in for the host's API, not the host's code: a selection made in a widget.
package dreisoft.tresos.guidedconfig.api.gui.eventing;

public class WidgetSelectionEvent {

    private final String widgetId;

    public WidgetSelectionEvent(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getWidgetId() {
        return widgetId;
    }
}
