package unnamed;

/**
 * What a Renderer draws for.
 */
public interface Target {
}
