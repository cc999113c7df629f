// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence (not served): shows its showcases one
// after another, each after the previous is dismissed, remembering progress under its id so a
// finished sequence never shows again and an interrupted one resumes where it stopped.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence implements IShowcaseListener {

    private final Activity activity;
    private final PrefsManager prefsManager;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config;
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceID) {
        this.activity = activity;
        this.prefsManager = new PrefsManager(activity, sequenceID);
    }

    public int getSequenceStatus() {
        return prefsManager.getSequenceStatus();
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        // Only the delay is taken from the config, unlike the library, which applies the whole
        // config to every item added.
        if (config != null && config.delay >= 0) {
            item.setDelay(config.delay);
        }
        items.add(item);
        return this;
    }

    public void start() {
        position = prefsManager.getSequenceStatus();
        if (position != PrefsManager.SEQUENCE_FINISHED) {
            showNext();
        }
    }

    private void showNext() {
        if (position >= items.size()) {
            prefsManager.setFired();
            return;
        }
        MaterialShowcaseView item = items.get(position);
        item.addShowcaseListener(this);
        item.show(activity);
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        showcaseView.removeShowcaseListener(this);
        position++;
        prefsManager.setSequenceStatus(position);
        showNext();
    }
}
