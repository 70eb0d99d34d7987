/*
 * Starts the app. It sets up storage and settings first, then registers the pay, ad-tracking and
 * purchase services with ServiceLocator, and the ad platform with AdManager.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.test.rommatch.R;
import com.xiang.yun.common.base.services.IAliSdkService;
import com.xiang.yun.common.base.services.IModuleSceneAdService;
import com.xiang.yun.common.base.services.IWeChatService;
import com.xiang.yun.common.base.services.function.FunctionInnerBuy;

/**
 * The start: creates the app's services and joins them.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV must be initialized before any MmkvStore.open call.
        MMKV.initialize(this);
        // Tracking is always enabled here; the app id and channel come from string resources and
        // are set before the services below are built.
        FeatureFlags.init(this, getString(R.string.app_id), getString(R.string.channel), true);
        Utils.init(this);
        ServiceLocator.register(IAliSdkService.class, new LocalAliPayService());
        ServiceLocator.register(IWeChatService.class, new LocalWeChatPayService());
        ServiceLocator.register(IModuleSceneAdService.class, new LocalSceneAdService());
        ServiceLocator.register(FunctionInnerBuy.class, new InnerBuyService(this));
        // LocalAdPlatform is later found under LocalAdPlatform.KEY through AdManager.findEntry.
        AdManager.getInstance().registry.register(LocalAdPlatform.KEY, new LocalAdPlatform());
    }
}
