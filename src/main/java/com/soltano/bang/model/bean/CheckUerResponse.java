package com.soltano.bang.model.bean;

public class CheckUerResponse extends BaseResponseBean {
    public CheckUser res;

    /**
     * This state is a String code, separate from the inherited int login state.
     */
    public class CheckUser {

        /**
         * state          -- 修改状态   cod_ok 成功
         * 错误码：
         * -1      未传递参数
         * -2      用户名已存在
         * -3      邮箱已存在
         */
        public String state;
    }
}
