/*
 * Binds the self type to LoadOptions, so every setter returns LoadOptions.
 */
package unnamed;

public class LoadOptions extends BaseOptions<LoadOptions> {
}
