/*
 * Lists the disk cache strategies; DATA is the only value.
 */
package unnamed;

/**
 * What of a load is cached on disk.
 */
public enum CacheStrategy {
    DATA
}
