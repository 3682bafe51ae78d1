// Stand-in for Prebid Mobile's NativeImage (ad service): one image asset of a native ad.
package org.prebid.mobile;

public class NativeImage {
    private final String url;

    public NativeImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
