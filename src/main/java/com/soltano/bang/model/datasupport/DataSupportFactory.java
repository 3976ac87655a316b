/*
 * A process-wide singleton, created eagerly, that maps a presenter tag to a new data support
 * object. Only VideoInfoPresenter's tag is recognised, and any other tag yields null.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.presenter.controller.VideoInfoPresenter;

public class DataSupportFactory {
    private static DataSupportFactory mDataSupportFactory = new DataSupportFactory();
    private VideoInfoDataSupport mVideoInfoDataSupport = null;
    
    private DataSupportFactory(){
        
    }
    
    public static DataSupportFactory getInstance() {
        return mDataSupportFactory;
    }
    
    public BaseDataSupport getDataSupportByTag(String tag){
        if(tag.equals(VideoInfoPresenter.TAG))
             return new VideoInfoDataSupport();
        return null;
    }
    
    public void clearDataSupportByTag(String tag){
        
    }
}
