/*
 * A host request to the SDK: the function it names.
 */
package selnelix.core.interfaces;

public interface IParameter<T> {
    String getFunction();
}
