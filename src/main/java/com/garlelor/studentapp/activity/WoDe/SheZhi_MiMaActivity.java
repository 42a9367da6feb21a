/*
 * Lets a signed-in user change the password. setJson checks the old, new and confirm fields,
 * hashes the old and new passwords with MD5.hex_md5 and posts them with the stored token under tag
 * 1. returnJsonResult reads the msg field of the reply and either sends the user to the login
 * screen or shows a toast. The old-password row is made visible in initUI because the request
 * always carries the old password.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.utils.MD5;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码
public class SheZhi_MiMaActivity extends Activity implements View.OnClickListener,
        MyPostUtil.OnJsonResultListener {

    /**
     * mPsw holds the new password, mPsw1 its confirmation and edt_psw_old the current password.
     */
    private EditText mPsw, mPsw1, edt_psw_old;
    private RelativeLayout r_old;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉titlebar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_an_quan_wen_ti__xiu_gai_mi_ma);
        initUI();
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply shows nothing at all; only a non-empty reply with tag 1 is parsed.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String messgess = jsonObject.getString("msg");
                        // The outcome is chosen by an exact text match on msg: the success text
                        // leads to login, the wrong-old-password text to a toast, and any other
                        // msg is reported as user not found.
                        if (messgess.equals("修改成功!")) {

                            ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "修改成功");
                            // After a successful change the login screen is started and this
                            // screen is finished, so the user goes back through sign-in.
                            Intent intent = new Intent(SheZhi_MiMaActivity.this, Student_DengRuActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (messgess.equals("修改失败,旧密码错误")) {
                            ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "旧密码错误");
                        }else{
                            ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "用户不存在");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "修改失败，请重试");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_xiugaimima_tijiao://提交
                setJson();
                break;
            case R.id.ima_title_back://回退
                finish();
                break;
        }
    }

    private void initUI() {
        ((TextView) findViewById(R.id.tv_titleitem)).setText("修改密码");
        findViewById(R.id.ima_title_back).setOnClickListener(this);

        mPsw = (EditText) findViewById(R.id.edt_xiugaimima_mima);
        mPsw1 = (EditText) findViewById(R.id.edt_xiugaimima_querenmima);
        edt_psw_old = (EditText) findViewById(R.id.edt_psw_old);//旧密码

        r_old = (RelativeLayout) findViewById(R.id.relativeLayout4);//旧密码显示
        r_old.setVisibility(View.VISIBLE);

        findViewById(R.id.lay_xiugaimima_tijiao).setOnClickListener(this);
    }

    /**
     * 给服务器发json  提交新的密码
     */
    private void setJson() {

        //旧密码
        String old_psw = edt_psw_old.getText().toString();
        // The checks stop at the first failure, in this order: old blank, new blank, new shorter
        // than 6, confirm blank, confirm shorter than 6, mismatch; a request is sent only when all
        // of them pass.
        if (TextUtils.isEmpty(old_psw.trim())){
            ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "旧密码不能为空！");
        }else {
            //设置密码验证
            String psw = mPsw.getText().toString();

            if (TextUtils.isEmpty(psw.trim())) {
                ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "设置新密码不能为空！");
            } else if (psw.length() < 6) {
                ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "设置新密码至少6位！");
            } else {
                //确认密码验证
                String psw2 = mPsw1.getText().toString();
                if (TextUtils.isEmpty(psw2.trim())) {
                    ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "请输入确认密码！");
                } else if (psw2.length() < 6) {
                    ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "确认新密码至少6位！");
                } else {
                    // The plain-text new and confirm values are compared before hashing; the
                    // server receives only hex MD5 digests, as pwd and newpwd.
                    if (psw.equals(psw2)) {
                        //将新密码加密md5
                        String hex_md5 = MD5.hex_md5(psw);
                        //旧密码也需要加密请求
                        String old = MD5.hex_md5(old_psw);
                        MyPostUtil mPostUtil = MyUtils.creat();
                        mPostUtil.pS("pwd", old);
                        mPostUtil.pS("newpwd", hex_md5);
                        mPostUtil.pS("token", SPUtils.getSValues("token"));

                        mPostUtil.post("http://www.coach-service.example/coach/web/teaChangPwd", this, 1, this, true);
                    } else {
                        ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "您输入的密码不一致！");
                    }
                }
            }
        }


    }


}
