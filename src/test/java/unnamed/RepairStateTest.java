/*
 * Checks the status rule of RepairState and the icon and text resources it picks, and checks that
 * FeatureInfo.toString lists its ROM map in insertion order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.test.rommatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class RepairStateTest {
    public final Context context = RuntimeEnvironment.getApplication();

    /**
     * Besides the ids, both must resolve in the app's resources, so a missing drawable or string
     * fails here.
     */
    public void assertResources(RepairState state, int icon, int text) {
        assertEquals(icon, state.getIconRes());
        assertEquals(text, state.getTextRes());
        assertNotNull(context.getDrawable(state.getIconRes()));
        assertNotNull(context.getString(state.getTextRes()));
    }

    @Test
    public void statusRuleAndResources() {
        RepairState state = new RepairState();
        assertEquals(0, state.getIconRes());
        assertEquals(0, state.getTextRes());

        // A first argument of 1 selects the call icon and text, and a second argument of 1 adds
        // the item, giving status 1.
        state.update(1, 1, new RepairItem(1));
        assertEquals(1, state.status);
        assertResources(state, R.drawable.repair_call, R.string.repair_call_text);

        // A second argument of 3 leaves the item list unchanged; adding item 2 with 1 then raises
        // the status to 2.
        state.update(1, 3, new RepairItem(2));
        assertEquals(1, state.items.size());
        state.update(1, 1, new RepairItem(2));
        assertEquals(2, state.status);
        assertEquals(2, state.items.size());

        // Status 3 switches to the done icon while the text stays the same.
        state.setStatus(3);
        assertResources(state, R.drawable.repair_call_done, R.string.repair_call_text);
        // First arguments 43 and 47 pick the notification pair and the lock-screen pair.
        state.update(43, 3, new RepairItem(1));
        assertResources(state, R.drawable.repair_notice_done, R.string.repair_read_notification_text);
        state.update(47, 3, new RepairItem(1));
        assertResources(state, R.drawable.repair_locking_done, R.string.repair_lock_screen_text);
        // The exchange flag overrides the pair picked by the first argument.
        state.exchange = true;
        assertResources(state, R.drawable.repair_exchange_done, R.string.repair_exchange_text);
    }

    @Test
    public void featureInfoTextKeepsInsertionOrder() {
        FeatureInfo info = new FeatureInfo();
        info.setVersion(3);
        // Keys 9 then 2 go into a LinkedHashMap, and the text must keep that order rather than
        // sort them.
        LinkedHashMap<Integer, RomEntry> map = new LinkedHashMap<>();
        map.put(9, new RomEntry());
        map.put(2, new RomEntry());
        info.setRomMap(map);
        String text = info.toString();
        assertEquals(0, text.indexOf("{ FeatureInfo : mVersion = 3 mRomMap = {9="));
        assertTrue(text.indexOf("9=") < text.indexOf(", 2="));
    }
}
