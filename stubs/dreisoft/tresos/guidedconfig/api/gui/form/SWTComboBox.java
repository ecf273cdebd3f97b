// Plain stand-in for the host's API, not the host's code: a real SWT read-only combo whose picks reach
// its controller.
package dreisoft.tresos.guidedconfig.api.gui.form;

import dreisoft.tresos.guidedconfig.api.memento.Memento;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class SWTComboBox extends Combo {

    private final SWTComboBoxController controller;

    public SWTComboBox(Composite parent, String widgetId, Memento memento) {
        super(parent, SWT.READ_ONLY | SWT.DROP_DOWN);
        controller = new SWTComboBoxController(this, widgetId, memento);
        addListener(SWT.Selection, event -> controller.fireSelectionChanged(getText()));
    }

    public SWTComboBoxController getController() {
        return controller;
    }

    @Override
    protected void checkSubclass() {
        // the stand-in's widgets are SWT widgets of their own
    }
}
