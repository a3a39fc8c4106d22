/*
 * A one-method callback that takes a single value; IShadowSdk hands its events back to the host
 * through it.
 */
package selnelix.core.interfaces;

public interface Consumer<T> {
    void accept(T t);
}
