/*
 * A single tier label built from a top text, a dot image and a bottom text inflated from a layout.
 * normal, selected, highLight and moderate each set the dot drawable and both text colours
 * together, so a label's look always comes from whichever of them was called last.
 * GBLabelContainer drives these states and calls setToplayout on alternating labels.
 */
package com.garlelor.studentapp.GongJu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlelor.studentapp.R;

/**
 * 标签如：
 * **             <--  顶部文字
 *  ●
 * XXXX           <--  底部文字
 */
public class GBLabelView extends LinearLayout {
    private TextView mTvTop;
    private TextView mTvBottom;
    private ImageView mIvFlag;
    private static final int UN_SELECTED_RID = R.drawable.gblabel_unselected;
    private static final int SELECTED_RID = R.drawable.gblabel_selected;
    private static final int NORMAL_COLOR = 0xffd7d7d7;
    private static final int HIGHLIGHT_COLOR = 0xfff4811f;
    private static final int SELECTED_COLOR = 0xff6a6c68;

    public GBLabelView(Context context) {
        this(context, null, 0);
    }

    public GBLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
	public GBLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View rootView = LayoutInflater.from(context).inflate(R.layout.gb_flag_item,this,true);
        mTvTop = (TextView) rootView.findViewById(R.id.tv_top);
        mIvFlag = (ImageView )rootView.findViewById(R.id.iv_dot);
        mTvBottom = (TextView) rootView.findViewById(R.id.tv_bottom);
    }

    public void setTopText(String txt){
        mTvTop.setText(txt);
    }

    public void setBottomText(String txt){
        mTvBottom.setText(txt);
    }

    public void normal(){
        mIvFlag.setBackgroundResource(UN_SELECTED_RID);
        mTvTop.setTextColor(NORMAL_COLOR);
        mTvBottom.setTextColor(NORMAL_COLOR);
    }

    public void selected(){
        mIvFlag.setBackgroundResource(SELECTED_RID);
        mTvTop.setTextColor(SELECTED_COLOR);
        mTvBottom.setTextColor(SELECTED_COLOR);
    }

    /**
     * highLight and moderate share HIGHLIGHT_COLOR text and differ only in the dot: highLight
     * keeps the unselected drawable, while moderate uses the selected one.
     */
    public void highLight(){
        mIvFlag.setBackgroundResource(UN_SELECTED_RID);
        mTvTop.setTextColor(HIGHLIGHT_COLOR);
        mTvBottom.setTextColor(HIGHLIGHT_COLOR);
    }

    public void moderate(){
        mIvFlag.setBackgroundResource(SELECTED_RID);
        mTvTop.setTextColor(HIGHLIGHT_COLOR);
        mTvBottom.setTextColor(HIGHLIGHT_COLOR);
    }
    
    /**
     * Replaces the top text's layout params with full width and a 21 pixel bottom margin, since
     * setMargins takes pixels; calling it again gives the same result.
     */
    public void setToplayout(){
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	lp.setMargins(0, 0, 0, 21);
    	mTvTop.setLayoutParams(lp);
    }
}
