/*
 * Carries one ad request's context, position, source key, and request and session ids. It gathers
 * the loaders built for the request in the order they are added.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad request: where it shows, which ad source serves it, and the loaders made for it.
 */
public class AdRequestConfig {
    public Context context;
    public Object adParams;
    public String adPositionId;
    /**
     * Created together with the config so the ids can be set without a null check; both ids start
     * null.
     */
    public Statistics statistics = new Statistics();
    public String sourceKey;
    public Object reportContext;
    /**
     * A final list that is never replaced; addLoader appends duplicates too.
     */
    public final List<AdLoader> loaders = new ArrayList<>();

    public String getSourceKey() {
        return sourceKey;
    }

    public Object getReportContext() {
        return reportContext;
    }

    public void addLoader(AdLoader loader) {
        loaders.add(loader);
    }

    public static class Statistics {
        public String requestId;
        public String sessionId;

        public String getRequestId() {
            return requestId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }
}
