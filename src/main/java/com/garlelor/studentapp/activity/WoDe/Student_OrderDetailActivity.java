/*
 * Loads one order by the id passed in its Intent, fills the detail screen, and lets a pending
 * order be paid for or deleted. onCreate posts the detail request with tag 1. returnJsonResult
 * parses the reply into parseObject and, when state is true, calls initUI, which fills every field
 * and attaches the click listeners. onClick then uses parseObject to start WeiXinPayActivity, or
 * posts the delete request with tag 2, whose reply closes the screen on success.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.student.guide.WeiXinPayActivity;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.Order;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class Student_OrderDetailActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener{
    /**
     * Order id taken from the launching Intent's id extra, reused by both the detail request and
     * the delete request.
     */
    String id;
    /**
     * Parsed detail reply; it stays null until a tag 1 reply arrives, and both initUI and onClick
     * read it.
     */
    Order parseObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which is why this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_xiangqing);
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        getOrderDetails(id);
    }


    /**
     * Called only after a successful detail reply, since every line reads parseObject; the back
     * button's listener is also set here, so it is attached only then as well.
     */
    private void initUI() {
        findViewById(R.id.ima_title_back).setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_titleitem);
        tv_title.setText("订单详情");

		/*订单号*/
        TextView tv_wodedingdan_dingdanhao = (TextView) findViewById(R.id.tv_wodedingdan_dingdanhao);
        tv_wodedingdan_dingdanhao.setText("订单号:"+ parseObject.getOrderId());
		/*订单日期*/
        TextView tv_wodedingdan_dingdanriqi = (TextView) findViewById(R.id.tv_wodedingdan_dingdanriqi);
        tv_wodedingdan_dingdanriqi.setText(parseObject.getTime());

		/*订单标题*/
        TextView tv_wodedingdan_banji = (TextView) findViewById(R.id.tv_wodedingdan_banji);
        tv_wodedingdan_banji.setText(parseObject.getName());

		/*订单状态*/
        TextView tv_wodedingdan_dingdanzhuangtai = (TextView) findViewById(R.id.tv_wodedingdan_dingdanzhuangtai);
        RelativeLayout r = (RelativeLayout) findViewById(R.id.lay_dingdanxiangqing_zhifu);
        RelativeLayout lay_dingdanxiangqing_del = (RelativeLayout) findViewById(R.id.lay_dingdanxiangqing_del);
        // Paystatus 1 is shown as pending and reveals the pay and delete rows with their
        // listeners; 2 is shown as paid and hides both; any other value leaves their layout
        // defaults and attaches no listeners.
        if(parseObject.getPaystatus() == 1){
            tv_wodedingdan_dingdanzhuangtai.setText("待支付");
            lay_dingdanxiangqing_del.setVisibility(View.VISIBLE);
            r.setVisibility(View.VISIBLE);
            lay_dingdanxiangqing_del.setOnClickListener(this);
            r.setOnClickListener(this);
        }else if(parseObject.getPaystatus() == 2){
            tv_wodedingdan_dingdanzhuangtai.setText("已支付");
            r.setVisibility(View.GONE);
            lay_dingdanxiangqing_del.setVisibility(View.GONE);
        }

		/*联系人*/
        TextView tv_wodedingdan_xueyuanname = (TextView) findViewById(R.id.tv_wodedingdan_xueyuanname);
        tv_wodedingdan_xueyuanname.setText("联系人: "+ parseObject.getLinkman());

		/*联系电话*/
        TextView tv_wodedingdan_feiyong = (TextView) findViewById(R.id.tv_wodedingdan_feiyong);
        tv_wodedingdan_feiyong.setTextColor(getResources().getColor(R.color.textcolor_d));
        tv_wodedingdan_feiyong.setText("联系电话:"+ parseObject.getTel());

        TextView tv_linkman = (TextView) findViewById(R.id.tv_linkman);
        tv_linkman.setText("报名费用");

		/*报名费用*/
        TextView tv_tel = ((TextView)findViewById(R.id.tv_tel));
        tv_tel.setTextColor(getResources().getColor(R.color.tixing_color));
        tv_tel.setText("￥"+parseObject.getMoney());

        TextView tv_program = ((TextView)findViewById(R.id.tv_program));
        tv_program.setText(parseObject.getProgramName());

        TextView tv_num = ((TextView)findViewById(R.id.tv_num));
        // Appending an empty string turns the count into text, so setText is not handed an int,
        // which a TextView would treat as a resource id.
        tv_num.setText(parseObject.getNums()+"");

        TextView tv_group = ((TextView)findViewById(R.id.tv_group));
        tv_group.setText(parseObject.getGroupName());

        TextView tv_institution = ((TextView)findViewById(R.id.tv_institution));
        tv_institution.setText(parseObject.getReferee());



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_dingdanxiangqing_zhifu://微信支付
                // Payment details travel in a Bundle: orderId, the program name as orderName, the
                // money as text in totalFee, and a flag set to true.
                Intent intent = new Intent(this, WeiXinPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", parseObject.getOrderId());
                bundle.putString("orderName", parseObject.getProgramName());
                bundle.putString("totalFee", parseObject.getMoney() + "");
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.lay_dingdanxiangqing_del:
                getOrderDelete();
                break;
            case R.id.ima_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    //获取订单详情
    private void getOrderDetails(String id) {
        MyPostUtil mPostUtil = MyUtils.creat();
        mPostUtil.pS("token", SPUtils.getTK());
        mPostUtil.pS("id", id);
        mPostUtil.post("http://www.coach-service.example/coach/web/eventProgramOrderDetail", this, 1, this, true);
    }

    //删除订单
    private void getOrderDelete(){
        MyPostUtil mPostUtil = MyUtils.creat();
        mPostUtil.pS("token", SPUtils.getTK());
        mPostUtil.pS("id", id);
        mPostUtil.post("http://www.coach-service.example/coach/web/deleteUserOrderAndProgram", this, 2, this, true);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply shows the same failure toast for both tags.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(Student_OrderDetailActivity.this,
                    "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    parseObject = JSON.parseObject(json, Order.class);
                    // A false state leaves the screen unfilled and shows no message.
                    if (parseObject.isState()){
                        initUI();
                    }
                    break;
                case 2:
                    JSONObject jsonObject= null;
                    try {
                        jsonObject = new JSONObject(json);
                        // Only a true state shows the success toast and closes the screen; false
                        // shows nothing, and a reply that lacks state or is not JSON shows the
                        // failure toast.
                        boolean success = jsonObject.getBoolean("state");
                        if (success){
                            ToastUtils.showCustomToast(Student_OrderDetailActivity.this,"删除订单成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(Student_OrderDetailActivity.this,"删除订单失败");
                    }
                    break;
            }
        }
    }
}
