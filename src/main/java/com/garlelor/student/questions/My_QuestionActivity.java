/*
 * Lets the user ask a question with a title and a detailed description. Submitting checks that
 * both are filled, then shows a confirmation dialog built once in onCreate, so creatDialog must
 * run before any click reaches onClick. The dialog's confirm and cancel buttons share this
 * activity's onClick. Confirming posts the token, title and notes and closes the dialog, and
 * returnJsonResult closes the screen when the reply's result is "1".
 */
package com.garlelor.student.questions;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问  我要提问
 */
public class My_QuestionActivity extends Activity implements OnClickListener, OnJsonResultListener {
    EditText et_title;
    EditText et_neirong;
    /**
     * Created once in creatDialog and reused for every submit, so it is set for every click after
     * onCreate.
     */
    private Dialog SwitchButton_dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_questions);
        InitUI();
        creatDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                this.finish();
                break;
            case R.id.tv_submit:
                // The title is checked first, so with both fields empty only the title prompt
                // appears. Each break leaves the switch before the dialog is shown.
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    ToastUtils.showCustomToast(this, "请输入问题主题");
                    break;
                }else if (TextUtils.isEmpty(et_neirong.getText().toString())) {
                    ToastUtils.showCustomToast(this, "请输入问题详细描述");
                    break;
                }
                SwitchButton_dialog.show();
                break;
            case R.id.queding_gb:
                MyPostUtil post = MyUtils.creat();
                post.pS("token", SPUtils.getTK());
                post.pS("questionTitle", et_title.getText().toString());
                post.pS("questionNotes", et_neirong.getText().toString());
                post.post("http://www.app-server.example/coach/web/addMyQuestionInfo", this, 1, this, true);
                // The dialog closes right after the request is handed off, before any reply
                // arrives.
                SwitchButton_dialog.dismiss();
                break;
            case R.id.quxiao_gb:
                SwitchButton_dialog.dismiss();
                break;
        }
    }

    private void InitUI() {
        ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
        ima_title_back.setOnClickListener(this);
        TextView tv_titleitem = (TextView) findViewById(R.id.tv_titleitem);
        et_title = (EditText) findViewById(R.id.et_title);
        et_neirong = (EditText) findViewById(R.id.et_neirong);
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_titleitem.setText("我要提问");

    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply shows a failure toast and keeps the form. Any result other than "1", or
        // unparsable JSON, also leaves the screen open with the text intact.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1://提交
                    try {
                        JSONObject jsonArrays = new JSONObject(json);
                        if (jsonArrays.getString("result").equals("1")) {
                            this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }
    private void creatDialog() {
        // The dialog body comes from a shared layout. Its message view is found with a resource id
        // from a different R class, and its text is replaced with the submit question.
        SwitchButton_dialog = new Dialog(this, R.style.mydlgstyle);
        View inflate = getLayoutInflater().inflate(R.layout.item_collect_dialog, null);
        TextView quxiao = (TextView) inflate.findViewById(R.id.quxiao_gb);
        TextView queding = (TextView) inflate.findViewById(R.id.queding_gb);
        TextView textView1 = (TextView) inflate.findViewById(com.easemob.easeui.R.id.textView1);
        textView1.setText("是否提交该问题么");
        SwitchButton_dialog.setContentView(inflate);
        quxiao.setOnClickListener(this);
        queding.setOnClickListener(this);
    }
}
