// Stand-in for the GDT ad SDK: no ads are served; every request answers "no ad".
package com.qq.e.comm.util;

/** The error a "no ad" answer carries; the app reads nothing from it. */
public class AdError {
}
