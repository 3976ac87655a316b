/*
 * Callback that receives the tapped option bean and a string id.
 */
package com.soltano.bang.view.listener;

import com.soltano.bang.model.bean.ExerOptionBean;

/**
 * 选项点击，id为题目id
 */
public interface OptionClickListener {
    void onClick(ExerOptionBean option, String id);
}
