// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh header type.
package com.scwang.smartrefresh.layout.api;

/** The pull-down header; the stand-in layout draws none and reports it as null. */
public interface RefreshHeader {
}
