/*
 * Runs AdPriceSortLoader under Robolectric with a hand-built position config and checks the list
 * it hands back. The checks cover ordering by price, shared ranks for equal prices, the dropping
 * of items on a platform the build lacks, and delivery on the main thread. Every test goes through
 * load, which fills the shared request, calls loadAds and blocks in Waits.await, because the list
 * arrives asynchronously. The request's loaders list is then inspected directly to see what the
 * loader built.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdPriceSortLoaderTest {
    public AdRequestConfig request = new AdRequestConfig();

    public List<AdCandidate> load(String sourceKey, AtomicReference<Boolean> onMainThread) throws Exception {
        PositionConfigBean config = new PositionConfigBean();
        // The prices are 1.5, 9, 5 and 5. The 9 sits on a platform named "absent", so it should be
        // dropped, leaving the two 5s in front.
        config.adConfig.add(new PositionConfigBean.PositionConfigItem("low", LocalAdPlatform.NAME, 1.5));
        config.adConfig.add(new PositionConfigBean.PositionConfigItem("absent", "absent", 9));
        config.adConfig.add(new PositionConfigBean.PositionConfigItem("high", LocalAdPlatform.NAME, 5));
        config.adConfig.add(new PositionConfigBean.PositionConfigItem("high2", LocalAdPlatform.NAME, 5));
        return load(config, sourceKey, onMainThread);
    }

    public List<AdCandidate> load(PositionConfigBean config, String sourceKey, AtomicReference<Boolean> onMainThread) throws Exception {
        request.context = RuntimeEnvironment.getApplication();
        request.sourceKey = sourceKey;
        // The constructor receives an empty config; the config under test arrives afterwards
        // through setPositionConfig.
        AdPriceSortLoader loader = new AdPriceSortLoader(request, new PositionConfigBean(), null, false);
        loader.setLogTags("space", "tag");
        loader.setPositionConfig(config);
        AtomicReference<List<AdCandidate>> result = new AtomicReference<>();
        loader.loadAds(list -> {
            // This is recorded inside the callback, so the test can check which thread delivered
            // the list.
            onMainThread.set(Looper.myLooper() == Looper.getMainLooper());
            result.set(list);
        });
        return Waits.await(result);
    }

    @Test
    public void sortsByEcpmRanksEqualPricesTogetherAndDropsAPlatformThisBuildLacks() throws Exception {
        AtomicReference<Boolean> onMainThread = new AtomicReference<>();
        List<AdCandidate> list = load(LocalAdPlatform.KEY, onMainThread);

        assertTrue(onMainThread.get());
        assertEquals(3, list.size());
        String[] ids = {"high", "high2", "low"};
        // Ranks count distinct prices from the highest. The dropped 9 would be rank 1, both 5s
        // take rank 2 and the 1.5 takes rank 3, so dropping an item leaves a gap in the ranks.
        int[] ranks = {2, 2, 3};
        for (int i = 0; i < 3; i++) {
            AdCandidate candidate = list.get(i);
            assertEquals(ids[i], candidate.configItem.getAdId());
            assertEquals(ranks[i], candidate.priceIndex);
            assertEquals(ranks[i], candidate.adLoader.priceIndex);
            assertEquals(LocalAdPlatform.NAME, candidate.adLoader.getSourceName());
        }
        // One loader is registered on the request for each kept item.
        assertEquals(3, request.loaders.size());
        // This load shows one toast, while the empty case in the last test shows none.
        assertEquals(1, ShadowToast.shownToastCount());
        // Callers get a read-only list, so they cannot reorder or extend the ranked result.
        assertThrows(UnsupportedOperationException.class, () -> list.add(new AdCandidate()));
    }

    @Test
    public void manyAdsSharingTwoPricesAreSortedAndRanked() throws Exception {
        PositionConfigBean config = new PositionConfigBean();
        for (int i = 0; i < 32; i++) {
            // Even indexes cost 1 and odd ones cost 2, sixteen of each. The odd ads fill the first
            // half, led by ad1, and the even ads fill the second half, led by ad0, so equal prices
            // keep their config order.
            config.adConfig.add(new PositionConfigBean.PositionConfigItem("ad" + i, LocalAdPlatform.NAME, i % 2 == 0 ? 1 : 2));
        }
        List<AdCandidate> list = load(config, LocalAdPlatform.KEY, new AtomicReference<>());

        assertEquals(32, list.size());
        assertEquals("ad1", list.get(0).configItem.getAdId());
        // Index 15 is the last price-2 ad at rank 1, and index 31 is the last price-1 ad at rank
        // 2.
        assertEquals(1, list.get(15).priceIndex);
        assertEquals("ad0", list.get(16).configItem.getAdId());
        assertEquals(2, list.get(31).priceIndex);
    }

    @Test
    public void noEntryForTheSourceKeyGivesNoLoaders() throws Exception {
        // A source key that matches nothing yields an empty list, no loaders and no toast.
        List<AdCandidate> list = load("unknown", new AtomicReference<>());

        assertTrue(list.isEmpty());
        assertTrue(request.loaders.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
