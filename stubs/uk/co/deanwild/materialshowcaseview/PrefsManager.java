// Stand-in for MaterialShowcaseView's PrefsManager (not served): remembers in SharedPreferences,
// per showcase or sequence id, how far it got (0 never started, n items seen, -1 finished).
package uk.co.deanwild.materialshowcaseview;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    public static final int SEQUENCE_FINISHED = -1;

    private final SharedPreferences prefs;
    private final String key;

    public PrefsManager(Context context, String showcaseID) {
        prefs = context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
        key = "status_" + showcaseID;
    }

    public boolean hasFired() {
        return getSequenceStatus() == SEQUENCE_FINISHED;
    }

    void setFired() {
        setSequenceStatus(SEQUENCE_FINISHED);
    }

    int getSequenceStatus() {
        return prefs.getInt(key, 0);
    }

    void setSequenceStatus(int status) {
        prefs.edit().putInt(key, status).apply();
    }
}
