// Plain stand-in for the host's API, not the host's code: a status with a code whose message text comes from
// the bundle that getResourceBundleName() names, formatted with its parameters.
package dreisoft.tresos.lib2.api.log;

import dreisoft.tresos.lib2.util.OperationStatus;
import dreisoft.tresos.lib2.util.ResourceHandler;

import java.text.MessageFormat;
import java.util.Date;

public class APIOperationStatus extends OperationStatus {

    private final String code;
    private final Object[] parameters;
    private final Date timestamp;

    public APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
        this(code, severity, parameters, userStatus, new Date());
    }

    public APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
        super(severity, null);
        this.code = code;
        this.parameters = parameters;
        this.timestamp = timestamp;
    }

    public static APIOperationStatus getOkStatus() {
        return new APIOperationStatus("OK", OK, new Object[]{}, false);
    }

    public String getResourceBundleName() {
        return null;
    }

    public String getCode() {
        return code;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /** The bundle's text for the code, formatted with the parameters; the code itself when there is none. */
    @Override
    public String getMessage() {
        String text = ResourceHandler.getString(getResourceBundleName(), code);
        return text == null ? code : MessageFormat.format(text, parameters);
    }

    @Override
    public String toString() {
        return code + " " + super.toString();
    }
}
