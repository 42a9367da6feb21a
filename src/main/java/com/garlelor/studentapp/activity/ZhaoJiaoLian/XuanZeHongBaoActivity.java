/*
 * Lists the user's usable packets for an order and applies the one tapped. getInfor posts the
 * token, and the tag-1 reply keeps entries whose state is 1, fills hongBao_ItemBeans and attaches
 * the adapter if any remain. A tap posts oid with the row's id and money and stores them in rid
 * and qian. When the tag-2 reply has state true, the activity returns result code 1 with "result"
 * (the money) and "redId", while back returns code 0.
 */
package com.garlelor.studentapp.activity.ZhaoJiaoLian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDeHongBaoBeans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择红包
 */
public class XuanZeHongBaoActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    ListView mListView;
    private ArrayList<WoDeHongBaoBeans.WoDeHongBao_ItemBeans> hongBao_ItemBeans = new ArrayList<>();
    /**
     * Assigned only in the successful tag-2 branch, which finishes right away, so the back button
     * sends code 0 with a null data intent.
     */
    private Intent intent;
    /**
     * Order id from the "oid" extra, or -1 when it is absent, sent as is by getUpdateRed.
     */
    private int oid;
    /**
     * rid and qian hold the last tapped row and are read by the tag-2 branch to build the result.
     */
    private int rid;
    private double qian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xuan_ze_hong_bao);
        initUI();
        getInfor();
    }

    private void getInfor() {
        MyPostUtil my = MyUtils.creat();
        my.pS("token", SPUtils.getTK());
        my.post("http://www.coach-app.example/coach/web/queryAllRedPacket", XuanZeHongBaoActivity.this, 1, XuanZeHongBaoActivity.this, true);
    }

    private void initUI() {
        oid = getIntent().getIntExtra("oid", -1);
        TextView titleitem = (TextView) findViewById(R.id.tv_titleitem);
        titleitem.setText("选择红包");
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_xuanzehonghbao);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                // Result code 0 tells the caller no packet was applied.
                setResult(0, intent);
                finish();
                break;
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    WoDeHongBaoBeans woDeHongBaoBeans = JSON.parseObject(json, WoDeHongBaoBeans.class);
                    if (woDeHongBaoBeans.isState()) {
                        List<WoDeHongBaoBeans.WoDeHongBao_ItemBeans> usablePackets = new ArrayList<>();

                        // Only entries with state 1 count as usable. For example, states 1, 2 and
                        // 1 keep two entries.
                        for (int i = 0; i < woDeHongBaoBeans.getPlist().size(); i++) {
                            if (woDeHongBaoBeans.getPlist().get(i).getState() == 1) {
                                usablePackets.add(woDeHongBaoBeans.getPlist().get(i));
                            }
                        }
                        // The adapter is attached only when something is usable, so with none the
                        // list stays empty and a toast explains why.
                        if (usablePackets.size() == 0) {
                            ToastUtils.showCustomToast(this, "暂无可使用红包信息");
                        } else {
                            hongBao_ItemBeans.addAll(usablePackets);

                            MyAdapter myAdapter = new MyAdapter();
                            mListView.setAdapter(myAdapter);
                        }

                    } else {
                        ToastUtils.showCustomToast(this, "" + woDeHongBaoBeans.getMsg());
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getBoolean throws JSONException when "state" is missing or not a
                        // boolean, which reaches the failure toast. A false state does nothing and
                        // leaves the screen open.
                        boolean state = jsonObject.getBoolean("state");
                        if (state){
                            intent = new Intent();
                            // "result" carries qian as a double extra and "redId" carries rid as
                            // an int.
                            intent.putExtra("result",qian);
                            intent.putExtra("redId",rid);
                            setResult(1,intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(this, "获取数据失败！");
                    }

                    break;
            }
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hongBao_ItemBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the bean itself, and getItemId uses the position as the id.
            return hongBao_ItemBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WoDeHongBaoBeans.WoDeHongBao_ItemBeans wode_itemBean = hongBao_ItemBeans.get(position);
            // A new row is inflated on every call and gets its own click listener for this
            // position's bean.
            View inflate = getLayoutInflater().inflate(R.layout.item_wodehongbao, null);
            TextView money = (TextView) inflate.findViewById(R.id.tv_wodehongbao_jine);
            TextView time = (TextView) inflate.findViewById(R.id.tv_wodehongbao_youxiaoqi);
            TextView tv_wodehongbao_use = (TextView) inflate.findViewById(R.id.tv_wodehongbao_use);
            tv_wodehongbao_use.setTextColor(XuanZeHongBaoActivity.this.getResources().getColor(R.color.textcolor_y));
            money.setTextColor(XuanZeHongBaoActivity.this.getResources().getColor(R.color.white));
            // String.valueOf formats the double money, so a value of 5 shows as ￥5.0.
            String Money = String.valueOf(wode_itemBean.getMoney());
            money.setText("￥" + Money);
            time.setText("有效期:" + wode_itemBean.getValidTime());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rid and qian record this row for the tag-2 branch of returnJsonResult, which
                    // puts them into the result intent.
                    getUpdateRed(wode_itemBean);
                    rid = wode_itemBean.getId();
                    qian = wode_itemBean.getMoney();
                }
            });
            return inflate;
        }
    }

    /**
     * Sends the token, the order id, and the chosen row's id and money, all as strings. Tag 2
     * routes the reply to the branch that returns the result.
     */
    private void getUpdateRed(WoDeHongBaoBeans.WoDeHongBao_ItemBeans wode_itemBean) {
        MyPostUtil my = MyUtils.creat();
        my.pS("token", SPUtils.getTK());
        my.pS("oid", String.valueOf(oid));
        my.pS("rid", String.valueOf(wode_itemBean.getId()));
        my.pS("price", String.valueOf(wode_itemBean.getMoney()));
        my.post("http://www.coach-app.example/coach/web/updateWebRedPacket", XuanZeHongBaoActivity.this, 2, XuanZeHongBaoActivity.this, true);
    }
}
