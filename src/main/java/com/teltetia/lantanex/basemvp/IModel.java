package com.teltetia.lantanex.basemvp;

/**
 * Mvp:model层接口基类
 * <p>
 */
public interface IModel {

}
