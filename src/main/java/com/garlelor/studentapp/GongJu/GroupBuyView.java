/*
 * Stacks a progress bar over a GBLabelContainer and forwards data to both. setData must come
 * first: it resets the bar and fills the labels, after which setCurrentPeople moves the bar and
 * restyles the labels.
 */
package com.garlelor.studentapp.GongJu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garlelor.studentapp.R;

import java.util.List;

/**
 * 团购视图
 *
 */
public class GroupBuyView extends RelativeLayout {
    private ProgressBar mProgress;
    private GBLabelContainer mLabelContainer;

    public GroupBuyView(Context context) {
        this(context, null, 0);
    }

    public GroupBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupBuyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View rootView = LayoutInflater.from(context).inflate( R.layout.groupbuy_view,this,true);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mLabelContainer = (GBLabelContainer) rootView.findViewById(R.id.gblabel_contailer);
    }

    /**
     * 设置团购数据
     * @param datas 标签数据体
     */
    public void setData(List<GBLabelData> datas){
        // Null or single-entry lists are ignored and leave the view as it was.
        if(datas != null&& datas.size()>=2){
            mProgress.setMax( 15 );
            mProgress.setProgress(0);
            mLabelContainer.setData(datas);
        }
    }

    /**
     * 设置当前人数
     * @param currentPeople
     */
    public void setCurrentPeople(int currentPeople, int pro){
        // pro is applied on the 0 to 15 scale set in setData and is independent of currentPeople,
        // which only drives the labels.
        mProgress.setProgress(pro);
        mLabelContainer.setCurrentPeople(currentPeople);
    }
}
