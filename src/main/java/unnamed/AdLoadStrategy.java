/*
 * Callers set the position config and the log tags, then loadAds reports the candidates through a
 * single callback.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.List;

/**
 * How the ads of a position are loaded.
 */
public interface AdLoadStrategy {
    void loadAds(ResultCallback<List<AdCandidate>> callback);

    void setLogTags(String adSpaceId, String logTag);

    void setPositionConfig(PositionConfigBean positionConfig);
}
