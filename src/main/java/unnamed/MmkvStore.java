/*
 * Opens the MMKV store named by id; MMKV must be initialized first.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    public static MMKV open(String id) {
        return MMKV.mmkvWithID(id);
    }
}
