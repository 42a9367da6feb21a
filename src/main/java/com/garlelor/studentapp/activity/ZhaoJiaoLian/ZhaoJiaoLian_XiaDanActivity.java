/*
 * Order screen with two counters, a period count and a headcount, plus a multi-line note built
 * from a fixed string. initUI sets the title, connects the back button and the four plus and minus
 * buttons to this activity, and fills the note. onClick then either finishes the activity or steps
 * one counter and writes its new value to the matching TextView.
 */
package com.garlelor.studentapp.activity.ZhaoJiaoLian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.R;

/**
 * Title: 下单教练界面
 */
public class ZhaoJiaoLian_XiaDanActivity extends Activity implements OnClickListener {
    /**
     * The period count and the headcount both start at 0. Each plus or minus button changes its
     * value by one, never going below 0, and then writes the new number to its TextView.
     */
    private TextView mQiShu;
    private TextView mRenShu;
    //期数和人数的默认值
    private int qiShu = 0;
    private int renShu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, because a window feature cannot be
        // requested once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_zhao_jiao_lian__xia_dan);
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Each semicolon in this text marks where a line break will go in the note.
        String beizhu = "准备什么时候上课;周一上午8:00-10:10;周二下午3:00-5:00;周三...;周四...;周五...;周六....;周日...周六....;周六....;周六....;周六....";
        // replaceAll reads ";" as a regex with no special meaning, so every semicolon becomes a
        // newline. For example, "A;B;C" becomes the three lines A, B and C.
        beizhu = beizhu.replaceAll(";", "\n");
        TextView tv_title = (TextView) findViewById(R.id.tv_titleitem);
        tv_title.setText("下单教练");
        ImageView back = (ImageView) findViewById(R.id.ima_title_back);
        back.setOnClickListener(this);// 返回

        Button mQiShuJian = (Button) findViewById(R.id.btn_zhaojiaolian_qishu_jian);
        Button mQiShuJia = (Button) findViewById(R.id.btn_zhaojiaolian_qishu_jia);
        Button mRenShuJian = (Button) findViewById(R.id.btn_zhaojiaolian_renshu_jian);
        Button mRenShuJia = (Button) findViewById(R.id.btn_zhaojiaolian_renshu_jia);

        // Until the first plus or minus click, these TextViews show the text set in the layout,
        // not the field values.
        mQiShu = (TextView) findViewById(R.id.tv_zhaojiaolian_qishu);
        mRenShu = (TextView) findViewById(R.id.tv_zhaojiaolian_renshu);
        mQiShuJian.setOnClickListener(this);
        mQiShuJia.setOnClickListener(this);
        mRenShuJian.setOnClickListener(this);
        mRenShuJia.setOnClickListener(this);

        TextView mBeiZhu = (TextView) findViewById(R.id.tv_xiandanjiaolian_beizhu);
        mBeiZhu.setText(beizhu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back://返回按钮
                ZhaoJiaoLian_XiaDanActivity.this.finish();
                break;
            case R.id.btn_zhaojiaolian_qishu_jia://期数加
                // The plus case has no upper limit check.
                qiShu++;
                mQiShu.setText(String.valueOf(qiShu));
                break;
            case R.id.btn_zhaojiaolian_qishu_jian://期数减
                // Pressing minus at 0 leaves the count at 0 but still rewrites the text, so the
                // view shows "0" afterwards.
                if (qiShu > 0) qiShu--;
                mQiShu.setText(String.valueOf(qiShu));
                break;
            case R.id.btn_zhaojiaolian_renshu_jia://人数加
                renShu++;
                mRenShu.setText(String.valueOf(renShu));
                break;
            case R.id.btn_zhaojiaolian_renshu_jian://人数减
                if (renShu > 0) renShu--;
                mRenShu.setText(String.valueOf(renShu));
                break;
        }

    }
}
