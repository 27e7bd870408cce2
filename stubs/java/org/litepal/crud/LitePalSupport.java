// Replacement for the LitePal ORM (not served by a registry), written for this project:
// base class of the stored models; each instance maps to one row of its class's table.
package org.litepal.crud;

import java.util.HashMap;
import java.util.Map;

public class LitePalSupport {
    /** Row id once saved or read back; 0 while the object has no row. */
    long baseObjId;

    /**
     * "<parent table>_id" values handed over by parents that were saved while holding this object;
     * written with this object's next save or update.
     */
    transient Map<String, Long> parentIds;

    public LitePalSupport() {
    }

    Map<String, Long> parentIds() {
        if (parentIds == null) {
            parentIds = new HashMap<>();
        }
        return parentIds;
    }

    /** Inserts this object, or updates its row when it has one; false if the database refused. */
    public boolean save() {
        return SqlStore.save(this);
    }

    /** Writes the fields holding non-default values into the row with this id; returns rows changed. */
    public int update(long id) {
        return SqlStore.updateById(this, id);
    }

    /** Writes the fields holding non-default values into every row matching the conditions. */
    public int updateAll(String... conditions) {
        return SqlStore.updateWhere(this, conditions);
    }

    /** Deletes this object's row and the rows of its children; returns rows deleted. */
    public int delete() {
        return SqlStore.delete(this);
    }
}
