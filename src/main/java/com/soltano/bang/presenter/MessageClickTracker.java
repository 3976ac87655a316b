/*
 * Reports one push message as clicked to the Umeng UTrack service when run, using the application
 * context reached through the owning PushMessageHandler.
 */
package com.soltano.bang.presenter;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

/**
 * 类描述： 点击统计
 */
class MessageClickTracker implements Runnable {

    final PushMessageHandler owner;
    final UMessage message;

    MessageClickTracker(PushMessageHandler owner, UMessage msg) {
        this.owner=owner;
        this.message=msg;
    }
    @Override
    public void run() {
        UTrack.getInstance(owner.application.getApplicationContext())
                .trackMsgClick(message);
    }

}
