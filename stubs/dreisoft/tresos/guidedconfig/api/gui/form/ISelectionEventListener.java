// Plain stand-in for the host's API, not the host's code: told of the selections made in a widget.
package dreisoft.tresos.guidedconfig.api.gui.form;

import dreisoft.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;

public interface ISelectionEventListener {

    void selectionChanged(WidgetSelectionEvent event);
}
