package com.zalbera.reader.view.component.readview.page;

/**
 * Page-turn mode. PageView.setPageMode builds the matching animation, and SIMULATION is also the
 * fallback.
 */
public enum PageMode {
    SIMULATION, // 仿真
    COVER,      // 覆盖
    SCROLL,     // 滚动
    NONE        // 无模式
}
