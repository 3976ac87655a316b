/*
 * Edits a username: a non-empty trimmed text is posted as an EditorEvent through EventBusManager,
 * then the page closes. It registers with the bus in initData and unregisters in onDestroy.
 */
package com.soltano.bang.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.event.EditorEvent;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.custom.TitleBar;

public class EditorsActivity extends BaseActivity implements View.OnClickListener,BaseCallBack {
    //标题栏
    private TitleBar titleBar;
    //编辑内容
    private EditText contentEdit;
    private TextView commitView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_editors;
    }
    @Override
    public void initView() {
        contentEdit= (EditText) findView(R.id.et_content);
        commitView= (TextView) findView(R.id.tv_commit);
        titleBar= (TitleBar) findView(R.id.tb_editor);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        titleBar.setup(true, "用户名", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new EditorsTitleListener(this));
        commitView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A failed registration is ignored, so the page still opens.
        try{
            EventBusManager.getInstance().register(this);
        }catch (Exception e){

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_commit:
                EditorEvent event=new EditorEvent();
                // Trimming makes input of only spaces count as empty.
                event.content=contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(event.content)){
                    UiUtil.showToast("用户名不能为空");
                }else {
                    // The event is posted before finish, so listeners get the text while this page
                    // is still alive.
                    EventBusManager.getInstance().post(event);
                    finish();
                }
                break;
        }
    }

    /**
     * Page states are ignored.
     */
    @Override
    public void onStateChanged(State state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
