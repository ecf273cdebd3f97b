// Plain stand-in for the host's API, not the host's code: a validation status for a widget.
package dreisoft.tresos.guidedconfig.api.backend;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

public class ValidationResult {

    private final String widgetId;
    private final APIOperationStatus status;

    public ValidationResult(String widgetId, APIOperationStatus status) {
        this.widgetId = widgetId;
        this.status = status;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public APIOperationStatus getStatus() {
        return status;
    }
}
