// Plain stand-in for the host's API, not the host's code: the host's error log, written to standard error.
package dreisoft.tresos.lib2.errorlog;

import dreisoft.tresos.lib2.util.OperationStatus;

public enum ErrorLog {
    INSTANCE;

    public void log(OperationStatus status) {
        System.err.println("host error log: " + status);
    }
}
