/*
 * Holds a version number and an insertion-ordered map from integer keys to RomEntry objects, with
 * plain getters and setters and a toString that prints both fields.
 */
package unnamed;

import java.util.LinkedHashMap;

public class FeatureInfo {
    /**
     * 当前版本
     */
    public int mVersion;
    /**
     * Rom映射表
     */
    public LinkedHashMap<Integer, RomEntry> mRomMap;

    public LinkedHashMap<Integer, RomEntry> getRomMap() {
        return mRomMap;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public void setRomMap(LinkedHashMap<Integer, RomEntry> map) {
        mRomMap = map;
    }

    public int getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        return "{ FeatureInfo : " +
                "mVersion = " + mVersion +
                " mRomMap = " + mRomMap +
                " }";
    }
}
