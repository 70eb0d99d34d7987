package unnamed;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

/**
 * Stand-in for an ad platform's SDK, an ad service that is not rebuilt: the one platform of this
 * build, named NAME, registered under KEY; it makes a plain loader for each item of its platform.
 */
public class LocalAdPlatform implements PlatformRegistry.Entry {
    public static final String KEY = "local";
    public static final String NAME = "local";

    @Override
    public AdLoader createLoader(AdLoaderFactory.Params params, PositionConfigBean.PositionConfigItem item) {
        return NAME.equals(item.getAdPlatform()) ? new AdLoader(NAME, item) : null;
    }
}
