/*
 * Holds spelling forms of a name; all three fields start as empty strings rather than null.
 */
package com.soltano.bang.model.bean;

public class SortToken {
    public String simpleSpell = "";
    public String wholeSpell = "";
    public String chName = "";//名字中的特殊字符
}
