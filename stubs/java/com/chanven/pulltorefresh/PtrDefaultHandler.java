// Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh): refresh handler base.
package com.chanven.pulltorefresh;

public abstract class PtrDefaultHandler {

    /**
     * checkCanDoRefresh is absent here, unlike the library; PtrFrameLayout checks the content's
     * top itself.
     */
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
