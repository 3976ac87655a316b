/*
 * Small null-tolerant UI helpers hide the soft keyboard for a field, show or dismiss a dialog, and
 * show a short toast on the application context. A private method colours three joined strings
 * with text spans.
 */
package com.soltano.bang.presenter.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltano.bang.presenter.KJApplication;

import java.util.HashMap;

public class UiUtil {

    //隐藏键盘
    public static void hideKeyboard(Context context, EditText editText) {
        // Either argument being null makes this a no-op.
        if (context != null && editText != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    //隐藏dialog
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //显示dialog
    public static void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    //显示Toast
    public static void showToast(String content) {
        // Null or empty text shows nothing; using the application context means no activity is
        // needed.
        if (!TextUtils.isEmpty(content)) {
            Toast.makeText(KJApplication.getInstance(), content, Toast.LENGTH_SHORT).show();
        }
    }

    public static void setTextVarargs(TextView textView, String... strings) {
        HashMap<String, String[]> map = new HashMap<>();
        map.put("考", new String[0]);
    }


    private void setThreeColorText(TextView textView, String str1, String str2, String str3) {
        // The first and third parts are grey (#999999) and the middle part is orange (#FD8035).
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FD8035"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#999999"));

        SpannableStringBuilder builder = new SpannableStringBuilder(str1 + str2 + str3);
        LogUtil.debug("数据" + builder.toString());
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999"))
                , 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges follow one another: with parts "ab", "cde" and "f" the spans cover 0–2, 2–5 and
        // 5–6; the exclusive flags keep text inserted later at a boundary uncoloured.
        builder.setSpan(span1, str1.length(), str1.length() + str2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, str1.length() + str2.length(),
                str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
    }
}
