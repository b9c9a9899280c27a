package com.teltetia.lantanex.basemvp;

/**
 * Mvp:view层接口基类
 * <p>
 */
public interface IView {

}
