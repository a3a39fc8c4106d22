/*
 * Small replacement for androidx.recyclerview's LinearLayoutManager: RecyclerView here always
 * lays its rows out in one vertical column.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
