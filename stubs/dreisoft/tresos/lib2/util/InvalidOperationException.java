// Plain stand-in for the host's API, not the host's code: an exception that carries a status's message.
package dreisoft.tresos.lib2.util;

public class InvalidOperationException extends Exception {

    public InvalidOperationException(OperationStatus status) {
        super(status.getDetailedMessage(true));
    }
}
