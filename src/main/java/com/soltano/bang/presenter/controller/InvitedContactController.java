/*
 * Loads the phone's contacts, decrypts and sorts the server's matching list, and sends invitations
 * for it. bindView builds the helpers and starts loading right away through retry, which asks for
 * READ_CONTACTS first if needed and otherwise runs ContactsLoadTask on a new thread. dataLoadOK
 * decrypts the response with AesCrypto, parses it into SortModel objects with Gson, gives each one
 * a sort letter, and sorts and shows them. onInvite sends one invite at a time, guarded by the
 * inviting flag, and inviteOk, inviteError and netError clear that flag.
 */
package com.soltano.bang.presenter.controller;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ContactRequest;
import com.soltano.bang.model.bean.ContactResponse;
import com.soltano.bang.model.bean.SortModel;
import com.soltano.bang.model.datacallback.InvitedContactDataCallBack;
import com.soltano.bang.model.datasupport.InvitedContactDataSupport;
import com.soltano.bang.presenter.util.AesCrypto;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.PinyinComparator;
import com.soltano.bang.presenter.util.PinyinHelper;
import com.soltano.bang.presenter.viewaction.RetryAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.InvitedContactView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.ContactsSortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InvitedContactController extends BasePresenter implements
		InvitedContactDataCallBack ,RetryAction,ContactsSortAdapter.InviteListener{

	/**
	 * Request code passed with the contacts permission request, so its result can be told apart
	 * from other permission results.
	 */
	public static final int REQUEST_CONTACTS_CODE = 17;

	InvitedContactView contactView;
	InvitedContactDataSupport dataSupport;

	List<ContactRequest> contacts;

	private PinyinHelper pinyinHelper;
	private PinyinComparator pinyinComparator;

	@Override
	public void attachView(BaseCallBack baseCallBack) {
		bindView((InvitedContactView) baseCallBack);
	}

	@Override
	public void detachView(BaseCallBack baseCallBack) {
		unbindView((InvitedContactView) baseCallBack);
	}

	/**
	 * The data support, list and pinyin helpers are created before retry is called, because
	 * loading starts at once and getSortLetter depends on pinyinHelper.
	 */
	public void bindView(InvitedContactView contactView) {
		this.contactView= contactView;
		dataSupport=new InvitedContactDataSupport(this);
		contacts=new ArrayList<ContactRequest>();
		pinyinHelper= PinyinHelper.getInstance();
		pinyinComparator = new PinyinComparator();
		retry();
	}

	public void unbindView(InvitedContactView contactView){
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	/**
	 * True while an invite is in flight; onInvite ignores taps until inviteOk, inviteError or
	 * netError resets it.
	 */
	private boolean inviting=false;
	@Override
	public void netError(int... types) {
		contactView.setState(BaseCallBack.State.ERROR);
		contactView.showLoading(false);
		inviting=false;
		contactView.showMessage(view.getString(R.string.net_error));
	}

	@Override
	public void retry() {
		// From API 23 the permission is granted at runtime, so when it is missing this call only
		// asks for it and loads nothing; otherwise the spinner shows and loading runs off the main
		// thread.
		if (Build.VERSION.SDK_INT >= 23 &&
				ContextCompat.checkSelfPermission(contactView.getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(contactView.getActivity(), new
					String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS_CODE);
		} else {
			contactView.showLoading(true);
			new Thread(new ContactsLoadTask(this)).start();
		}
	}

	/**
	 * Returns the upper-cased first pinyin letter when it is A–Z, else "#": pinyin "zhang" gives
	 * "Z", while a null name, empty pinyin or a leading digit gives "#".
	 */
	private String getSortLetter(String name) {
		String letter = "#";
		if (name == null) {
			return letter;
		}
		String pinyin = pinyinHelper.getPinyin(name);
		if (TextUtils.isEmpty(pinyin)) {
			return letter;
		}
		String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
		if (sortString.matches("[A-Z]")) {
			letter = sortString.toUpperCase(Locale.CHINESE);
		}
		return letter;
	}

	@Override
	public void dataLoadOK(ContactResponse response) {
		// The state becomes SUCCESS first and turns to ERROR if nothing can be parsed below.
		contactView.setState(BaseCallBack.State.SUCCESS);
		contactView.showLoading(false);
		// With no res, nothing is shown and the state stays SUCCESS.
		if (response.res != null) {
			List<SortModel> sortModels = null;
			// Any decryption or parse failure leaves sortModels null and sets the ERROR state.
			try {
				sortModels = new Gson().fromJson(
						new AesCrypto().decrypt(response.res.data),
						new TypeToken<List<SortModel>>() {
						}.getType());
			} catch (Exception e) {
				contactView.setState(BaseCallBack.State.ERROR);
				contactView.showMessage(view.getString(R.string.net_error));
			}
			LogUtil.log("contacts" + sortModels);
			if (sortModels != null) {
				// Every model gets its letter before the sort, so the list and its index letters
				// agree.
				for (SortModel model : sortModels) {
					model.sortLetters = getSortLetter(model.name);
				}
				// 根据a-z进行排序源数据
				Collections.sort(sortModels, pinyinComparator);
				contactView.showSortList(sortModels);
			}
		}
	}

	@Override
	public void inviteOk(int status, SortModel model) {
		// Clears the in-flight flag so another invite can be sent.
		inviting=false;
        contactView.showLoading(false);
        // Statuses 1 and 2 both mark the contact as "1", 3 marks it "2", and any other status
        // leaves it unchanged; the list refreshes in every case.
        if (status == 1) {
            model.state = "1";
        } else if(status==2){
			model.state = "1";
		}else if(status==3){
			// 3: already invited by another user
            model.state = "2";
			contactView.showMessage("已被其他用户邀请!");
        }
		contactView.refresh();
	}

	@Override
	public void inviteError() {
		inviting=false;
		contactView.showLoading(false);
	}

	@Override
	public void showMessage(String msg) {
		contactView.showMessage(msg);
	}

	@Override
	public void onInvite(SortModel model) {
		if(!inviting){
			inviting=true;
			contactView.showLoading(true);
			Map<String,String> map=new HashMap<>();
			map.put("id",model.id);
			// The model goes along with the request so inviteOk can update that same row.
			dataSupport.sendInvite(new UrlConstant().EXERCISES_SEND_INVITE,map,model);
		}
	}
}
