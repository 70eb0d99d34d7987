package unnamed;

/**
 * What a Renderer tells of its drawing.
 */
public interface Listener {
}
