/*
 * Presenter for the video chapter cache screen. setResultIntent loads the chapter list and shows
 * it with a pending-download count. downloadSection marks a section as requested and raises the
 * count. attachCallBack registers with EventBusManager, so onMessageEvent receives Message objects
 * until detachCallBack unregisters. Messages 7 and 14 find the section whose ccid equals the
 * message's id, set its videostatus to 2 or 0, and lower the count without going below zero.
 * Message 40 only redraws. downloadSection sets videostatus 1.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.soltano.bang.model.bean.VideoCacheBean;
import com.soltano.bang.model.bean.VideoCatagoryBean;
import com.soltano.bang.model.bean.VideoCatagoryChapterBean;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewaction.VideoCacheAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.VideoChapterView;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class VideoCacheController extends BasePresenter
		implements VideoCacheAction {
	private VideoChapterView viewCallback = null;
	public static final String TAG = VideoCacheController.class.getSimpleName();

	/**
	 * Null until setResultIntent runs. downloadSection indexes it without a null check, so that
	 * method must run first.
	 */
	private ArrayList<VideoCatagoryChapterBean> chapters = null;
	/**
	 * Rises by one per accepted downloadSection call, and falls on a matching 7 or 14 message, but
	 * never below zero.
	 */
	private int downloadCount = 0;

	@Override
	public void attachCallBack(BaseCallBack mDataCallBack) {
		this.viewCallback = (VideoChapterView) mDataCallBack;
		EventBusManager.getInstance().register(this);
	}

	@Override
	public void detachCallBack(BaseCallBack mDataCallBack) {
		EventBusManager.getInstance().unregister(this);
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	/**
	 * Expects a Bundle extra named "data" that holds a serializable chapter list under the same
	 * key. The count and the list are shown even when the list is null.
	 */
	@Override
	public void setResultIntent(Intent data) {
		Bundle data1 = data.getBundleExtra("data");
		chapters = (ArrayList) data1.getSerializable("data");
		if (chapters != null) {
			for (int i = 0; i < chapters.size(); i++) {
				if (chapters.get(i).sub != null) {
					for (int j = 0; j < chapters.get(i).sub.size(); j++) {
					}
				}
			}
		}
		viewCallback.showDownloadCount(downloadCount);
		viewCallback.showChapters(chapters);
	}

	/**
	 * bPosition indexes chapters and cPosition that chapter's sub list. A section with a null or
	 * empty ccid gets a toast and returns before anything is counted or marked.
	 */
	@Override
	public void downloadSection(int bPosition, int cPosition) {
		if (chapters.get(bPosition).sub.get(cPosition).ccid == null || chapters.get(bPosition).sub.get(cPosition).ccid.equals("")) {
			Toast.makeText(KJApplication.getInstance()
					, "该节没有视频", Toast.LENGTH_SHORT).show();
			return;
		}
		VideoCacheBean cachebean = new VideoCacheBean();
		VideoCatagoryBean videoCatagoryBean = chapters.get(bPosition).sub.get(cPosition);
		cachebean.ccid = videoCatagoryBean.ccid;
		cachebean.ctime = videoCatagoryBean.ctime;
		cachebean.definition = videoCatagoryBean.definition;
		cachebean.name = videoCatagoryBean.name;
		cachebean.nid = videoCatagoryBean.ids;
		// downloadStatus 3 goes on the cache bean, while the section itself gets videostatus 1
		// below.
		cachebean.downloadStatus = 3;
		cachebean.name = videoCatagoryBean.name;
		cachebean.url = videoCatagoryBean.url;
		cachebean.subjectid=videoCatagoryBean.subjectid;
		cachebean.subjectName=videoCatagoryBean.subjectName;
		cachebean.cid=videoCatagoryBean.cid;
		cachebean.cname=videoCatagoryBean.cname;

		// uid is 0 when no user is logged in. Otherwise getUid is parsed as an int, which throws
		// NumberFormatException for non-numeric text.
		cachebean.uid = UserSession.getInstance().getUserInfo() == null ? 0 : Integer.parseInt(UserSession.getInstance().getUserInfo().getUid());

		chapters.get(bPosition).sub.get(cPosition).videostatus = 1;
		viewCallback.showChapters(chapters);

		downloadCount++;
		viewCallback.showDownloadCount(downloadCount);
	}

	@Override
	public void clearResult() {

	}

    @Subscribe
	public void onMessageEvent(Message msg) {
		Bundle bundle = msg.getData();
		String videoId = bundle.getString("id");
		switch (msg.what) {
			case 40:
				if(chapters!=null){
					for (int i = 0; i < chapters.size(); i++) {
						if (chapters.get(i).sub != null) {
							for (int j = 0; j < chapters.get(i).sub.size(); j++) {

							}
						}
					}
				}
				viewCallback.showChapters(chapters);
				break;
			case 7:
				// chapters != null is part of the loop condition, so a 7 message arriving before
				// setResultIntent changes nothing.
				for (int i = 0; chapters != null && i < chapters.size(); i++) {
					if (chapters.get(i).sub != null) {
						for (int j = 0; j < chapters.get(i).sub.size(); j++) {
							// sections without a video have no ccid
							if (chapters.get(i).sub.get(j).ccid != null && chapters.get(i).sub.get(j).ccid.equals(videoId)) {
								chapters.get(i).sub.get(j).videostatus = 2;
								viewCallback.showChapters(chapters);
								// The guard keeps the count at zero. A count of 1 drops to 0, and
								// a further matching message leaves it at 0.
								if(downloadCount>0){
									downloadCount--;
									viewCallback.showDownloadCount(downloadCount);
								}
								// Returning here means only the first section whose ccid matches
								// is updated.
								return;
							}
						}
					}
				}
				break;
			case 14:
				// Same search as message 7, but it resets the section to videostatus 0 instead of
				// 2.
				for (int i = 0; chapters != null && i < chapters.size(); i++) {
					if (chapters.get(i).sub != null) {
						for (int j = 0; j < chapters.get(i).sub.size(); j++) {
							if (chapters.get(i).sub.get(j).ccid != null && chapters.get(i).sub.get(j).ccid.equals(videoId)) {
								chapters.get(i).sub.get(j).videostatus = 0;
								viewCallback.showChapters(chapters);

								if(downloadCount>0){
									downloadCount--;
									viewCallback.showDownloadCount(downloadCount);
								}
								return;
							}
						}
					}
				}
				break;
			default:
				break;
		}
	}
}
