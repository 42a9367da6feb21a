/*
 * Lets the user pick one student from a server-loaded list and hands the pick back to the caller.
 * initUI reads the required stuId extra and attaches the adapter, then getInfor posts the token,
 * and the tag-1 reply in returnJsonResult fills gengHuanXueYuan_ItemBeans and sets every
 * isSelected entry to false. Until a row is tapped, getView checks the row whose id equals stuId.
 * A tap marks only that row and records numId, names and isCheck, and the confirm control then
 * returns them with result code 1.
 */
package com.garlelor.studentapp.activity.ZhaoJiaoLian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.DingDan.DingdanActivity_ZhiFu;
import com.garlelor.studentapp.bean.GengHuanXueYuanBeans;
import com.garlelor.studentapp.utils.CircleImageView;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更换报名学员
 */
public class GengHuanbaoMingXueyuanActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private ListView mListView;
    private MyAdapter adapter;
    /**
     * Maps each list position to its checked state. Every position below the list size needs an
     * entry before getView runs, because getView unboxes isSelected.get(position) directly and a
     * missing key throws NullPointerException.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private ArrayList<GengHuanXueYuanBeans.GengHuanXueYuan_ItemBean> gengHuanXueYuan_ItemBeans = new ArrayList<>();
    /**
     * Stays false until the user taps a row. While it is false, getView keeps checking the row
     * matching stuId and getSure ignores the confirm click.
     */
    private boolean isCheck;
    private DisplayImageOptions options;
    private ImageLoader imageLoder;
    /**
     * Student id from the caller's "stuId" extra, used only to preselect the matching row.
     */
    private String stuId;
    /**
     * numId and names are set by a row tap and sent back by getSure as "id" and "name".
     */
    private String numId;
    private String names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_geng_huanbao_ming_xueyuan);
        initUI();
        getInfor();
    }

    private void getInfor() {
        MyPostUtil my = MyUtils.creat();
        my.pS("token", SPUtils.getTK());
        // Tag 1 is the value returnJsonResult switches on to parse this student list.
        my.post("http://www.coach-app.example/coach/web/queryWebFindStu", GengHuanbaoMingXueyuanActivity.this, 1, GengHuanbaoMingXueyuanActivity.this, true);

    }

    private void initUI() {
        TextView titleitem = (TextView) findViewById(R.id.tv_titleitem);
        titleitem.setText("更换学员");
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        findViewById(R.id.lay_genghuanbaomingxueyuan_sure).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_genghuanbaomingxueyuan);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        // getExtras() is dereferenced directly, so the launching intent must carry extras. A null
        // "stuId" would make the stuId.equals call in getView throw.
        stuId = getIntent().getExtras().getString("stuId");
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
        // getView uses this loader and the round options to draw each row's avatar.
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_genghuanbaomingxueyuan_sure:
                getSure();
                break;
            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    private void getSure() {
        // Confirm does nothing until a row has been tapped, even when a row is already checked by
        // the stuId preselection.
        if (isCheck) {
            Intent intent = new Intent(this, DingdanActivity_ZhiFu.class);
            intent.putExtra("name",names);
            intent.putExtra("id",numId);
            // The intent only carries data back to the caller's onActivityResult with code 1;
            // DingdanActivity_ZhiFu is not started here.
            setResult(1, intent);
            finish();
        }
    }


    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply shows a failure toast and leaves the list untouched.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    GengHuanXueYuanBeans gengHuanXueYuanBeans = JSON.parseObject(json, GengHuanXueYuanBeans.class);
                    if (gengHuanXueYuanBeans.isState()) {
                        List<GengHuanXueYuanBeans.GengHuanXueYuan_ItemBean> slist = gengHuanXueYuanBeans.getSlist();
                        // Appends to the current list rather than replacing it.
                        gengHuanXueYuan_ItemBeans.addAll(slist);
                        if (gengHuanXueYuan_ItemBeans.size() > 0) {
                            // Gives every position a false entry before notifyDataSetChanged, so
                            // getView never unboxes a missing key.
                            for (int i = 0; i < gengHuanXueYuan_ItemBeans.size(); i++) {
                                isSelected.put(i, false);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtils.showCustomToast(GengHuanbaoMingXueyuanActivity.this, "" + gengHuanXueYuanBeans.getMsg());
                    }
                    break;
            }
        }
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gengHuanXueYuan_ItemBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GengHuanXueYuanBeans.GengHuanXueYuan_ItemBean gengHuanXueYuan_ItemBean = gengHuanXueYuan_ItemBeans.get(position);
            ViewHolder holder = null;
            // The first inflation creates a holder and stores it as the view's tag, and recycled
            // rows reuse that holder instead of repeating the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_baomingxueyuan, null);
                holder.num = (TextView) convertView.findViewById(R.id.tv_genghuanbaomingxueyuan_num);
                holder.name = (TextView) convertView.findViewById(R.id.tv_genghuanbaomingxueyuan_name);
                holder.iv = (CircleImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb_genghuanbaomingxueyuan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Before any tap, the row whose id equals stuId is marked each time it is bound. For
            // example, with stuId "12" and row ids "10" and "12", position 1 becomes checked.
            if (!isCheck && stuId.equals(gengHuanXueYuan_ItemBean.getStuId())){
                isSelected.put(position, true);
            }
            imageLoder.displayImage("http://www.coach-app.example/coach/upload/" + gengHuanXueYuan_ItemBean.getSmallPic(), holder.iv, options);
            holder.num.setText("学号:" + gengHuanXueYuan_ItemBean.getStuId());
            holder.name.setText(gengHuanXueYuan_ItemBean.getName());
            final CheckBox cb = holder.cb;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting every entry to false first keeps the choice single, so only the
                    // tapped position is true afterwards.
                    isSelected.clear();
                    for (int i = 0; i < gengHuanXueYuan_ItemBeans.size(); i++) {
                        isSelected.put(i, false);
                    }
                    numId = gengHuanXueYuan_ItemBean.getStuId();
                    names = gengHuanXueYuan_ItemBean.getName();
                    isSelected.put(position, true);
                    // Setting isCheck stops the stuId preselection, and notifyDataSetChanged
                    // rebinds the rows so every check box matches the map.
                    isCheck = true;
                    adapter.notifyDataSetChanged();

                }
            });

            // The check box mirrors isSelected on every bind, so a recycled row never keeps a
            // stale check state.
            if (isSelected.get(position)) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }
            return convertView;
        }
    }

    public class ViewHolder {
        public CircleImageView iv;
        public TextView num = null;
        public TextView name = null;
        public TextView age = null;
        public TextView sex = null;
        public CheckBox cb = null;
    }
}
