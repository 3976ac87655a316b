package com.soltano.bang.presenter.controller;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ContactRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 在子线程读取通讯录（姓名、电话），上传后由服务端返回匹配结果
 */
class ContactsLoadTask implements Runnable {
	final InvitedContactController controller;

	ContactsLoadTask(InvitedContactController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.contacts.clear();
		Cursor cursor = controller.contactView.getActivity().getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContactRequest contact = new ContactRequest();
				contact.name = cursor.getString(0);
				contact.phone = cursor.getString(1);
				controller.contacts.add(contact);
			}
			cursor.close();
		}
		// data: [{"name":..,"phone":..}]
		Map<String, String> map = new HashMap<>();
		map.put("data", new Gson().toJson(controller.contacts));
		controller.dataSupport.uploadContact(new UrlConstant().EXERCISES_CONTACT, map);
	}
}
