/*
 * Tracks one repair entry (type, status, exchange flag and its RepairItem list) and picks the icon
 * and text resources to show for it. Static tables keyed by the first item's type supply the
 * strings, icons and finished icons, while the exchange flag and repair types 43 and 47 override
 * that lookup. update folds successive results into the status, and status 3 switches getIconRes
 * to the finished icons.
 */
package unnamed;

import com.test.rommatch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairState {
    public int repairType;
    public boolean exchange;
    /**
     * 0 means nothing recorded yet and 3 counts as finished; update sets 2 when a result other
     * than 3 follows an earlier one.
     */
    public int status;
    public boolean enabled;
    /**
     * Kept in insertion order; only the first item's type drives the icon and text lookups.
     */
    public List<RepairItem> items = new ArrayList<>();

    public final static Map<Integer, Integer> TEXT_RES_MAP = new HashMap<>();
    public final static Map<Integer, Integer> DONE_ICON_MAP = new HashMap<>();
    public final static Map<Integer, Integer> ICON_MAP = new HashMap<>();
    /**
     * Maps each item type used by the other tables to a group number from 1 to 8.
     */
    public final static Map<Integer, Integer> GROUP_MAP = new HashMap<>();

    static {
        TEXT_RES_MAP.put(1, R.string.repair_call_text);
        TEXT_RES_MAP.put(3, R.string.repair_keep_text);
        TEXT_RES_MAP.put(999, R.string.repair_exchange_text);
        TEXT_RES_MAP.put(31, R.string.repair_ring_text);
        TEXT_RES_MAP.put(2, R.string.repair_notice_text);
        TEXT_RES_MAP.put(32, R.string.repair_lock_screen_text);
        TEXT_RES_MAP.put(100, R.string.repair_start_bg_activity_text);
        TEXT_RES_MAP.put(10, R.string.repair_allow_notification_text);

        DONE_ICON_MAP.put(1, R.drawable.repair_call_done);
        DONE_ICON_MAP.put(3, R.drawable.repair_keep_done);
        DONE_ICON_MAP.put(999, R.drawable.repair_exchange_done);
        DONE_ICON_MAP.put(31, R.drawable.repair_ring_done);
        DONE_ICON_MAP.put(2, R.drawable.repair_notice_done);
        DONE_ICON_MAP.put(32, R.drawable.repair_locking_done);
        // Types 100 and 10 reuse the keep and notice drawables instead of having their own.
        DONE_ICON_MAP.put(100, R.drawable.repair_keep_done);
        DONE_ICON_MAP.put(10, R.drawable.repair_notice_done);

        ICON_MAP.put(1, R.drawable.repair_call);
        ICON_MAP.put(3, R.drawable.repair_keep);
        ICON_MAP.put(999, R.drawable.repair_exchange);
        ICON_MAP.put(31, R.drawable.repair_ring);
        ICON_MAP.put(2, R.drawable.repair_notice);
        ICON_MAP.put(32, R.drawable.repair_locking);
        ICON_MAP.put(100, R.drawable.repair_keep);
        ICON_MAP.put(10, R.drawable.repair_notice);

        GROUP_MAP.put(1, 2);
        GROUP_MAP.put(3, 5);
        GROUP_MAP.put(999, 1);
        GROUP_MAP.put(31, 3);
        GROUP_MAP.put(2, 4);
        GROUP_MAP.put(32, 6);
        GROUP_MAP.put(100, 7);
        GROUP_MAP.put(10, 8);
    }

    public int getIconRes() {
        if (status == 3) {
            return getResIdFor(DONE_ICON_MAP);
        } else {
            return getResIdFor(ICON_MAP);
        }
    }

    public int getItemType() {
        return getFirstItem() != null
                ? getFirstItem().getType()
                : 0;
    }

    public void addItem(RepairItem item) {
        items.add(item);
    }

    /**
     * repairType is always overwritten. While status is 0 the given status is adopted and the item
     * stored; afterwards a 3 changes nothing, and any other value forces status 2 and appends the
     * item. E.g. from 0, update(t,1,a) gives status 1 with [a]; update(t,3,b) leaves status 1 with
     * [a]; update(t,1,c) gives status 2 with [a,c].
     */
    public void update(int repairType, int status, RepairItem item) {
        this.repairType = repairType;
        if (this.status == 0) {
            this.status = status;
            items.add(item);
        } else if (status == 3) {
            //已修复-->不添加处理项
        } else {
            this.status = 2;
            items.add(item);
        }
    }

    public RepairItem getFirstItem() {
        return items.size() > 0
                ? items.get(0)
                : null;
    }

    public boolean isFinished() {
        return status == 3;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The exchange flag wins and returns the entry for key 999. Types 43 and 47 pick fixed
     * drawables, choosing between the finished and normal drawable by comparing the map's identity
     * with DONE_ICON_MAP. Otherwise the first item's type is looked up, and 0 is returned when
     * there is no item (type 0) or the type has no entry.
     */
    public final int getResIdFor(Map<Integer, Integer> map) {
        if (exchange) {
            return map.get(999);
        }
        if (repairType == 43) {
            return map == DONE_ICON_MAP ? R.drawable.repair_notice_done : R.drawable.repair_notice;
        }
        if (repairType == 47) {
            return map == DONE_ICON_MAP ? R.drawable.repair_locking_done : R.drawable.repair_locking;
        }
        return map.containsKey(getItemType()) ? map.get(getItemType()) : 0;
    }

    /**
     * Same precedence as getResIdFor; type 43 returns a string that TEXT_RES_MAP does not contain.
     */
    public int getTextRes() {
        if (exchange) {
            return TEXT_RES_MAP.get(999);
        }
        if (repairType == 43) {
            return R.string.repair_read_notification_text;
        }
        if (repairType == 47) {
            return R.string.repair_lock_screen_text;
        }
        return TEXT_RES_MAP.containsKey(getItemType()) ? TEXT_RES_MAP.get(getItemType()) : 0;
    }

}
