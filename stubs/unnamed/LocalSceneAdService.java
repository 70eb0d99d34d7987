package unnamed;

import android.util.Pair;

import com.xiang.yun.common.base.services.IModuleSceneAdService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scene-ad service, an ad service that is not rebuilt: it keeps the events given.
 */
public class LocalSceneAdService implements IModuleSceneAdService {
    public final List<Pair<String, JSONObject>> events = new ArrayList<>();

    @Override
    public void trackEvent(String name, JSONObject params) {
        events.add(new Pair<>(name, params));
    }
}
