// Stand-in for the Umeng socialize SDK (not served): the entity a share result carries (nothing in it is read).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
