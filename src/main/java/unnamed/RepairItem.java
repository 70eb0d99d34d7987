/*
 * Holds a single int type, readable both through the public field and through getType.
 */
package unnamed;

/**
 * One item a repair asks of the user; its type keys RepairState's maps.
 */
public class RepairItem {
    public int type;

    public RepairItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
