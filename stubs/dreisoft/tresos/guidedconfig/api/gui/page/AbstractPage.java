// Plain stand-in for the host's API, not the host's code: a wizard page that the host gives a backend and a
// widget factory sharing the backend's memento.
package dreisoft.tresos.guidedconfig.api.gui.page;

import dreisoft.tresos.guidedconfig.api.backend.AbstractBackend;
import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

public abstract class AbstractPage {

    private AbstractBackend backend;
    private WidgetFactory widgetFactory;

    public void setBackend(AbstractBackend backend) {
        this.backend = backend;
        this.widgetFactory = new WidgetFactory(backend.getMemento());
    }

    public AbstractBackend getBackend() {
        return backend;
    }

    public WidgetFactory getWidgetFactory() {
        return widgetFactory;
    }

    public void createControls(Composite parent) {
        doCreateControls(parent);
    }

    protected abstract void doCreateControls(Composite parent);

    public Widget getWidget(String id) {
        return widgetFactory == null ? null : widgetFactory.getWidget(id);
    }

    public void setNextButtonEnable(boolean enable) {
        // the stand-in shows no wizard dialog, so there is no Next button to enable
    }

    public abstract String doGetId();

    public abstract String doGetTitle();

    public abstract String doGetDescription();
}
