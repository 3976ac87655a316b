/*
 * Collects feedback about a college: the user picks a city from a popup, then types a college name
 * and a contact. Tapping the city row asks CollegeFeedbackPresenter to showCities; the presenter
 * answers through showCityPopup, and the chosen city comes back through setTitleText into
 * titleText. The finish button reads titleText and both inputs, validates them, and only then
 * calls submit with the name and contact. The city is not passed to submit.
 */
package com.soltano.bang.view.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ProvinceBean;
import com.soltano.bang.presenter.controller.CollegeFeedbackPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ProvinceSelectView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.SelectCityPopupWindow;
import com.soltano.bang.view.custom.TitleBar;

import java.util.ArrayList;

public class CollegeFeedBackActivity extends BaseActivity implements View.OnClickListener,ProvinceSelectView{
    private TitleBar titleBar;

    private EditText collegeNameInput;
    private EditText contactInput;

    private Button finishButton;
    private CollegeFeedbackPresenter feedbackPresenter;
    private TextView titleText;
    private AppNavigator helper;
    private SelectCityPopupWindow cityPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_feedback;
    }

    @Override
    public void initView() {
        titleBar = findView(R.id.college_feedback_titlebar);
        finishButton = findView(R.id.bt_finish);
        titleText = findView(R.id.tv_title);
        collegeNameInput = findView(R.id.et_college_feedback);
        contactInput = findView(R.id.et_college_feedback_contact);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        finishButton.setOnClickListener(this);
        findView(R.id.rl_college_feedback).setOnClickListener(this);
    }

    /**
     * Checks city, then college name, then contact, and toasts only for the first empty one. For
     * example, with city and name both empty only "请选择城市" appears. TextUtils.isEmpty checks only
     * null or zero length, so whitespace-only input passes.
     */
    private boolean validateInput(String cityName, String collegeName, String contact){
        if(TextUtils.isEmpty(cityName)){
            showToast("请选择城市");
        }else if(TextUtils.isEmpty(collegeName)){
            showToast("请填写院校名称");
        }else if(TextUtils.isEmpty(contact)){
            showToast("请填写正确联系方式");
        }else{
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        // Clearing titleText means validation rejects submission until a city has been picked
        // through the popup.
        titleText.setText("");
        feedbackPresenter = new CollegeFeedbackPresenter();
        helper = new AppNavigator(this);
        feedbackPresenter.attach(this);
        feedbackPresenter.setView(helper);
        // The title bar has a back button and no right-hand function, so its listener only handles
        // going back.
        titleBar.setup(true, "院校反馈"
                , TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new CollegeFeedBackTitleListener(this));
    }

    @Override
    public void showState(BaseCallBack.State state) {

    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void showCityPopup(ArrayList<ProvinceBean> list, int width, int height) {
        // The popup is built once, with the first list it receives; later calls reuse that
        // instance and show it again.
        if(cityPopup == null){
            cityPopup = new SelectCityPopupWindow(this,0, 0, list, feedbackPresenter);
        }
        // Shown at the bottom centre of the window, with the sv_personal_profile_scrollview view
        // as the anchor token.
        cityPopup.showAtLocation((View) findViewById(R.id.sv_personal_profile_scrollview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void setTitleText(String cityName) {
        titleText.setText(cityName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_college_feedback:
                feedbackPresenter.showCities();
                break;
            case R.id.bt_finish:
                // The city comes from titleText, which holds only what setTitleText put there
                // after a popup selection.
                String cityText = titleText.getText().toString();
                String collegeNameText = collegeNameInput.getText().toString();
                String contactText = contactInput.getText().toString();
                if(validateInput(cityText, collegeNameText, contactText)){
                    String name = collegeNameInput.getText().toString();
                    String contact = contactInput.getText().toString();
                    feedbackPresenter.submit(name, contact);
                }
                break;
        }
    }

}
