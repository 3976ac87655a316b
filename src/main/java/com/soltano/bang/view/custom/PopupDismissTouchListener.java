/*
 * Touch listener that closes a SelectCityPopupWindow when a finger lifts above its content layout.
 */
package com.soltano.bang.view.custom;

import android.view.MotionEvent;
import android.view.View;

import com.soltano.bang.R;

class PopupDismissTouchListener implements View.OnTouchListener {

    final SelectCityPopupWindow selectCityPopupWindow;

    PopupDismissTouchListener(SelectCityPopupWindow popupWindow) {
        selectCityPopupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取内容布局的顶部位置，抬起点在其上方时关闭弹窗
        int top = selectCityPopupWindow.contentView.findViewById(R.id.popupwindow_selectcity_contentlayout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                selectCityPopupWindow.dismiss();
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the view receiving the
        // gesture so the ACTION_UP check runs.
        return true;
    }
}
