/*
 * Shows a pull-to-refresh list of the user's classes that are waiting to start. It posts the saved
 * token with state 1 to the server and parses the JSON reply into WoDe_BanJiBean items. onStart
 * and both pull gestures call getRequestCls, and the reply arrives in returnJsonResult, which
 * replaces the shared listBanJiBeans field and creates or refreshes MyAdapter. MyAdapter draws
 * each bean into a row whose views are cached in a ViewHolder, with a dial button, a chat button
 * and a distance label. Tapping a row opens the class detail screen, and the chat button registers
 * the teacher as a contact before opening the chat screen.
 */
package com.garlelor.studentapp.fragment.BanJi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.db.UserDao;
import com.dormenex.chatuidemo.ui.ChatActivity;
import com.garlelor.baidumap.MapDistanceUtil;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 班级 待上课 fragment
 *
 */
public class BanJi_DaiShengKeFragment extends Fragment implements MyPostUtil.OnJsonResultListener {
    /**
     * Root view cached across onCreateView calls, so the list, its listeners and the image loader
     * are set up only once per fragment instance.
     */
    private View mLayout;
    PullToRefreshListView mListView;
    private MyAdapter adapter;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    /**
     * Replaced as a whole on each successful load rather than changed in place; MyAdapter reads
     * this field on every call, so notifyDataSetChanged sees the new list.
     */
    List<WoDe_BanJiBean> listBanJiBeans = new ArrayList<WoDe_BanJiBean>();
    int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the cached layout may still sit in its old parent, and
        // Android throws if a view that has a parent is added again, so it is detached first.
        if (mLayout != null) {
            ViewGroup p = (ViewGroup) mLayout.getParent();
            if (p != null) p.removeView(mLayout);
        } else {
            mLayout = inflater.inflate(R.layout.activity_student_banji, container, false);
            mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    Intent intent=new Intent(getActivity(),BanJi_ZhaoXiangQingActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("flag",1);
                    // PullToRefreshListView puts its refresh header at index 0, so the first data
                    // row arrives as position 1, and the index is shifted down by one to match
                    // listBanJiBeans.
                    bundle.putInt("id",listBanJiBeans.get(position-1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();

            //下拉刷新上拉加载更多
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    // Sets both pull directions again on each pull-down, before the list is
                    // reloaded.
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);//刷新模式
                    getRequestCls();
                }

                //上拉操作方法
                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    // Pull-up sends the same request as pull-down, with no page argument, so the
                    // whole list is loaded again rather than extended.
                    getRequestCls();
                }
            });
        }
        return mLayout;
    }

    /**
     * Loads on every onStart, so the list is refreshed each time the fragment comes back into
     * view, for example after the detail or chat screen closes.
     */
    @Override
    public void onStart() {
        //加载网络数据
        getRequestCls();
        super.onStart();
    }

    @SuppressWarnings("deprecation")
    public void getRequestCls() {

        // The request carries the stored token and state "1", and request code 1 routes the reply
        // to case 1 of returnJsonResult.
        MyPostUtil mypost = MyUtils.creat();
        mypost.pS("token", SPUtils.getTK());
        mypost.pS("state", String.valueOf(1));
        mypost.post("http://www.sportsclass.example/coach/web/queryStuCla",
                BanJi_DaiShengKeFragment.this, 1, getActivity(), true);
    }

    @Override
    public void returnJsonResult(String result, int requestCode) {
        // The refresh indicator is stopped before the result is checked, so a failed load also
        // ends the spinner.
        if (mListView != null) {
            mListView.onRefreshComplete();//刷新完成
        }
        // An empty reply only shows a toast, and the rows already shown are kept.
        if (MyUtils.isEmptyString(result)) {
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
        } else {
            switch (requestCode) {

                case 1:
                    // The parsed list replaces the old one; the "daishangke" key is passed to the
                    // parser together with the raw JSON.
                    listBanJiBeans = WoDe_BanJiBean.parseWoDe_BanJiBean(result, "daishangke");
                    // The adapter is attached only on the first successful reply; later replies
                    // just notify it, because it reads listBanJiBeans directly.
                    if (adapter == null) {
                        adapter = new MyAdapter();
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // A reply tagged with request code 2 starts a fresh load of the list.
                case 2:
                    getRequestCls();
                    break;
                default:
                    break;
            }
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listBanJiBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return listBanJiBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated and their child views looked up only when no recycled view is
            // given; a recycled row gets its cached holder back from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.banji_daishangke_item, null);
                holder.tv_wobanji_name = (TextView) convertView.findViewById(R.id.tv_wobanji_name);
                holder.tv_nianling1 = (TextView) convertView.findViewById(R.id.tv_nianling1);
                holder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
                holder.tv_wodebanji_shijian = (TextView) convertView.findViewById(R.id.tv_wodebanji_shijian);
                holder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
                holder.tv_xueyuanxingming = (TextView) convertView.findViewById(R.id.tv_xueyuanxingming);
                holder.tv_wodebanji_feiyong = (TextView) convertView.findViewById(R.id.tv_price);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pr_wodebanji);
                holder.ima_bajixueyuan_daishangke_faxinxi = (ImageView) convertView.findViewById(R.id.ima_bajixueyuan_daishangke_faxinxi);
                holder.tv_wodebanji_shengnum = (TextView) convertView.findViewById(R.id.tv_wodebanji_shengnum);
                holder.ima_wodexueyuan_daishangke_dadianhua = (ImageView) convertView.findViewById(R.id.ima_wodexueyuan_daishangke_dadianhua);
                holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);

                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar1);

                //机构名称
                holder.tv_jigou_name = (TextView)convertView.findViewById(R.id.tv_jigou_name);

                //组织团购
                holder.iv_organization_group = (ImageView) convertView.findViewById(R.id.iv_organization_group);

                //自主团购
                holder.iv_self_group = (ImageView) convertView.findViewById(R.id.iv_self_group);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //拨打电话
            holder.ima_wodexueyuan_daishangke_dadianhua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty class mobile only shows a toast. ACTION_DIAL opens the dialer with
                    // the number filled in and does not place the call itself.
                    if (!listBanJiBeans.get(position).getClaMobile().equals("")) {
                        String num = listBanJiBeans.get(position).getClaMobile();
                        // 调用系统的拨号服务实现电话拨打功能
                        // 封装一个拨打电话的intent
                        Uri uri = Uri.parse("tel:" + num);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    } else {

                        ToastUtils.showCustomToast(getActivity(), "该学员无提供号码");
                    }

                }
            });

            //聊天
            holder.ima_bajixueyuan_daishangke_faxinxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toChat(listBanJiBeans.get(position));
                }
            });
            // A latitude and longitude both equal to 0 count as no location and show 未知. Any other
            // pair is measured from Constans.lat and Constans.lon and shown with two decimals, for
            // example 3.14159 becomes "3.14km". Both values must parse as doubles.
            if (Double.parseDouble(listBanJiBeans.get(position).getLatitude()) == 0
                    && Double.parseDouble(listBanJiBeans.get(position).getLongitude()) == 0) {
                holder.tv_wodebanji_shijian.setText("未知");
            } else {
                holder.tv_wodebanji_shijian.setText(String.format("%.2f", MapDistanceUtil.getDistance(
                        Constans.lat, Constans.lon, Double.parseDouble(listBanJiBeans.get(position).getLatitude()),
                        Double.parseDouble(listBanJiBeans.get(position).getLongitude()))) + "km");
            }
            // The star value is turned into a string and then parsed, so any type whose text is a
            // number works here.
            holder.ratingBar.setRating(Float.parseFloat(listBanJiBeans.get(position).getAvgstar() + ""));
            holder.tv_xueyuanxingming.setText(listBanJiBeans.get(position).getStuname());
            // Progress is the share of seats taken, using integer division: 7 enrolled of 20 gives
            // 7*100/20 = 35. A capacity of 0 gives 0 instead of dividing by zero.
            holder.progressBar.setProgress(listBanJiBeans.get(position).getZsNum() == 0 ? 0 : listBanJiBeans.get(position).getBmnum() * 100 / listBanJiBeans.get(position).getZsNum());
            // Any seats left shows 正在招生; a full class, or one with more sign-ups than seats, shows
            // 招生已满.
            if (listBanJiBeans.get(position).getZsNum() - listBanJiBeans.get(position).getBmnum() > 0) {
                holder.tv_wodebanji_shengnum.setText("正在招生");
                holder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
            } else {
                holder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.tixing_color));
                holder.tv_wodebanji_shengnum.setText("招生已满");
            }
            // Type 1 puts the class name in the title, hides the institution views and picks the
            // self-group badge. Type 5 puts the class name in tv_jigou_name, shows the institution
            // name in the smaller title and picks the organization badge. In both cases
            // activityType 1 gives the gold badge, 2 the red one, and any other value hides it.
            if (listBanJiBeans.get(position).getType() == 1) {
                holder.tv_wobanji_name.setText(listBanJiBeans.get(position).getClaNm());
                holder.tv_wobanji_name.setTextColor(getResources().getColor(R.color.color_textcolor));
                holder.tv_wobanji_name.setTextSize(14);
                holder.tv_jigou_name.setVisibility(View.GONE);
                holder.iv_organization_group.setVisibility(View.GONE);
                if (listBanJiBeans.get(position).getActivityType() == 1) {
                    holder.iv_self_group.setVisibility(View.VISIBLE);
                    holder.iv_self_group.setBackgroundResource(R.drawable.bq_tuan_gold);
                } else if (listBanJiBeans.get(position).getActivityType() == 2) {
                    holder.iv_self_group.setVisibility(View.VISIBLE);
                    holder.iv_self_group.setBackgroundResource(R.drawable.bq_tuan_red);
                } else {
                    holder.iv_self_group.setVisibility(View.GONE);
                }
            } else if (listBanJiBeans.get(position).getType() == 5) {
                holder. tv_jigou_name.setVisibility(View.VISIBLE);
                holder.tv_jigou_name.setText(listBanJiBeans.get(position).getClaNm());
                holder.tv_wobanji_name.setText("机构名称: "+listBanJiBeans.get(position).getCgName());
                holder.tv_wobanji_name.setTextSize(10);
                holder.tv_wobanji_name.setTextColor(getResources().getColor(R.color.textcolor_d));
                holder.iv_self_group.setVisibility(View.GONE);
                if (listBanJiBeans.get(position).getActivityType() == 1) {
                    holder.iv_organization_group.setVisibility(View.VISIBLE);
                    holder.iv_organization_group.setBackgroundResource(R.drawable.bq_tuan_gold);
                } else if (listBanJiBeans.get(position).getActivityType() == 2) {
                    holder.iv_organization_group.setVisibility(View.VISIBLE);
                    holder.iv_organization_group.setBackgroundResource(R.drawable.bq_tuan_red);
                } else {
                    holder.iv_organization_group.setVisibility(View.GONE);
                }
            }

            List<String> lisnianling = new ArrayList<String>();

            lisnianling.clear();

            // zsAges is a comma-separated list of age-group ids, and empty pieces are dropped, so
            // "1,,3," gives 1 and 3.
            String[] arr = listBanJiBeans.get(position).getZsAges().split(",");
            for (int i = 0; i < arr.length; i++) {
                if (!TextUtils.isEmpty(arr[i])) {
                    lisnianling.add(arr[i]);
                }
            }

            String str = "";
            // The outer loop runs over Constans.nianLingDuan_items, so labels appear in that
            // list's order, not in the order of the ids. Each piece must be an integer, or
            // parseInt throws. Only the text before the first "(" of a name is kept, so
            // "Kids(3-6)" adds "Kids ". A repeated id adds its label twice.
            for (int i = 0; i < Constans.nianLingDuan_items.size(); i++) {
                for (int j = 0; j < lisnianling.size(); j++) {
                    if (Constans.nianLingDuan_items.get(i).getId() == Integer.parseInt(lisnianling.get(j))) {
                        str += Constans.nianLingDuan_items.get(i).getName().split("\\(")[0] + " ";
                    }
                }
            }
            holder.tv_nianling1.setText(str);
            holder.tv_wodebanji_num.setText(listBanJiBeans.get(position).getZsNum() + "");
            // Reads as the yuan sign, the fee, a slash and the number of lessons, for example
            // "￥300 / 10课时".
            holder.tv_wodebanji_feiyong.setText("￥" + listBanJiBeans.get(position).getApplyFree()+" / "+listBanJiBeans.get(position).getCourseCount()+"课时");

            // Area name and address are joined with no separator.
            holder.tv_area.setText(listBanJiBeans.get(position).getAnm()+listBanJiBeans.get(position).getCgAddress());
            // The image address is the server upload folder followed by the bean's small picture
            // file name, shown with the round options.
            imageLoder.displayImage("http://www.sportsclass.example/coach/upload/" + listBanJiBeans.get(position).getSmallPic(),
                    holder.ima_wodebanji_zaizhaosheng, options);
            return convertView;
        }

    }

    /**
     * Holds a row's child views, found once when the row is inflated and reused each time that row
     * is bound.
     */
    class ViewHolder {
        TextView tv_wobanji_name;//班级名称
        ImageView ima_wodebanji_zaizhaosheng;//图片
        TextView tv_nianling1;//年龄
        TextView tv_wodebanji_num;//招生人数
        TextView tv_xueyuanxingming;//学员姓名
        TextView tv_wodebanji_shijian;//距离
        TextView tv_wodebanji_feiyong;//费用
        ProgressBar progressBar;//学生数量百分进度条
        ImageView ima_bajixueyuan_daishangke_faxinxi;//聊天消息
        TextView tv_wodebanji_shengnum;
        ImageView ima_wodexueyuan_daishangke_dadianhua;//打电话
        TextView tv_area;
        RatingBar ratingBar;
        TextView tv_jigou_name;

        //组织团购
        ImageView iv_organization_group;
        //自主团购
        ImageView iv_self_group;
    }

    /**
     * 与老师聊天
     *
     */
    private void toChat(WoDe_BanJiBean banJiBean) {
        // A null bean or one without a teacher chat username only shows a toast, and no chat
        // opens.
        if (banJiBean == null || TextUtils.isEmpty(banJiBean.getTeahxUserName())) {
            ToastUtils.showCustomToast(getActivity(), "暂无法咨询");
            return;
        }
        Intent intent = new Intent();
        String username = banJiBean.getTeahxUserName();
        // Builds the chat profile from the teacher's avatar path, name and the class mobile
        // number.
        EaseUser easeUser = new EaseUser(username);
        easeUser.setAvatar("http://www.sportsclass.example/coach/upload/" + banJiBean.getTeahead());
        easeUser.setNick(banJiBean.getTeaname());
        easeUser.setPhone(banJiBean.getClaMobile());
        // Registers a profile provider that answers only for this teacher's username and returns
        // null for every other name.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                if (easeUser.getUsername().equals(username)) {
                    return easeUser;
                }
                return null;
            }
        });

        // 建立连接列表
        UserDao dao = new UserDao(getActivity());
        // Walks the stored contact keys looking for this username, so the teacher is saved only
        // when not yet stored and repeated chats add no duplicates.
        Map<String, EaseUser> map = dao.getContactList();
        Iterator<String> iterator = map.keySet().iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            if (key.equals(username)) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            dao.saveContact(easeUser);
        }
        // Reloads the contact map into the static EaseUserUtils.list after a possible save, so it
        // includes the teacher.
        EaseUserUtils.list = dao.getContactList();
        intent.setClass(getActivity(), ChatActivity.class);
        // userId carries the teacher's chat account name, and userName carries the display name.
        intent.putExtra("userId", banJiBean.getTeahxUserName());
        intent.putExtra("userName", banJiBean.getTeaname());
        startActivity(intent);
    }
}
