package com.soltano.bang.model.event;

/**
 * Description：登录完成后 发布事件
 */
public class OnLoginFinish {

}
