package unnamed;

/**
 * Hears of the ads of a load.
 */
public interface AdLoaderListener {
}
