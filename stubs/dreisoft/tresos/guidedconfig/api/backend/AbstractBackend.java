// Plain stand-in for the host's API, not the host's code: a wizard's backend with its contexts, its memento
// (shared with the page's combo controllers), its selection listeners by widget id and its backend runner.
package dreisoft.tresos.guidedconfig.api.backend;

import dreisoft.tresos.guidedconfig.api.backend.internal.AbstractBackendRunner;
import dreisoft.tresos.guidedconfig.api.gui.form.ISelectionEventListener;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractBackend {

    private final Map<String, Object> contexts = new HashMap<>();
    private final Memento memento = new Memento();
    private final Map<String, List<ISelectionEventListener>> selectionEventListeners = new HashMap<>();
    private final AbstractBackendRunner backendRunner = new AbstractBackendRunner();
    private AbstractPage shownPage;

    public abstract APIOperationStatus doIsAvailable();

    public abstract List<ValidationResult> doValidate();

    public Map<String, Object> getContexts() {
        return contexts;
    }

    public Memento getMemento() {
        return memento;
    }

    public AbstractBackendRunner getBackendRunner() {
        return backendRunner;
    }

    public void addSelectionEventListener(String widgetId, ISelectionEventListener listener) {
        selectionEventListeners.computeIfAbsent(widgetId, id -> new ArrayList<>()).add(listener);
    }

    public List<ISelectionEventListener> getSelectionEventListeners(String widgetId) {
        return selectionEventListeners.getOrDefault(widgetId, List.of());
    }

    public void doShowPage(AbstractPage page) {
        shownPage = page;
    }

    public AbstractPage getShownPage() {
        return shownPage;
    }
}
