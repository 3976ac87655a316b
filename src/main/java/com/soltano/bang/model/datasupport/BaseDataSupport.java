/*
 * Abstract base that requires every data class to provide an init method.
 */
package com.soltano.bang.model.datasupport;

/**
 * 数据交互类——基类
 */
public abstract class BaseDataSupport {

    public abstract void init();
}
