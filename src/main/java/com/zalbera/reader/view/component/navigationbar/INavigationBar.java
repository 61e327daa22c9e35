/*
 * Contract for a bar that names its layout and then builds itself.
 */
package com.zalbera.reader.view.component.navigationbar;

public interface INavigationBar {

    int bindLayoutId();

    void builder();

}
