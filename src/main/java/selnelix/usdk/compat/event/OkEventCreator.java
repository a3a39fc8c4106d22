/*
 * Builds the events that the SDK sends the host.
 */
package selnelix.usdk.compat.event;

public final class OkEventCreator {
    /**
     * Unset fields keep their defaults, null and 0, so an event built without code(...) reports
     * code 0.
     */
    private String mFunction;
    private int mCode;
    private String mMessage;
    private Object mRequest;
    private Object mResponse;

    /**
     * Each call gives a fresh builder, so no values carry over between events.
     */
    public static OkEventCreator event() {
        return new OkEventCreator();
    }

    /**
     * Each setter returns this so calls chain, as in event().function(...).code(...).build(type).
     */
    public OkEventCreator function(String function) {
        mFunction = function;
        return this;
    }

    public OkEventCreator code(int code) {
        mCode = code;
        return this;
    }

    public OkEventCreator message(String message) {
        mMessage = message;
        return this;
    }

    public OkEventCreator request(Object request) {
        mRequest = request;
        return this;
    }

    public OkEventCreator response(Object response) {
        mResponse = response;
        return this;
    }

    /**
     * An event of the given class, made through its (function, code, message, request, response)
     * constructor.
     */
    public <T> T build(Class<T> type) {
        // getConstructor finds only a public constructor with exactly these parameter types. A
        // missing one, or a constructor that throws, becomes an IllegalArgumentException carrying
        // the class name.
        try {
            return type.getConstructor(String.class, int.class, String.class, Object.class, Object.class)
                    .newInstance(mFunction, mCode, mMessage, mRequest, mResponse);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
