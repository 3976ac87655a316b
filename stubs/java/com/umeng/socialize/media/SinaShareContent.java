// Stand-in for the Umeng socialize SDK (not served): Sina share content.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
