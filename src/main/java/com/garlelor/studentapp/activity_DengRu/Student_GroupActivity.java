/*
 * Collects buyer details for a product order, posts them to the server, then opens
 * DingdanActivity_ZhiFu with the order the server returns. Product fields arrive as string extras
 * in onCreate and are sent back as they came. The radio group sets getType: 1 for radio_self with
 * the address box disabled, 2 for radio_other with it enabled and the getCost amount charged.
 * onClick validates the form for the current getType, and the reply is handled in returnJsonResult
 * under request code 1.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class Student_GroupActivity extends Activity implements
        View.OnClickListener, MyPostUtil.OnJsonResultListener, RadioGroup.OnCheckedChangeListener {
    EditText edt_dengru_zhanghao;


    EditText edt_name, edt_address;
    private RadioGroup radioGroup;
    private RadioButton  radio_self,radio_other;
    private String proid,protype;
    private String name;
    private String price;
    private String size;
    private String num;
    private String type;
    private String getCost;
    /**
     * Starts at 1 to match the disabled address box set up in initUI; only 1 and 2 are ever
     * assigned, by onCheckedChanged.
     */
    private int getType=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_group);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        price = intent.getStringExtra("price");
        proid = intent.getStringExtra("proid");
        num = intent.getStringExtra("num");
        size = intent.getStringExtra("size");
        type = intent.getStringExtra("type");
        protype = intent.getStringExtra("protype");
        getCost = intent.getStringExtra("getCost");
        initUI();
    }


    /**
     * The JSON is parsed in its own try, so a malformed reply only logs and returns, and a state
     * of false does nothing. Every payment extra is read from the reply except sname, built from
     * the current phone and name fields joined by a semicolon, and claName, the product name from
     * the intent. A missing key before startActivity aborts the navigation with only a stack
     * trace.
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
                            intent.putExtra("type", jsonObject.getInt("type"));
                            intent.putExtra("sizeName", jsonObject.getString("sizeName"));
                            intent.putExtra("typeName", jsonObject.getString("typeName"));
                            intent.putExtra("nums", jsonObject.getInt("nums"));
                            intent.putExtra("proUrl", jsonObject.getString("proUrl"));
                            intent.putExtra("getType", jsonObject.getInt("getType"));
                            intent.putExtra("cname", jsonObject.getString("name"));
                            intent.putExtra("getCost", jsonObject.getDouble("getCost"));
                            intent.putExtra("price", jsonObject.getDouble("price"));
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
                String address = edt_address.getText().toString().trim();
                // The address is required only when radio_other is chosen (getType 2); with
                // getType 1 an empty address passes.
                if(TextUtils.isEmpty(address)&&getType==2){
                    ToastUtils.showCustomToast(this,"收货地址不能为空！");
                    return;
                }
                String phone = edt_dengru_zhanghao.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCustomToast(this, "手机号码不能为空！");
                    return;
                }
                // Accepts exactly 11 digits starting 13, 14, 15, 17 or 18: 13812345678 passes,
                // while 12812345678 and the 10-digit 1381234567 fail. The ^ and $ anchors make
                // find act as a full match.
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

                // price, num, type, proid, protype and size are Strings, so String.valueOf turns
                // an absent extra into the text null rather than an empty value.
                String token = SPUtils.getTK();
                MyPostUtil temp = MyUtils.creat();
                temp.pS("token",token);
                temp.pS("name",name);
                temp.pS("price",String.valueOf(price));
                temp.pS("nums",String.valueOf(num));
                temp.pS("type",String.valueOf(type));
                temp.pS("getName",mingzi);
                temp.pS("getType",String.valueOf(getType));
                temp.pS("getTel",phone);
                // getType 1 sends a cost of 0 and no address; getType 2 adds the trimmed address
                // and the getCost taken from the intent.
                if(getType==1){
                    temp.pS("getCost",String.valueOf(0));
                }else if(getType==2){
                    temp.pS("getAddr",address);
                    temp.pS("getCost",String.valueOf(getCost));
                }
                temp.pS("proId",String.valueOf(proid));
                temp.pS("proType",String.valueOf(protype));
                temp.pS("proSize",String.valueOf(size));
                temp.post("http://www.coachapp.example/coach/web/addWebUserOrder",this,1,this,true);
                break;

            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    private void initUI() {
        ((TextView)findViewById(R.id.tv_titleitem)).setText("立即购买");
        edt_dengru_zhanghao = (EditText) findViewById(R.id.edt_dengru_zhanghao);
        // Prefills the phone field from the phone preference.
        edt_dengru_zhanghao.setText(SPUtils.getSValues("phone"));
        radio_self = (RadioButton) findViewById(R.id.radio_self);
        radio_other = (RadioButton) findViewById(R.id.radio_other);
        // The radio_other label shows the getCost extra; if that extra is absent, string
        // concatenation displays null.
        radio_other.setText("快递: "+getCost+"元");
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_address= (EditText) findViewById(R.id.edt_address);

        // This initial look matches the default getType 1: greyed out and disabled.
        edt_address.setBackgroundColor(getResources().getColor(R.color.dan_gray));
        edt_address.setClickable(false);
        edt_address.setEnabled(false);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        findViewById(R.id.tv_queding).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch re-finds edt_address and sets its background, enabled state and getType
        // together, so the form and the validation in onClick stay in step.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_self:

                getType = 1;
                edt_address = (EditText) findViewById(R.id.edt_address);
                edt_address.setBackgroundColor(getResources().getColor(R.color.dan_gray));
                edt_address.setClickable(false);
                edt_address.setEnabled(false);
                break;
            case R.id.radio_other:
                edt_address = (EditText) findViewById(R.id.edt_address);
                edt_address.setBackgroundColor(getResources().getColor(R.color.white));
                edt_address.setClickable(true);
                edt_address.setEnabled(true);
                getType = 2;
                break;
        }
    }
}
