/*
 * What the SDK sends back to the host: an event names its function, result code and message, with
 * the request it answers and its response.
 */
package selnelix.core.interfaces;

public interface IReceiver {
    interface IEvent {
        String getFunction();

        int getCode();

        String getMessage();

        Object getRequest();

        Object getResponse();
    }
}
