/*
 * Shows the user's collected items in a pull-to-refresh list that is loaded page by page from the
 * server, and lets a long press remove one item from the collection. onStart and pull-down both
 * reset to page 1, clear the list and request again, while pull-up asks for the next page. Every
 * server reply comes back through returnJsonResult: postType 1 appends a page and postType 2
 * confirms a removal. A long press stores the row index in pos and shows the confirm dialog. The
 * confirm button sends the delete request for that index, and the same index is removed locally
 * when the reply is "1".
 */
package com.garlelor.studentapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.guide.WeiXinPayActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.GongJu.SwitchButton;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.MatchConentBean;
import com.garlelor.studentapp.bean.MatchItemBeanList;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment extends Fragment implements MyPostUtil.OnJsonResultListener,View.OnClickListener {
    private PullToRefreshListView mListView;
    private Dialog SwitchButton_dialog;
    /**
     * Index of the row that was last long-pressed. The dialog's confirm button reads it, and the
     * removal reply reads it again, so it must still point at the same row between those two
     * moments.
     */
    private int pos;
    /**
     * 1-based page number sent with each list request. It is raised before a pull-up request,
     * lowered again when that request fails, and reset to 1 once the last page has loaded.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private View mLayout;
    /**
     * Backing list of the adapter; every change to it is followed by freshAdpter so the list view
     * stays in step.
     */
    List<MatchConentBean> matchConentBeanZb = new ArrayList<>();
    /**
     * Created lazily by the first freshAdpter call, so it stays null until onStart or a pull has
     * run.
     */
    MatchAdapterList matchAdapterList = null;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    private SwitchButton sb_button;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mLayout outlives view re-creation. When it already exists it is detached from its old
        // parent so the new container can attach it, and the else branch runs only once per
        // fragment instance.
        if (mLayout!=null){
            ViewGroup vp = (ViewGroup) mLayout.getParent();
            if (vp != null) {
                vp.removeView(mLayout);
            }
        }else{
            mLayout = inflater.inflate(R.layout.activity_student_banji, container, false);
            imageLoder= ILUtil.getImageLoder();
            options= ILUtil.getOptionsRound();
            mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
            // BOTH enables pull-down refresh and pull-up paging; it is narrowed to PULL_FROM_START
            // after the last page.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Turns pull-up paging back on in case it was switched off after the last
                    // page.
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    pageNo = 1;
                    // Clearing and notifying before the request empties the visible list at once,
                    // so page 1 is not appended to old rows.
                    matchConentBeanZb.clear();
                    freshAdpter();
                    getCollectRequest();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Raised before the request so the server gets the next page; returnJsonResult
                    // steps it back if the reply is empty.
                    pageNo++;
                    getCollectRequest();
                }
            });
            // The dialog is built once along with the view, and both of its buttons route to this
            // fragment's onClick.
            creatDialog();
        }
        return mLayout;
    }

    @Override
    public void onStart() {
        // Each start rebuilds the list from page 1 and turns pull-up paging back on.
        pageNo=1;
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        matchConentBeanZb.clear();
        freshAdpter();
        getCollectRequest();
        super.onStart();
    }

    /**
     * Sends the current page, a page size of 10 and the stored token with postType 1, so the reply
     * is handled as a list page.
     */
    private void getCollectRequest() {
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("pageNo", String.valueOf(pageNo));
        myPostUtil.pS("pageSize", String.valueOf(pageSize));
        myPostUtil.pS("token", SPUtils.getTK());
        myPostUtil.post("http://www.coachapp.example/coach/web/queryWebDiscoversCollect", this, 1, getActivity(), false);
    }

    @Override
    public void returnJsonResult(String json, int postType) {
        // The refresh indicator is ended for every reply, failed or not, so the pull gesture works
        // again.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }

        // An empty reply counts as a failure for both request types. For a list page past the
        // first, pageNo is stepped back so the next pull-up asks for the same page again: a failed
        // page 3 leaves pageNo at 2, and the next pull-up requests 3.
        if (MyUtils.isEmptyString(json)) {
            if (postType == 1 && pageNo > 1) {
                pageNo--;
            }
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
            return;
        }

        switch (postType) {
            case 1:
                MatchItemBeanList matchItemBeanList = JSON.parseObject(json, MatchItemBeanList.class);
                // Pages accumulate in load order; only pull-down or onStart clears them.
                matchConentBeanZb.addAll(matchItemBeanList.getCollectList());
                freshAdpter();
                // After the last page loads, pull-up is switched off and pageNo returns to 1. For
                // example, with 3 total pages the pulls load pages 1, 2 and 3, after which only
                // pull-down is left.
                if (pageNo == matchItemBeanList.getTotalpage()) {
                    pageNo = 1;
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
            case 2:
                // The delete reply is the bare text "1" on success. Only then is the row at pos
                // dropped; any other reply leaves the list as it is and shows no message.
                if (json.equals("1")){
                    ToastUtils.showCustomToast(getActivity(),"取消收藏成功!");
                    matchConentBeanZb.remove(pos);
                    freshAdpter();
                }
                break;
        }
    }

    /**
     * The first call creates and attaches the adapter, and later calls only notify it, so
     * setAdapter runs once.
     */
    private void freshAdpter() {
        if (matchAdapterList == null) {
            matchAdapterList = new MatchAdapterList();
            mListView.setAdapter(matchAdapterList);
        } else {
            matchAdapterList.notifyDataSetChanged();
        }

    }

    /**
     * Needs getActivity(), so it has to run while the fragment is attached; it is called from
     * onCreateView.
     */
    private void creatDialog() {
        SwitchButton_dialog = new Dialog(getActivity(), R.style.mydlgstyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_collect_dialog, null);
        TextView quxiao_gb = (TextView) view.findViewById(R.id.quxiao_gb);
        TextView queding_gb = (TextView) view.findViewById(R.id.queding_gb);
        SwitchButton_dialog.setContentView(view);
        quxiao_gb.setOnClickListener(this);
        queding_gb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quxiao_gb:
                SwitchButton_dialog.dismiss();
                break;
            case R.id.queding_gb:
                // Uses the id of the row chosen by the last long press, so the list must not have
                // changed since then.
                isMatch(matchConentBeanZb.get(pos).getId());
                SwitchButton_dialog.dismiss();
                break;
        }
    }
    /**
     * Posts the collection id and token with postType 2, so the reply is handled as a removal.
     */
    private void isMatch(int id) {
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("id", String.valueOf(id));
        myPostUtil.pS("token", SPUtils.getTK());
        myPostUtil.post("http://www.coachapp.example/coach/web/deleteDiscoverCollectById", this, 2, getActivity(), false);

    }

    /**
     * Adapter over matchConentBeanZb; item ids are simply positions.
     */
    private class MatchAdapterList extends BaseAdapter {

        @Override
        public int getCount() {
            return matchConentBeanZb.size();
        }

        @Override
        public Object getItem(int position) {
            return matchConentBeanZb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows carry their ViewHolder as a tag, so findViewById runs only when a row
            // is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.student_zblb, null);
                holder = new ViewHolder();
                holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
                holder.tv_date_time = (TextView) convertView.findViewById(R.id.tv_date_time);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                holder.iv_advertisement = (ImageView) convertView.findViewById(R.id.iv_advertisement);
                holder.tv_rule = (TextView) convertView.findViewById(R.id.tv_rule);
                holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.r1);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //中间时间线
            holder.tv_time.setVisibility(View.GONE);
            final MatchConentBean matchConentBean = matchConentBeanZb.get(position);
            // The head value is a file name appended to the upload path.
            imageLoder.displayImage("http://www.coachapp.example/coach/upload/" + matchConentBean.getHead(), holder.iv_left, options);
            holder.tv_title.setText(matchConentBean.getTitle());
            holder.textView2.setText(matchConentBean.getJianjie());
            holder.tv_date_time.setText(matchConentBean.getDateTime());
            // Listeners are set again on every getView call because a recycled row may still hold
            // a listener for another position. A tap opens the detail screen with type "1", the
            // article id as a string, and the title.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(),WeiXinPayActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("id",matchConentBean.getArtid()+"");
                    intent.putExtra("title",matchConentBean.getTitle());
                    startActivity(intent);
                }
            });
            // Returning true consumes the long press, so the normal click is not also fired.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    pos=position;
                    SwitchButton_dialog.show();
                    return true;
                }
            });
            return convertView;
        }
    }

    /**
     * Caches one row's child views; it is stored as the row's tag.
     */
    class ViewHolder {
        TextView city;
        RelativeLayout relativeLayout;
        ImageView iv_left, iv_advertisement, iv_del;
        TextView tv_date_time, tv_title, tv_time, tv_rule, textView2;
    }
}
