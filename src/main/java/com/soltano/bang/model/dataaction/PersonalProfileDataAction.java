/*
 * Declares loading info and uploading a picture identified by an Android Uri.
 */
package com.soltano.bang.model.dataaction;

import android.net.Uri;

public interface PersonalProfileDataAction {
    public void getList();

    /**
     * 上传图片
     */
    public void upLoadPic(Uri imageUri);


}
