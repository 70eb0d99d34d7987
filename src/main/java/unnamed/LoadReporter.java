/*
 * Keeps the report context and the loaders of one request, in the order they are added.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the loaders of one request for its report.
 */
public class LoadReporter {
    public final Object reportContext;
    public final List<AdLoader> loaders = new ArrayList<>();

    public LoadReporter(Object reportContext) {
        this.reportContext = reportContext;
    }

    public void addLoader(AdLoader loader) {
        loaders.add(loader);
    }
}
