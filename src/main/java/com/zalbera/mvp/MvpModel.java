package com.zalbera.mvp;

/**
 * Marker for the models presenters get their data from.
 */
public interface MvpModel {
}
