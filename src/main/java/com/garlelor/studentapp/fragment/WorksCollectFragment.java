/*
 * Lists the user's collected works in a paged pull-to-refresh list; a tap opens a detail page and
 * a long press offers to remove the work from the collection. getWorkRequest and isCollect both
 * post with this fragment as listener, and returnJsonResult tells them apart by tag 1 (page load)
 * and tag 2 (uncollect). Paging works through pageNo: reset to 1 on start and pull-down,
 * incremented on pull-up, and reset again when the last page arrives. A long press stores the row
 * index in pos and shows a dialog built once by creatDialog. Confirming sends the uncollect
 * request for that row, and on success the row at the same index is removed locally.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.guide.CollectActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.GongJu.SwitchButton;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.VoteActive;
import com.garlelor.studentapp.bean.VoteOpus;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorksCollectFragment extends Fragment implements MyPostUtil.OnJsonResultListener, View.OnClickListener {
    private View mLayout;
    private PullToRefreshListView mListView;
    /**
     * Built by freshAdpter on the first response; until then, refresh paths only notify it when it
     * is non-null.
     */
    MatchAdapterList matchAdapterList = null;
    private DisplayImageOptions options;
    private ImageLoader imageLoder;
    /**
     * Works accumulated across loaded pages, read by the adapter and by the uncollect paths
     * through pos.
     */
    List<VoteOpus> opusOrderList = new ArrayList<VoteOpus>();
    private int pageNo = 1;
    private int pageSize = 10;
    private SwitchButton sb_button;
    /**
     * Index of the last long-pressed row. It is read by the confirm button and by the tag 2
     * success branch, so both act on whatever row it names at that moment.
     */
    private int pos;
    private Dialog SwitchButton_dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the cached layout, detaching it from its previous parent, because a View cannot
        // be added to two parents.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) parent.removeView(mLayout);
        } else {
            mLayout = inflater.inflate(R.layout.activity_student_banji, container, false);
            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();
            mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    pageNo = 1;
                    opusOrderList.clear();
                    if (matchAdapterList != null) matchAdapterList.notifyDataSetChanged();
                    getWorkRequest();
                }
                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    pageNo++;
                    getWorkRequest();
                }
            });
            // The dialog is built only on the first inflation, so one instance serves every long
            // press.
            creatDialog();
        }
        return mLayout;
    }

    @Override
    public void onStart() {
        pageNo=1;
        // Uses mListView without a null check, relying on the fragment lifecycle running
        // onCreateView before onStart; the mode is reset because an earlier last page may have
        // disabled pull-up.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        opusOrderList.clear();
        if (matchAdapterList != null) matchAdapterList.notifyDataSetChanged();
        getWorkRequest();
        super.onStart();
    }

    private void getWorkRequest() {
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("pageNo", String.valueOf(pageNo));
        myPostUtil.pS("pageSize", String.valueOf(pageSize));
        myPostUtil.pS("token", SPUtils.getTK());
        myPostUtil.post("http://www.coach-service.example/coach/web/queryCollectOpusList", this, 1, getActivity(), false);
    }
    @Override
    public void returnJsonResult(String json, int tag) {
        if(mListView != null){
            mListView.onRefreshComplete();
        }

        if (MyUtils.isEmptyString(json)) {
            // Only a failed page load rolls pageNo back so the same page is retried; a failed
            // uncollect leaves paging untouched.
            if (tag == 1 && pageNo > 1) {
                pageNo--;
            }
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
            return;
        }

        switch (tag) {
            case 1:
                VoteActive voteActive = JSON.parseObject(json, VoteActive.class);
                // Rows are appended only when result is "1"; otherwise nothing is added, but the
                // adapter refresh and the last-page check still run.
                if (voteActive.getResult().equals("1")) {
                    opusOrderList.addAll(voteActive.getCollectOpusList());
                }
                freshAdpter();

                // For example, with a total of 2, after the second page loads pageNo is 2, so
                // paging resets and only pull-down remains until a refresh sets BOTH again.
                if (pageNo == voteActive.getTotalPage()) {
                    pageNo = 1;
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
            case 2://取消收藏
                try {
                    JSONObject request= new JSONObject(json);
                    String result = request.getString("result");
                    // Only a result of "1" removes the row at pos locally, so the list matches the
                    // server without reloading.
                    if(result.equals("1")){
                        ToastUtils.showCustomToast(getActivity(), "取消收藏成功!");
                        opusOrderList.remove(pos);
                        freshAdpter();
                    }
                } catch (Exception e){
                    // malformed response is ignored
                }
                break;
        }
    }
    private void freshAdpter() {
        if (matchAdapterList == null) {
            matchAdapterList = new MatchAdapterList();
            mListView.setAdapter(matchAdapterList);
        } else{
            matchAdapterList.notifyDataSetChanged();
        }
    }
    class ViewHolder {
        ImageView iv_advertisement;
        ImageView iv_left;
        ImageView iv_del;
        TextView tv_title;
        TextView city;
        TextView textView2;
        TextView tv_date_time;
        TextView tv_rule;
        RelativeLayout r;
        TextView tv_time;
    }

    private class MatchAdapterList extends BaseAdapter {

        @Override
        public int getCount() {
            return opusOrderList.size();
        }

        @Override
        public Object getItem(int position) {
            return opusOrderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater LayoutInflater = getActivity().getLayoutInflater();
                convertView = LayoutInflater.inflate(R.layout.student_wlsslb, null);
            }
            RelativeLayout r = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.r);
            TextView tv_biaohao = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_biaohao);
            TextView tv_title = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_title);
            ImageView iv_wangluoleft = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_wangluoleft);
            TextView tv_piao = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_piao);

            tv_biaohao.setText(opusOrderList.get(position).getOpusNumber() + "");
            tv_piao.setText(opusOrderList.get(position).getVoteNum() + "");
            tv_title.setText(opusOrderList.get(position).getOpusTitle());
            imageLoder.displayImage(opusOrderList.get(position).getOpusPic(), iv_wangluoleft, options);
            // The vote count is filled in but kept invisible in this list, and the row background
            // is forced to white.
            tv_piao.setVisibility(View.INVISIBLE);
            r.setBackgroundColor(getResources().getColor(R.color.white));

            // The tap builds a query URL from the token and this work's id and vote fields, and
            // hands it to CollectActivity under "url".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteOpus voteOpus = opusOrderList.get(position);
                    String url = "http://www.coach-service.example/coach/web/queryOpusVoteInfo" + "?token=" + SPUtils.getTK()
                            + "&opusId=" + voteOpus.getOpusId()
                            + "&isvote=" + voteOpus.getIsvote()
                            + "&voteNumToday=" + voteOpus.getVoteNumToday()
                            + "&isEnd=" + voteOpus.getIsEnd();
                    Intent intent = new Intent(getActivity(), CollectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
            // Returning true consumes the long press, so the tap handler does not also fire.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    pos = position;
                    //弹出取消收藏提示
                    SwitchButton_dialog.show();
                    return true;
                }
            });
            return convertView;
        }
    }
    //dialog
    private void creatDialog() {
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        SwitchButton_dialog=new Dialog(getActivity(), R.style.mydlgstyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.item_collect_dialog, null);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao_gb);
        TextView queding = (TextView) view.findViewById(R.id.queding_gb);
        SwitchButton_dialog.setContentView(view);
        //按钮点击事件
        quxiao.setOnClickListener(this);
        queding.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog; confirm sends the uncollect request for the work at pos,
        // then closes it.
        switch (v.getId()) {
            case R.id.quxiao_gb:
                SwitchButton_dialog.dismiss();
                break;
            case R.id.queding_gb:
                int opusId = opusOrderList.get(pos).getOpusId();
                isCollect(opusId);
                SwitchButton_dialog.dismiss();
                break;
        }
    }

    //收藏
    private void isCollect(int opusId) {
        // Sends the token, the work id and flag 1 under tag 2, so the reply is handled by the
        // uncollect branch of returnJsonResult.
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPUtils.getTK());
        myPostUtil.pS("opusId", String.valueOf(opusId));
        myPostUtil.pS("flag", String.valueOf(1));
        myPostUtil.post("http://www.coach-service.example/coach/web/updateOpusCollect", this, 2, getActivity(), false);
    }
}
