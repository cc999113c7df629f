// Stand-in for MaterialShowcaseView's ShowcaseConfig (not served): settings a sequence gives each of its items.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    long delay = -1;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
