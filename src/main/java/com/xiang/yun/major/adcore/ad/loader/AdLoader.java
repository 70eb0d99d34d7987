/*
 * Pairs a position config item with the name of the source that loads it. priceIndex is the only
 * field that can change.
 */
package com.xiang.yun.major.adcore.ad.loader;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * Loads the ad of one position config item from the ad platform that made it.
 */
public class AdLoader {
    /**
     * Public and mutable, unlike the other fields; the constructor leaves it at 0.
     */
    public int priceIndex;
    public final String sourceName;
    public final PositionConfigBean.PositionConfigItem configItem;

    public AdLoader(String sourceName, PositionConfigBean.PositionConfigItem configItem) {
        this.sourceName = sourceName;
        this.configItem = configItem;
    }

    public String getSourceName() {
        return sourceName;
    }
}
