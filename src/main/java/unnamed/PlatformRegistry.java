/*
 * Maps source keys to entries that build ad loaders. Registering a key a second time replaces the
 * first entry. find gives null for an unknown key, and AdLoaderFactory reports that as an error.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad sources of this build, each under its source key.
 */
public class PlatformRegistry {
    /**
     * A plain HashMap, with no locking across threads.
     */
    public final Map<String, Entry> entries = new HashMap<>();

    public void register(String sourceKey, Entry entry) {
        entries.put(sourceKey, entry);
    }

    public Entry find(String sourceKey) {
        return entries.get(sourceKey);
    }

    public interface Entry {
        /**
         * A loader for the item, or null when the item's platform is not one this source has.
         */
        AdLoader createLoader(AdLoaderFactory.Params params, PositionConfigBean.PositionConfigItem item);
    }
}
