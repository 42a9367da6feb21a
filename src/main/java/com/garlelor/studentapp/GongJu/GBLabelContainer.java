/*
 * Lays out a row of price tier labels: the first and last entries go to fixed start and end views
 * from the layout, and each entry in between gets a new equal-weight label in the middle strip.
 * setData binds each GBLabelData to its view as a tag and records the views in order.
 * setCurrentPeople then walks that list and restyles each label by comparing its head count with
 * the current count, using the stored last tier size and tier count.
 */
package com.garlelor.studentapp.GongJu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garlelor.studentapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签容器
 *
 */
public class GBLabelContainer extends LinearLayout{

    private GBLabelView mStart;
    private LinearLayout mMiddle;
    private GBLabelView mEnd;
    private Context mContext;
    private List<GBLabelView> mViewList = new ArrayList<GBLabelView>();
    private int people, flag;//最后一档的人数 和 标签数量

    @SuppressLint("NewApi")
	public GBLabelContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate( R.layout.gb_label_container,this,true);
        mStart = (GBLabelView) rootView.findViewById(R.id.gblabel_start);
        mMiddle = (LinearLayout) rootView.findViewById(R.id.gblabel_middle);
        mEnd = (GBLabelView) rootView.findViewById(R.id.gblabel_end);
    }

    public GBLabelContainer(Context context) {
        this(context,null,0);
    }

    public GBLabelContainer(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    /**
     * 创建中间标签
     * @param weight 权重
     * @return 标签
     */
    private GBLabelView createGBLabelView(float weight) {
        GBLabelView new_label = new GBLabelView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT,weight);
        new_label.setLayoutParams(params);
        return new_label;
    }

    /**
     * 设置团购数据
     * @param datas
     */
    public void setData(List<GBLabelData> datas){
        if (datas != null) {
            mMiddle.removeAllViews();
            // For 4 entries the two middle labels each have weight 1 of a sum of 3, so each takes
            // a third of the strip.
            if (datas.size() > 2) {
                mMiddle.setWeightSum(datas.size() - 1);
            } 
            // Expects a non-empty list; GroupBuyView only passes lists of two or more.
            people = datas.get(datas.size() - 1).getNumOfPeople();
            flag = datas.size();
            for( int i = 0;i<datas.size();i++){
                GBLabelData data = datas.get(i);
                GBLabelView labelView;
                if (i == 0) {
                    labelView = mStart;
                } else if (i == datas.size() - 1) {
                    labelView = mEnd;
                } else {
                    labelView = createGBLabelView(1);
                    mMiddle.addView(labelView);
                }
                labelView.setTopText("￥" + data.getAmount());
                // Odd indexes get the extra bottom margin on their top text, so neighbouring
                // labels alternate between two top-text layouts.
                if(i % 2 == 1){
                    labelView.setToplayout();
                }
                if (i == 0) {
                    labelView.setBottomText("原价");
                } else if (i == 5) {
                    labelView.setBottomText(data.getNumOfPeople() + "人以上");
                } else
                    labelView.setBottomText(data.getNumOfPeople()+"人");
                labelView.normal();
                labelView.setTag(data);//把标签绑定数据存放到view中
                mViewList.add(labelView);//容器保存标签
            }
        }
    }

    /**
     * 设置当前团购人数,执行该方法后view被重新绘制
     * @param currentPeople
     */
    public void setCurrentPeople( int currentPeople){
        GBLabelView labelV = null;
        boolean is_set_nearby = false;
        int i = 0;
        for( GBLabelView labelView : mViewList){
            i++;
            GBLabelData data = (GBLabelData) labelView.getTag();
            // A label without bound data ends the walk and leaves the rest unchanged.
            if( data == null){
                Log.e("gb", "view="+labelView.toString()+"的捆绑数据为空！！");
                break;
            }
            if (data.getNumOfPeople() <= currentPeople) {
                labelView.selected();
                labelV = labelView;
            } else {
                if (is_set_nearby)
                    break;
                if (labelV != null)
                    labelV.moderate();
                labelView.normal();
                is_set_nearby = true;
            }
            if (flag == i && people <= currentPeople) {
                labelView.moderate();
            }
        }
    }
}
