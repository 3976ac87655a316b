// Stand-in for the Umeng socialize SDK (not served): QZone share content.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
