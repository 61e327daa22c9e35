// Stand-in for Umeng share and social login: no platform is reachable; every request answers cancelled.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, from a URL or a drawable resource; not kept, as no platform is reached. */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
