// Stand-in for XBanner: a small working replacement of the members this app calls.
package com.stx.xhb.xbanner.entity;

/** A banner model: its image source and its title. */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
