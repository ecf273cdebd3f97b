// Plain stand-in for the host's API, not the host's code: a status with a severity, a message and children.
package dreisoft.tresos.lib2.util;

import java.util.ArrayList;
import java.util.List;

public class OperationStatus {

    public static final int OK = 0;
    public static final int WARNING = 2;
    public static final int ERROR = 4;

    private final int severity;
    private final String message;
    private final List<OperationStatus> children = new ArrayList<>();

    public OperationStatus(int severity, String message) {
        this.severity = severity;
        this.message = message;
    }

    public static OperationStatus getOkStatus() {
        return new OperationStatus(OK, "OK");
    }

    /** The highest severity of this status and its children. */
    public int getSeverity() {
        int highest = severity;
        for (OperationStatus child : children) {
            highest = Math.max(highest, child.getSeverity());
        }
        return highest;
    }

    public String getMessage() {
        return message;
    }

    public List<OperationStatus> getChildren() {
        return children;
    }

    public void addStatus(OperationStatus status) {
        children.add(status);
    }

    public boolean isOk() {
        return getSeverity() < ERROR;
    }

    public boolean isAbsolutelyOk() {
        return getSeverity() == OK;
    }

    /** The message, and with children their messages; an ok parent of children is left out. */
    public String getDetailedMessage(boolean withChildren) {
        List<String> parts = new ArrayList<>();
        if (severity != OK || !withChildren || children.isEmpty()) {
            parts.add(getMessage());
        }
        if (withChildren) {
            for (OperationStatus child : children) {
                parts.add(child.getDetailedMessage(true));
            }
        }
        return String.join("; ", parts);
    }

    @Override
    public String toString() {
        return "severity " + getSeverity() + ": " + getDetailedMessage(true);
    }
}
