/*
 * Builds an ad loader for one config item from a registry entry. Failure is reported in the Result
 * rather than thrown.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

public final class AdLoaderFactory {

    /**
     * Three outcomes: a null entry gives errorMessage only; an entry that returns null gives
     * errorMessage and showWarning; otherwise loader is set and both flags stay unset.
     */
    public static Result create(Params params, PositionConfigBean.PositionConfigItem item,
                                PlatformRegistry.Entry entry, RequestTracker tracker) {
        Result result = new Result();
        if (entry == null) {
            result.errorMessage = "no ad source registered for " + params.adPositionId;
            return result;
        }
        // The entry decides by the item's platform; a null return means this build lacks that
        // platform.
        result.loader = entry.createLoader(params, item);
        if (result.loader == null) {
            result.showWarning = true;
            result.errorMessage = "ad platform " + item.getAdPlatform() + " is not in this build";
        }
        return result;
    }

    public static class Params {
        public Context context;
        public boolean bidding;
        public Object adParams;
        public PositionConfigBean positionConfig;
        public String adPositionId;
        public String requestId;
        public String sessionId;
    }

    /**
     * Callers check loader first; errorMessage stays null on success.
     */
    public static class Result {
        public AdLoader loader;
        public boolean showWarning;
        public String errorMessage;
    }
}
