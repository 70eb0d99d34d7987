/*
 * Builds a ranked list of ad candidates for one ad position. Each position config item becomes a
 * candidate, and the candidates are sorted by eCPM, highest first. Candidates with the same price
 * then share a 1-based price rank, and a loader factory is asked for a loader for each one; only
 * candidates that get a loader are kept. loadAds does this work on a background thread and hands
 * the unmodifiable result to the callback on the main thread. Config, request settings and the log
 * tag live in fields that setters can replace, so they should be in place before loadAds is
 * called.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdPriceSortLoader implements AdLoadStrategy {

    public String adSpaceId;

    public String logTag;
    /**
     * Copied into every loader's params as the bidding flag by buildRequestParams.
     */
    public boolean flagBidding = false;
    /**
     * Source of the candidates in buildItems, and also passed on to every loader through the
     * request params.
     */
    public PositionConfigBean positionConfig;
    public AdRequestConfig requestConfig;
    public AdLoaderListener listener;

    /**
     * logTag stays null until setLogTags is called, so the tag strings built before then start
     * with the text "null".
     */
    public AdPriceSortLoader(AdRequestConfig requestConfig, PositionConfigBean positionConfig, AdLoaderListener listener, boolean bidding) {
        flagBidding = bidding;
        this.positionConfig = positionConfig;
        this.requestConfig = requestConfig;
        this.listener = listener;
    }

    @Override
    public void loadAds(@MainThread ResultCallback<List<AdCandidate>> callback) {
        long startTime = System.currentTimeMillis();
        // The whole pipeline runs off the calling thread, so loadAds returns before the callback
        // fires.
        ThreadUtils.runInBackground(() -> sortAndDispatch(callback));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
    }


    /**
     * The order of steps matters. assignRanks compares neighbouring prices, so it needs the sorted
     * list. filterValidAds needs the ranks already set, because bindLoader copies each candidate's
     * rank onto its loader.
     */
    private void sortAndDispatch(ResultCallback<List<AdCandidate>> callback) {
        long startTime = System.currentTimeMillis();
        String tag = logTag + ThirdPartyAdAgent.decode("");
        List<AdCandidate> list = buildItems();
        list = sortByEcpm(list, new EcpmComparator());
        list = assignRanks(list);
        String sizeTag = logTag
                + ThirdPartyAdAgent.decode("")
                + list.size();
        List<AdCandidate> eligibleList = filterValidAds(list);

        // The callback is posted to the main thread and gets the unmodifiable list from
        // filterValidAds.
        ThreadUtils.runOnMainThread(() -> {
            long callbackStart = System.currentTimeMillis();
            callback.onResult(eligibleList);
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1732089707238L) {
                System.out.println(callbackElapsed + ThirdPartyAdAgent.decode(""));
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
    }

    /**
     * A null or empty ad config gives an empty list, and the callback then receives an empty list.
     * positionConfig itself is dereferenced, so it must be set.
     */
    public List<AdCandidate> buildItems() {
        long startTime = System.currentTimeMillis();
        List<AdCandidate> items = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();
        if (adConfig != null && adConfig.size() > 0) {
            for (PositionConfigBean.PositionConfigItem c : adConfig) {
                AdCandidate item = new AdCandidate();
                item.configItem = c;
                items.add(item);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
        return items;
    }

    /**
     * Sorts the given list in place and returns that same list. Collections.sort is stable, so
     * candidates with equal eCPM keep their config order.
     */
    public List<AdCandidate> sortByEcpm(List<AdCandidate> items, Comparator<AdCandidate> comparator) {
        long startTime = System.currentTimeMillis();
        Collections.sort(items, new EcpmComparator());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
        return items;
    }

    /**
     * Orders candidates by descending eCPM.
     */
    public static final class EcpmComparator implements Comparator<AdCandidate> {

        /**
         * Both prices are read before the identity check, so a candidate with a null configItem
         * fails even when compared with itself.
         */
        @Override
        public int compare(AdCandidate op1, AdCandidate op2) {
            long startTime = System.currentTimeMillis();
            double ecpm1 = op1.configItem.getEcpmPrice();
            double ecpm2 = op2.configItem.getEcpmPrice();
            if (op1 == op2) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1732089707237L) {
                    System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
                }
                return 0;
            }
            // The arguments are swapped to get descending order. For op1 = 5.0 and op2 = 3.0,
            // Double.compare(3.0, 5.0) is negative, so op1 sorts first.
            int result = Double.compare(ecpm2, ecpm1);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732089707237L) {
                System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
            }
            return result;
        }
    }

    /**
     * Gives dense ranks over the sorted list, starting at 1. For example, prices 8.0, 8.0, 5.0,
     * 2.0 get ranks 1, 1, 2, 3. The ranks are written onto the candidates in place.
     */
    public List<AdCandidate> assignRanks(List<AdCandidate> items) {
        long startTime = System.currentTimeMillis();
        int priceIndex = 0;
        // The starting value makes the first candidate differ from "last", so it gets rank 1. If
        // the first price were exactly -999.0, it would get rank 0 instead.
        double lastEcpm = -999.0;
        for (AdCandidate item : items) {
            double ecpm = item.configItem.getEcpmPrice();
            // The test is exact double inequality, so prices that differ by any amount get
            // separate ranks.
            if (lastEcpm != ecpm) {
                priceIndex++;
            }
            item.priceIndex = priceIndex;
            lastEcpm = ecpm;
            if (DebugConfig.isDebug()) {
                String sb = (logTag) + (ThirdPartyAdAgent.decode(""))
                        + (item.configItem.getAdId())
                        + (ThirdPartyAdAgent.decode(""))
                        + (ecpm) + (ThirdPartyAdAgent.decode(""))
                        + (priceIndex);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
        return items;
    }


    /**
     * 根据广告配置参数过滤掉不符合条件的位置
     *
     * @return 过滤后的对象列表
     */
    public List<AdCandidate> filterValidAds(List<AdCandidate> items) {
        long startTime = System.currentTimeMillis();
        String tag = logTag + (ThirdPartyAdAgent.decode(""));


        List<AdCandidate> mutableList = new ArrayList<>();
        // The platform entry is looked up once by source key and shared by every candidate's
        // loader creation.
        PlatformRegistry.Entry platformEntry = AdManager.getInstance().findEntry(requestConfig.getSourceKey());
        // The tracker is null when tracking is off; createLoader accepts a null tracker.
        LoadTracker tracker = FeatureFlags.isTrackingEnabled() ? new LoadTracker() : null;
        LoadReporter reporter = new LoadReporter(requestConfig.getReportContext());
        // One params object is built per pass and handed to every createLoader call.
        AdLoaderFactory.Params params = buildRequestParams();
        // The warning flags are OR-ed across all candidates, so the warning event is shown at most
        // once, after the loop.
        boolean showWarning = false;
        for (int i = 0; i < items.size(); i++) {
            AdCandidate adCandidate = items.get(i);
            AdLoaderFactory.Result result = createLoader(adCandidate.configItem, platformEntry, params, tracker);
            showWarning |= result.showWarning;
            // Candidates without a loader are dropped. The kept ones stay in price order.
            if (null == result.loader) {
                continue;
            }

            AdLoader adLoader = result.loader;
            // The candidate is bound before it is stored, so the loader carries its price rank
            // when it is registered below.
            bindLoader(adCandidate, adLoader);
            mutableList.add(adCandidate);
            reporter.addLoader(adLoader);
            requestConfig.addLoader(adLoader);

        }
        if (showWarning) {
            EventLogger.show(FeatureFlags.getContext(), ThirdPartyAdAgent.decode(""));
        }

        if (DebugConfig.isDebug() && mutableList.size() > 0) {
            // DEBUG
            for (AdCandidate c : mutableList) {
                String sb = (logTag) + (ThirdPartyAdAgent.decode(""))
                        + (c.configItem.getAdId())
                        + (ThirdPartyAdAgent.decode(""))
                        + (c.adLoader.getSourceName())
                        + (ThirdPartyAdAgent.decode(""))
                        + (c.adLoader.priceIndex)
                        + (ThirdPartyAdAgent.decode(""));
            }
        }

        // Callers get a read-only view and cannot change the kept list.
        List<AdCandidate> list = Collections.unmodifiableList(mutableList);
        reportList(list);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
        return list;

    }

    /**
     * Reads requestConfig.statistics for the request and session ids, so the statistics must be
     * set before filtering runs.
     */
    public AdLoaderFactory.Params buildRequestParams() {
        long startTime = System.currentTimeMillis();
        AdLoaderFactory.Params params = new AdLoaderFactory.Params();
        params.context = requestConfig.context;
        params.bidding = flagBidding;
        params.adParams = requestConfig.adParams;
        params.positionConfig = this.positionConfig;
        params.adPositionId = requestConfig.adPositionId;
        params.requestId = requestConfig.statistics.getRequestId();
        params.sessionId = requestConfig.statistics.getSessionId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
        return params;
    }

    /**
     * Hands creation to the factory. When no loader comes back and the factory gave an error
     * message, a tagged message string is built from it. The result is returned as is, with its
     * warning flag.
     */
    public AdLoaderFactory.Result createLoader(PositionConfigBean.PositionConfigItem positionConfigItem,
                                               PlatformRegistry.Entry platformEntry,
                                               AdLoaderFactory.Params params, @Nullable RequestTracker tracker) {
        long startTime = System.currentTimeMillis();
        AdLoaderFactory.Result result = AdLoaderFactory.create(params, positionConfigItem, platformEntry, tracker);
        if (null == result.loader) {
            if (!TextUtils.isEmpty(result.errorMessage)) {
                String sb = (logTag) + result.errorMessage;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
        return result;
    }

    /**
     * Links both ways: the loader takes the candidate's price rank, and the candidate keeps the
     * loader. The debug output in filterValidAds reads the rank from the loader.
     */
    public void bindLoader(AdCandidate item, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        adLoader.priceIndex = item.priceIndex;
        item.adLoader = adLoader;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
    }


    public void reportList(List<AdCandidate> items) {
        long startTime = System.currentTimeMillis();
        String tag = (logTag) + (ThirdPartyAdAgent.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
    }


    /**
     * logTag is the prefix for every tag string this class builds.
     */
    @Override
    public void setLogTags(String adSpaceId, String logTag) {
        long startTime = System.currentTimeMillis();
        this.logTag = logTag;
        this.adSpaceId = adSpaceId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
    }


    /**
     * Replaces the config that the next buildItems and buildRequestParams calls read. A load
     * already running may read either the old or the new config.
     */
    @Override
    public void setPositionConfig(PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        this.positionConfig = positionConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732089707238L) {
            System.out.println(elapsed + ThirdPartyAdAgent.decode(""));
        }
    }

}
