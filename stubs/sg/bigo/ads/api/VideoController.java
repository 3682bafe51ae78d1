// Stand-in for Bigo Ads' VideoController (ad service): controls a native ad's video, here its mute state.
package sg.bigo.ads.api;

public class VideoController {
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void mute(boolean mute) {
        this.muted = mute;
    }
}
