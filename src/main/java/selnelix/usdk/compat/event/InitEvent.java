/*
 * The event that tells the host how init went.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IReceiver;

/**
 * An immutable holder. OkEventCreator.build makes it by reflection through this five-argument
 * constructor, so its parameter types and order must stay (String, int, String, Object, Object).
 */
public class InitEvent implements IReceiver.IEvent {
    private final String mFunction;
    private final int mCode;
    private final String mMessage;
    private final Object mRequest;
    private final Object mResponse;

    /**
     * Keeps every value as given; a null message, request or response stays null.
     */
    public InitEvent(String function, int code, String message, Object request, Object response) {
        mFunction = function;
        mCode = code;
        mMessage = message;
        mRequest = request;
        mResponse = response;
    }

    public String getFunction() {
        return mFunction;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Object getRequest() {
        return mRequest;
    }

    public Object getResponse() {
        return mResponse;
    }
}
