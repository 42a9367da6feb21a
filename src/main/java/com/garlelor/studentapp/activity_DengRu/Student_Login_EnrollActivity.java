/*
 * Collects a phone number and name for an enrollment, posts them with the item name and price as
 * an order, and opens DingdanActivity_ZhiFu when the server accepts it. name and price come from
 * the starting intent. onClick validates the form and posts with request code 1, and
 * returnJsonResult turns the reply into the payment screen's extras.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.DingDan.DingdanActivity_ZhiFu;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Student_Login_EnrollActivity extends Activity implements
        View.OnClickListener, MyPostUtil.OnJsonResultListener {
    EditText edt_dengru_zhanghao;


    EditText edt_name;
    private String name;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_sub);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        price = intent.getStringExtra("price");

        initUI();
    }


    /**
     * A parse failure only logs, and state false does nothing. The payment extras combine reply
     * fields with the form's phone;name text and a fixed type of 2. A missing key logs and shows a
     * failure toast. This screen is not finished, so going back from payment returns here.
     */
    @Override
    public void returnJsonResult(String json, int what) {
        if(!MyUtils.isEmptyString(json)) {
            switch (what) {
                case 1:
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        boolean bln = jsonObject.getBoolean("state");
                        if (bln) {
                            Intent intent = new Intent(this, DingdanActivity_ZhiFu.class);
                            intent.putExtra("orderId", jsonObject.getString("orNmuber"));
                            intent.putExtra("money", jsonObject.getDouble("money"));
                            intent.putExtra("sname", edt_dengru_zhanghao.getText().toString() + ";" + edt_name.getText().toString());
                            intent.putExtra("claName", name);
                            intent.putExtra("time", jsonObject.getString("ordertime"));
                            intent.putExtra("type",2);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(this, "报名失败，请稍后重试！");
                    }
                    break;
                default:
                    break;
            }
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_queding:
                String phone = edt_dengru_zhanghao.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCustomToast(this, "手机号码不能为空！");
                    return;
                }
                // Same rule as in Student_GroupActivity: a leading 13, 14, 15, 17 or 18 followed
                // by nine digits, 11 digits in all.
                Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
                Matcher m = p.matcher(phone);
                if(!m.find()){
                        ToastUtils.showCustomToast(this, "请填写正确的手机号码！");
                    return;

                }

                String mingzi = edt_name.getText().toString();
                if (TextUtils.isEmpty(mingzi.trim())) {
                    ToastUtils.showCustomToast(this, "姓名不能为空！");
                    return;
                }

                String token = SPUtils.getTK();
                MyPostUtil temp = MyUtils.creat();
                temp.pS("token",token);
                // Phone and name are sent as one memo joined by a semicolon, e.g.
                // 13812345678;<name>; the same joined text becomes sname on success.
                temp.pS("memo",phone+";"+mingzi);
                temp.pS("name",name);
                // price is a String, so an absent price extra is sent as the text null by
                // String.valueOf.
                temp.pS("price",String.valueOf(price));
                temp.post("http://www.coachapp.example/coach/web/addWebUserOrder",this,1,this,true);
                break;

            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    private void initUI() {
        ((TextView)findViewById(R.id.tv_titleitem)).setText("报名");
        edt_dengru_zhanghao = (EditText) findViewById(R.id.edt_dengru_zhanghao);
        edt_name = (EditText) findViewById(R.id.edt_name);
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        findViewById(R.id.tv_queding).setOnClickListener(this);
    }
}
