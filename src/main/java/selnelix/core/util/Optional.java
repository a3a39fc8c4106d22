/*
 * A value that may be null, with the supplier to call only when it is.
 */
package selnelix.core.util;

import java.util.function.Supplier;

public final class Optional<T> {
    private final T mValue;

    private Optional(T value) {
        mValue = value;
    }

    public static <T> Optional<T> with(T value) {
        return new Optional<>(value);
    }

    public T whenEmpty(Supplier<T> supplier) {
        return mValue != null ? mValue : supplier.get();
    }
}
