// Plain stand-in for the host's API, not the host's code: holds a combo's value, saves it in the memento under
// the widget id and tells its listeners of each pick.
package dreisoft.tresos.guidedconfig.api.gui.form;

import dreisoft.tresos.guidedconfig.api.gui.eventing.ComboboxSelectionEvent;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Combo;

public class SWTComboBoxController {

    private final Combo combo;
    private final String widgetId;
    private final Memento memento;
    private final List<ISelectionEventListener> listeners = new ArrayList<>();
    private String value;

    public SWTComboBoxController(Combo combo, String widgetId, Memento memento) {
        this.combo = combo;
        this.widgetId = widgetId;
        this.memento = memento;
    }

    public String doGetWidgetId() {
        return widgetId;
    }

    public Memento getMemento() {
        return memento;
    }

    public void addSelectionEventListener(ISelectionEventListener listener) {
        listeners.add(listener);
    }

    public void doSetValue(String newValue) {
        value = newValue;
        int index = combo.indexOf(newValue == null ? "" : newValue);
        if (index >= 0) {
            combo.select(index);
        }
    }

    public void doSaveState(Memento target) {
        target.setString(widgetId, value);
    }

    void fireSelectionChanged(String newValue) {
        ComboboxSelectionEvent event = new ComboboxSelectionEvent(widgetId, newValue);
        for (ISelectionEventListener listener : new ArrayList<>(listeners)) {
            listener.selectionChanged(event);
        }
    }
}
