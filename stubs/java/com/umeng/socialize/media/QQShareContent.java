// Stand-in for the Umeng socialize SDK (not served): QQ share content.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
