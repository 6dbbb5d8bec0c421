/*
 * Generic presenter base that stores the view passed at construction in mView for subclasses.
 */
package com.talvirio.center.sdk.common;

/**
 * 基类
 */
public class BasePresenter<T extends BaseView> {
    protected T mView;

    public BasePresenter(T v) {
        this.mView = v;

    }
}
