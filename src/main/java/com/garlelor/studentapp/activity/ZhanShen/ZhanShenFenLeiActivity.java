/*
 * Shows a title bar and six category grids that all use one adapter instance built on the fixed
 * strNum array, so every grid lists the same thirteen labels. The back and more icons both report
 * to onClick, which tells them apart by view id. Back closes the screen and more opens
 * ZhanShenGuiZeActivity.
 */
package com.garlelor.studentapp.activity.ZhanShen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.GongJu.MyGridView;
import com.garlelor.studentapp.R;

/**
 * 战神分类界面
 */
public class ZhanShenFenLeiActivity extends Activity implements View.OnClickListener {
    /**
     * Labels for every grid. Its length of 13 sets each grid's item count, and getView indexes it
     * directly by position.
     */
    private String[] strNum = {"asda", "asda", "asda", "asda",
            "asda", "asda", "asda", "asda",
            "dsadsa", "asdas", "asda", "asdasd"
            , "aasd"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhan_shen_fen_lei);
        // Must follow setContentView, since every findViewById call in intiUI looks up views in
        // that layout.
        intiUI();
    }

    private void intiUI() {
        TextView tv_title = (TextView) findViewById(R.id.tv_titleitem);
        tv_title.setText("战神");
        ImageView mMore = (ImageView) findViewById(R.id.ima_title_more);
        mMore.setOnClickListener(this);
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        MyGridView mxiaoqiuGV = (MyGridView) findViewById(R.id.zhanshen_fenlei_xiaoqiugv);
        MyGridView mdaqiuGV = (MyGridView) findViewById(R.id.zhanshen_fenlei_daqiuqiugv);
        MyGridView mwushuGV = (MyGridView) findViewById(R.id.zhanshen_fenlei_wushugv);
        MyGridView myouyongGV = (MyGridView) findViewById(R.id.zhanshen_fenlei_youyonggv);
        MyGridView mqileiGV = (MyGridView) findViewById(R.id.zhanshen_fenlei_qileigv);
        MyGridView mqitaGV = (MyGridView) findViewById(R.id.zhanshen_fenlei_qitagv);
        // One adapter backs all six grids, and it reads only strNum, so changing strNum changes
        // every grid at once.
        xiaoqiuAdapter xqAdapter = new xiaoqiuAdapter();
        mxiaoqiuGV.setAdapter(xqAdapter);
        mdaqiuGV.setAdapter(xqAdapter);
        myouyongGV.setAdapter(xqAdapter);
        mqileiGV.setAdapter(xqAdapter);
        mqitaGV.setAdapter(xqAdapter);
        mwushuGV.setAdapter(xqAdapter);
        mxiaoqiuGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both title icons register this activity as their listener, so the view id picks the
        // action. Back finishes this screen, and more starts the rules screen while this one stays
        // on the back stack.
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.ima_title_more:
                startActivity(new Intent(this, ZhanShenGuiZeActivity.class));
                break;
        }
    }

    class xiaoqiuAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Item count equals the label count, so a position from 0 to 12 is always a valid
            // strNum index.
            return strNum.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and writes strNum[position] into its text view. For
            // example, position 8 shows "dsadsa".
            View inflate = getLayoutInflater().inflate(R.layout.xiaoqiugv_item,null);
            TextView mName = (TextView) inflate.findViewById(R.id.xiaoqiu_tvitem);
            mName.setText(strNum[position]);


            return inflate;
        }
    }
}
