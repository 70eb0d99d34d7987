/*
 * Bundles a config item, its price index and the loader chosen for it.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

public class AdCandidate {
    public PositionConfigBean.PositionConfigItem configItem;
    public int priceIndex;
    public AdLoader adLoader;
}
