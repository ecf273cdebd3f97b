// Plain stand-in for the host's API, not the host's code: builds statuses from a code.
package dreisoft.tresos.lib2.util;

import java.util.Date;

public interface IOperationStatusFactory<T extends OperationStatus> {

    T newStatus(String code, Object[] params);

    T newStatus(String code, Object[] params, Date timestamp);
}
