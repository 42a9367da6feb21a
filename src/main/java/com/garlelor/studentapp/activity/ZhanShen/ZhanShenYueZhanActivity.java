/*
 * Displays a screen whose only behavior is setting its title and finishing when the back icon is
 * clicked, a click that onClick routes by view id.
 */
package com.garlelor.studentapp.activity.ZhanShen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.R;

/**
 * 约战界面
 */
public class ZhanShenYueZhanActivity extends Activity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or requesting the window feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhan_shen_yue_zhan);
        initUI();
    }

    private void initUI() {
        TextView tv_title = (TextView) findViewById(R.id.tv_titleitem);
        tv_title.setText("约战");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view that registers this listener, hence the single case.
        switch (v.getId()){
            case R.id.ima_title_back:
                finish();
                break;
        }
    }
}
