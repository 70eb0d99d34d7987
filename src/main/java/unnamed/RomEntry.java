package unnamed;

/**
 * A value of FeatureInfo's ROM map.
 */
public class RomEntry {
}
