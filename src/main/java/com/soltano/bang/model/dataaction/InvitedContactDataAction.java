/*
 * Declares uploading a user's contacts as a string map to get their status, and sending an
 * invitation for one SortModel entry.
 */
package com.soltano.bang.model.dataaction;

import com.soltano.bang.model.bean.SortModel;

import java.util.Map;

public interface InvitedContactDataAction {
    /**
     * 上传 联系人 获取状态
     */
    public void uploadContact(String userName, Map<String, String> phone);

    /**
     * 发送邀请
     */
    public void sendInvite(String url, Map<String, String> map, SortModel entity);
}
