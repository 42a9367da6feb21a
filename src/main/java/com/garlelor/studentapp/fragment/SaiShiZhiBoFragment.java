/*
 * Lists the live-match events the user follows, loaded page by page with pull-to-refresh, and lets
 * the user unfollow one through a confirm dialog. onStart and pull-down restart from page 1, and
 * pull-up loads the next page. Replies arrive in returnJsonResult: postType 1 is a list page and
 * postType 2 is a follow change. Each row shows a status derived from getStart, a viewer count, a
 * follow icon and a picture, and tapping a row opens a web page only while the event is live.
 * Tapping the follow icon stores the row index in macthPos, which both the dialog's confirm button
 * and the later reply use.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.guide.CollectActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.MatchConentBean;
import com.garlelor.studentapp.bean.MatchItemBeanList;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaiShiZhiBoFragment extends Fragment implements MyPostUtil.OnJsonResultListener, View.OnClickListener {
    private PullToRefreshListView mListView;
    private Dialog SwitchButton_dialog;
    /**
     * 1-based page number. It is raised before a pull-up request, lowered when that page fails,
     * and reset to 1 after the last page.
     */
    private int pageNo = 1;
    /**
     * Index of the row whose follow icon was last tapped. It is read when ChangeFocus is sent and
     * again when the success reply removes the row.
     */
    private int macthPos;
    private int pageSize = 10;
    private View mLayout;
    List<MatchConentBean> matchConentBeanZb = new ArrayList<>();
    MatchAdapterList matchAdapterList = null;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is kept across view re-creation: it is detached from its old parent, and the
        // else branch runs once per instance.
        if (mLayout != null) {
            ViewGroup vp = (ViewGroup) mLayout.getParent();
            if (vp != null) {
                vp.removeView(mLayout);
            }
        } else {
            mLayout = inflater.inflate(R.layout.activity_student_banji, container, false);
            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();
            mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                }
            });
            // BOTH allows refresh and paging; it becomes PULL_FROM_START once the last page has
            // loaded.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Turns pull-up paging back on, then clears the list on screen before page 1
                    // is requested.
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    pageNo = 1;
                    matchConentBeanZb.clear();
                    freshAdpter();
                    getZbRequest();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Raised before the request; a failed reply steps it back.
                    pageNo++;
                    getZbRequest();
                }
            });
            creatDialog();
        }
        return mLayout;
    }

    @Override
    public void onStart() {
        // Each start reloads from page 1 with pull-up enabled again.
        pageNo = 1;
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        matchConentBeanZb.clear();
        freshAdpter();
        getZbRequest();
        super.onStart();
    }

    /**
     * Sends the page, a page size of 10 and the token with postType 1.
     */
    private void getZbRequest() {
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("pageNo", String.valueOf(pageNo));
        myPostUtil.pS("pageSize", String.valueOf(pageSize));
        myPostUtil.pS("token", SPUtils.getTK());
        myPostUtil.post("http://www.coachapp.example/coach/web/queryLiveFocusList", this, 1, getActivity(), false);

    }

    @Override
    public void returnJsonResult(String json, int postType) {
        // Ends the refresh indicator for every reply so the pull gesture can be used again.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }

        // An empty reply fails either request; a list page past the first is stepped back so the
        // next pull-up retries it.
        if (MyUtils.isEmptyString(json)) {
            if (postType == 1 && pageNo > 1) {
                pageNo--;
            }
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
            return;
        }

        switch (postType) {
            case 1:
                MatchItemBeanList matchItemBeanList = null;
                // A parse error is caught and leaves the bean null, which reaches the else branch
                // below, so malformed JSON is treated like any other failed page.
                try {
                    matchItemBeanList = JSON.parseObject(json, MatchItemBeanList.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                // A page is accepted only when result is "1". Otherwise, for example, pageNo 4
                // drops to 3, so the next pull-up requests page 4 again.
                if (matchItemBeanList != null && "1".equals(matchItemBeanList.getResult())) {
                    matchConentBeanZb.addAll(matchItemBeanList.getFocusList());
                    freshAdpter();
                    // Reaching the total page count ends pull-up paging and resets pageNo to 1.
                    if (pageNo == matchItemBeanList.getTotalpage()) {
                        pageNo = 1;
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else if (pageNo > 1) {
                    pageNo--;
                }
                break;
            case 2:
                try {
                    // The follow-change reply is a JSON object. Only result "1" removes the row at
                    // macthPos; a parse error is logged and the list is left as it is.
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("result").equals("1")) {
                        ToastUtils.showCustomToast(getActivity(), "取消关注成功!");
                        matchConentBeanZb.remove(macthPos);
                        freshAdpter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The first call attaches a new adapter, and later calls only notify it of changes.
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
     * Posts ltid, flag and token with postType 2. Its one caller, the dialog's confirm button,
     * passes the row's id and flag 1.
     */
    private void ChangeFocus(int ltid, int flag) {
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("ltid", String.valueOf(ltid));
        myPostUtil.pS("flag", String.valueOf(flag));
        myPostUtil.pS("token", SPUtils.getTK());
        myPostUtil.post("http://www.coachapp.example/coach/web/updateLiveFocus", this, 2, getActivity(), false);
    }

    /**
     * Reuses the collection dialog layout and replaces its prompt text with an unfollow question.
     */
    private void creatDialog() {
        SwitchButton_dialog = new Dialog(getActivity(), R.style.mydlgstyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_collect_dialog, null);
        TextView quxiao_gb = (TextView) view.findViewById(R.id.quxiao_gb);
        TextView queding_gb = (TextView) view.findViewById(R.id.queding_gb);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        textView.setText("是否取消关注");
        SwitchButton_dialog.setContentView(view);
        quxiao_gb.setOnClickListener(this);
        queding_gb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao_gb:
                SwitchButton_dialog.dismiss();
                break;
            case R.id.queding_gb:
                // Acts on the row chosen by the last icon tap; the list must not have shifted
                // since then.
                ChangeFocus(matchConentBeanZb.get(macthPos).getId(), 1);
                SwitchButton_dialog.dismiss();
                break;
        }
    }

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
            // A row is inflated only when none is recycled; child views are looked up through
            // MyUtils.getViewFromVH on every call.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_livematch, null);
            }
            final TextView tv_state = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_state);
            TextView tv_project = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_project);
            TextView tv_people = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_people);
            ImageView iv_guanzhu = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_guanzhu);
            ImageView iv_head = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_head);
            final MatchConentBean matchConentBean = matchConentBeanZb.get(position);
            // Set again on each call because recycled rows may hold a listener for another
            // position.
            iv_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    macthPos = position;
                    SwitchButton_dialog.show();
                }
            });
            // Maps the status code to text: 2 is live and uses the highlight color, while 1 (not
            // started), 3 (ended) and 4 (error) are shown in white. Any other value leaves the
            // text and color the recycled row already had.
            if (matchConentBean.getStart() == 2) {
                tv_state.setText("直播中");
                tv_state.setTextColor(getResources().getColor(R.color.tixing_color));
            } else if (matchConentBean.getStart() == 1) {
                tv_state.setText("未直播");
                tv_state.setTextColor(getResources().getColor(R.color.white));
            } else if (matchConentBean.getStart() == 3) {
                tv_state.setText("直播结束");
                tv_state.setTextColor(getResources().getColor(R.color.white));
            } else if (matchConentBean.getStart() == 4) {
                tv_state.setText("直播异常");
                tv_state.setTextColor(getResources().getColor(R.color.white));
            }
            tv_project.setText(matchConentBean.getLtTitle());
            tv_people.setText(matchConentBean.getNum() + "");
            // isfocus 0 selects the sszb_list_tjgz background, and any other value selects
            // sszb_list_qxgz.
            if (matchConentBean.getIsfocus() == 0) {
                iv_guanzhu.setBackgroundResource(R.drawable.sszb_list_tjgz);
            } else {
                iv_guanzhu.setBackgroundResource(R.drawable.sszb_list_qxgz);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a live event (status 2) opens the page. The web address carries the
                    // event id as ltid, flag 1 and the token as query parameters, and is passed in
                    // a Bundle under "url".
                    if (matchConentBean.getStart() == 2) {
                        Intent intent = new Intent(getActivity(), CollectActivity.class);
                        Bundle b = new Bundle();
                        b.putString("url", "http://www.coachapp.example/coach/web/getWebEventZb?ltid=" + matchConentBean.getId() + "&flag=1&token=" + SPUtils.getTK());
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }
            });
            // The pic value is a file name appended to the upload path.
            imageLoder.displayImage("http://www.coachapp.example/coach/upload/" + matchConentBean.getPic(), iv_head, options);
            return convertView;
        }
    }
}
