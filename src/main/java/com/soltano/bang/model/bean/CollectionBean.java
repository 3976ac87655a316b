package com.soltano.bang.model.bean;

/**
 * 收藏
 */

public class CollectionBean {
    /**
     * All values, including the count in nums, arrive as strings.
     */
    public String id;
    public String is_coll;
    public String msg;
    public String name;
    public String nums; //收藏者的数量

    /**
     * Prints every field.
     */
    @Override
    public String toString() {
        return "CollectionBean{" +
                "id='" + id + '\'' +
                ", is_coll='" + is_coll + '\'' +
                ", msg='" + msg + '\'' +
                ", name='" + name + '\'' +
                ", nums='" + nums + '\'' +
                '}';
    }
}
