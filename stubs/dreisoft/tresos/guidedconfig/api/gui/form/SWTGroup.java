// Plain stand-in for the host's API, not the host's code: a real SWT group.
package dreisoft.tresos.guidedconfig.api.gui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class SWTGroup extends Group {

    public SWTGroup(Composite parent, int style) {
        super(parent, style);
    }

    @Override
    protected void checkSubclass() {
        // the stand-in's widgets are SWT widgets of their own
    }
}
