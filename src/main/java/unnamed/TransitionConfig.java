/*
 * Holds a single transition factory and bases copying, equality and hashing on it alone, ignoring
 * the type parameters.
 */
package unnamed;

import java.util.Objects;

/**
 * How a loaded resource comes into its target: the transition factory handed to each request.
 */
@SuppressWarnings("unchecked")
public class TransitionConfig<CHILD, TranscodeType> implements Cloneable {
    public Object transitionFactory;

    public Object getTransitionFactory() {
        return transitionFactory;
    }

    @Override
    public TransitionConfig<CHILD, TranscodeType> clone() {
        try {
            // super.clone makes a shallow copy, so the clone shares the same factory object. The
            // cast is unchecked, which the class-level annotation silences.
            return (TransitionConfig<CHILD, TranscodeType>) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable; wrapping it lets clone
            // declare no checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TransitionConfig && Objects.equals(transitionFactory, ((TransitionConfig<?, ?>) o).transitionFactory);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(transitionFactory);
    }
}
