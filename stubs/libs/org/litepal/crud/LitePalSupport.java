// Stand-in for LitePal's model base class LitePalSupport (org.litepal.crud), not served by any
// registry: save() stores the entity's fields as a row of its table (see LitePal), inserting a
// new row or updating the row the entity was read from or last saved as.
package org.litepal.crud;

import android.database.SQLException;

import org.litepal.LitePal;

public class LitePalSupport {

    /** id of this entity's row, set by save() and LitePal.findAll; 0 for a new entity. */
    public transient long baseObjId;

    public boolean save() {
        try {
            long id = LitePal.saveRow(this, baseObjId);
            if (id == -1) return false;
            baseObjId = id;
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
