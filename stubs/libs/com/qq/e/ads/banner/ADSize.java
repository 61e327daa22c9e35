// Stand-in for the GDT ad SDK: no ads are served; every request answers "no ad".
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
