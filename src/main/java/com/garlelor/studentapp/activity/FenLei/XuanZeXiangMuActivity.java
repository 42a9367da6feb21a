/*
 * A screen for picking a sports project: on creation it posts the stored token, parses the reply
 * with fastjson into parent categories and sub-projects, and fills six grids with project names.
 * Header i is labelled with the i-th parent's name. Each sub-project goes into a grid chosen by
 * its parent id: 1, 2, 7, 8, 9 or 10 map to the first through sixth grids. The six adapters read
 * the shared bean lists directly. Tapping a name returns result code 2 to the caller with the
 * extras "pName" and "pid", then closes the screen. initUI must run before any reply is handled,
 * because setDate writes adapters into the grid fields that initUI assigns.
 */
package com.garlelor.studentapp.activity.FenLei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.studentapp.GongJu.MyGridView;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.Student_XiangMuFenLeiBean;
import com.garlelor.studentapp.bean.XuanZeXiangMu_DaQiuBean;
import com.garlelor.studentapp.bean.XuanZeXiangMu_QiLeiBean;
import com.garlelor.studentapp.bean.XuanZeXiangMu_QiTaBean;
import com.garlelor.studentapp.bean.XuanZeXiangMu_WuShuBean;
import com.garlelor.studentapp.bean.XuanZeXiangMu_XiaoQiuBean;
import com.garlelor.studentapp.bean.XuanZeXiangMu_YouYongBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class XuanZeXiangMuActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    /**
     * Header TextView ids. setDate reads parentBeans.get(i) for each index here, so the reply must
     * carry at least six parent entries.
     */
    private int[] tvIds = new int[]{R.id.tv_fenlei_01, R.id.tv_fenlei_02, R.id.tv_fenlei_03,
            R.id.tv_fenlei_04, R.id.tv_fenlei_05, R.id.tv_fenlei_06};
    /**
     * Parent categories from the reply. addAll appends, so a second reply would add after the
     * first and headers would still show the first six.
     */
    private ArrayList<Student_XiangMuFenLeiBean.Student_XiangMuFenLei_ParentBean> parentBeans = new ArrayList<>();
    /**
     * Every sub-project from the reply. setDate scans the whole list once for each header.
     */
    private ArrayList<Student_XiangMuFenLeiBean.Student_XiangMuFenLei_SubitemBean> subitemBeans = new ArrayList<>();
    /**
     * Backing list for the first grid's adapter. getCount and getView read it directly, so
     * anything appended here shows once the adapter is set again.
     */
    ArrayList<XuanZeXiangMu_DaQiuBean> daqiuBeans = new ArrayList<>();
    ArrayList<XuanZeXiangMu_XiaoQiuBean> xiaoqiuBeans = new ArrayList<>();
    ArrayList<XuanZeXiangMu_QiLeiBean> qileiBeans = new ArrayList<>();
    ArrayList<XuanZeXiangMu_WuShuBean> wushuBeans = new ArrayList<>();
    ArrayList<XuanZeXiangMu_YouYongBean> youyongBeans = new ArrayList<>();
    ArrayList<XuanZeXiangMu_QiTaBean> qitaBeans = new ArrayList<>();
    /**
     * Looked up in initUI and given adapters in setDate.
     */
    private MyGridView mdaqiuGV;
    private MyGridView mxiaoqiuGV;
    private MyGridView mqileiGV;
    private MyGridView mwushuGV;
    private MyGridView myouyongGV;
    private MyGridView mqitaGV;
    /**
     * getView writes the name of the cell it last bound into each of these fields, so each holds
     * whichever cell was bound most recently in its grid.
     */
    private String daQiuName;
    private String xiaoQiuName;
    private String qiLeiName;
    private String wuShuName;
    private String youYongName;
    private String qiTaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_student__xuan_zhe_xiang_mu);

        // Views are looked up before the request is sent, so the grid fields exist by the time
        // setDate uses them.
        initUI();
        getInfor();
    }

    private void getInfor() {
        // Adds the stored token as parameter "token". The request passes tag 1, and
        // returnJsonResult routes tag 1 to setDate.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.post("http://www.sportsapp.example/coach/web/projectKind", this, 1, this, true);
    }

    private void initUI() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择项目");
        // Only the back image gets a listener; the "more" text is hidden.
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        TextView mshezhi = (TextView) findViewById(R.id.tv_title_more);
        mshezhi.setVisibility(View.GONE);

        mBack.setOnClickListener(this);


        mdaqiuGV = (MyGridView) findViewById(R.id.gridview1);
        mxiaoqiuGV = (MyGridView) findViewById(R.id.gridview2);
        mqileiGV = (MyGridView) findViewById(R.id.gridview3);
        mwushuGV = (MyGridView) findViewById(R.id.gridview4);
        myouyongGV = (MyGridView) findViewById(R.id.gridview5);
        mqitaGV = (MyGridView) findViewById(R.id.gridview6);

    }

    @Override
    public void onClick(View v) {
        // The back image is the only view registered with this listener, and it closes the screen
        // without setting a result.
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply leaves every grid and header untouched.
        if (MyUtils.isEmptyString(json)) {
            return;
        }

        // Only tag 1 is handled; other tags are ignored.
        switch (tag) {
            case 1:
                //获得数据
                setDate(json);
                break;
        }
    }

    private void setDate(String json) {
        //解析
        Student_XiangMuFenLeiBean parseObject = JSON.parseObject(json, Student_XiangMuFenLeiBean.class);
        // When the parsed state is false, nothing is added and the screen stays blank.
        if (parseObject.isState()) {
            List<Student_XiangMuFenLeiBean.Student_XiangMuFenLei_ParentBean> theparentBeans = parseObject.getParent();
            parentBeans.addAll(theparentBeans);
            List<Student_XiangMuFenLeiBean.Student_XiangMuFenLei_SubitemBean> thesubitemBeans = parseObject.getProject();
            subitemBeans.addAll(thesubitemBeans);
            // Outer loop walks the six headers and labels each one; the inner loop then pulls that
            // parent's children out of all sub-projects.
            for (int i = 0; i < tvIds.length; i++) {
                Student_XiangMuFenLeiBean.Student_XiangMuFenLei_ParentBean parentBean = parentBeans.get(i);
                TextView mTv = (TextView) findViewById(tvIds[i]);
                mTv.setText(parentBean.getPname());
                for (int j = 0; j < subitemBeans.size(); j++) {
                    //项目名
                    Student_XiangMuFenLeiBean.Student_XiangMuFenLei_SubitemBean subBean = subitemBeans.get(j);
                    // A sub-project matches when its parentid equals this parent's pid and that
                    // pid is one of the six fixed ids. Example: if parent index 1 has pid 2, every
                    // sub-project with parentid 2 lands in xiaoqiuBeans. A parent with pid 3
                    // matches no branch, so its header is labelled but no grid is filled. The grid
                    // is chosen by pid, not by the header index.
                    if (parentBean.getPid() == subBean.getParentid() && parentBean.getPid() == 1) {
                        //大球项目名称
                        String pname = subBean.getPname();//动态展示在gv　
                        //获得项目pid
                        int pid = subBean.getPid();
                        XuanZeXiangMu_DaQiuBean daQiuBean = new XuanZeXiangMu_DaQiuBean();
                        daQiuBean.setPid(pid);
                        daQiuBean.setPname(pname);
                        daqiuBeans.add(daQiuBean);
                        // A fresh adapter is set after each add, so the grid ends up showing every
                        // entry collected so far.
                        daqiuAdapter dqAdapter = new daqiuAdapter();
                        mdaqiuGV.setAdapter(dqAdapter);
                    }
                    // Here the test is on the sub-project's parentid rather than the parent's pid.
                    // Since the two must already be equal, this is the same check.
                    if (parentBean.getPid() == subBean.getParentid() && subBean.getParentid() == 2) {
                        //小球项目名称
                        String pname = subBean.getPname();//动态展示在gv　
                        //获得项目pid
                        int pid = subBean.getPid();
                        XuanZeXiangMu_XiaoQiuBean xiaoQiuBean = new XuanZeXiangMu_XiaoQiuBean();
                        xiaoQiuBean.setPname(pname);
                        xiaoQiuBean.setPid(pid);
                        xiaoqiuBeans.add(xiaoQiuBean);
                        xiaoqiuAdapter xqAdapter = new xiaoqiuAdapter();
                        mxiaoqiuGV.setAdapter(xqAdapter);
                    }
                    if (parentBean.getPid() == subBean.getParentid() && subBean.getParentid() == 7) {
                        //棋类项目名称
                        String pname = subBean.getPname();//动态展示在gv　
                        //获得项目pid
                        int pid = subBean.getPid();
                        XuanZeXiangMu_QiLeiBean qiLeiBean = new XuanZeXiangMu_QiLeiBean();
                        qiLeiBean.setPname(pname);
                        qiLeiBean.setPid(pid);
                        qileiBeans.add(qiLeiBean);
                        qileiAdapter qlAdapter = new qileiAdapter();
                        mqileiGV.setAdapter(qlAdapter);
                    }
                    if (parentBean.getPid() == subBean.getParentid() && subBean.getParentid() == 8) {
                        //武术项目名称
                        String pname = subBean.getPname();//动态展示在gv　
                        //获得项目pid
                        int pid = subBean.getPid();
                        XuanZeXiangMu_WuShuBean wuShuBean = new XuanZeXiangMu_WuShuBean();
                        wuShuBean.setPname(pname);
                        wuShuBean.setPid(pid);
                        wushuBeans.add(wuShuBean);
                        wushuAdapter wsAdapter = new wushuAdapter();
                        mwushuGV.setAdapter(wsAdapter);
                    }
                    // Sub-projects under parent id 9 feed the fifth grid.
                    if (parentBean.getPid() == subBean.getParentid() && subBean.getParentid() == 9) {
                        String pname = subBean.getPname();//动态展示在gv　
                        //获得项目pid
                        int pid = subBean.getPid();
                        XuanZeXiangMu_YouYongBean youYongBean = new XuanZeXiangMu_YouYongBean();
                        youYongBean.setPname(pname);
                        youYongBean.setPid(pid);
                        youyongBeans.add(youYongBean);
                        youyongAdapter yyAdapter = new youyongAdapter();
                        myouyongGV.setAdapter(yyAdapter);
                    }
                    // Parent id 10 feeds the sixth and last grid.
                    if (parentBean.getPid() == subBean.getParentid() && subBean.getParentid() == 10) {
                        //其它项目名称
                        String pname = subBean.getPname();//动态展示在gv　
                        //获得项目pid
                        int pid = subBean.getPid();
                        XuanZeXiangMu_QiTaBean qiTaBean = new XuanZeXiangMu_QiTaBean();
                        qiTaBean.setPname(pname);
                        qiTaBean.setPid(pid);
                        qitaBeans.add(qiTaBean);
                        qitaAdapter yyAdapter = new qitaAdapter();
                        mqitaGV.setAdapter(yyAdapter);
                    }
                }
            }
        } else {
            // A false state ends here with both lists unchanged.
            return;
        }
    }

    /**
     * Adapter for the first grid, backed by daqiuBeans. Every grid cell uses the layout
     * xiaoqiugv_item.
     */
    class daqiuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return daqiuBeans.size();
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
            // The position indexes straight into the backing list, which is valid because getCount
            // returns that list's size.
            final XuanZeXiangMu_DaQiuBean bean = daqiuBeans.get(position);
            LayoutInflater inflater = getLayoutInflater();
            // Holder pattern: a new cell is inflated once and its TextView stored in the tag. A
            // recycled convertView reuses the stored TextView instead of searching again.
            viewHolder holder = null;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.xiaoqiugv_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.xiaoqiu_tvitem);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.mName.setText(bean.getPname());
            daQiuName = bean.getPname();
            // The click listener is replaced on every bind, so a recycled cell always returns its
            // current bean, not the one it first showed.
            holder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("pName", bean.getPname());
                    intent.putExtra("pid", bean.getPid());
                    // Result code 2 carries the project's name as "pName" and its id as "pid".
                    // finish() then returns control to whichever screen started this one.
                    setResult(2, intent);
                    finish();
                }
            });


            return convertView;
        }
    }

    /**
     * Shared by all six adapters because they inflate the same item layout with one TextView.
     */
    class viewHolder {
        private TextView mName;
    }

    /**
     * Adapter for the second grid (parent id 2). Same binding and click result as the first,
     * except getItemId returns the position.
     */
    class xiaoqiuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return xiaoqiuBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads xiaoqiuBeans, which setDate fills only from sub-projects with parentid 2.
            final XuanZeXiangMu_XiaoQiuBean bean = xiaoqiuBeans.get(position);

            LayoutInflater inflater = getLayoutInflater();
            viewHolder holder = null;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.xiaoqiugv_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.xiaoqiu_tvitem);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.mName.setText(bean.getPname());
            // Holds the name bound last in the second grid.
            xiaoQiuName = bean.getPname();
            holder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("pName", bean.getPname());
                    intent.putExtra("pid", bean.getPid());
                    // Same result code and extras as every grid, so the caller cannot tell which
                    // grid the choice came from.
                    setResult(2, intent);
                    finish();

                }
            });
            return convertView;
        }
    }

    /**
     * Adapter for the third grid, fed by parent id 7 through qileiBeans.
     */
    class qileiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return qileiBeans.size();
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
            final XuanZeXiangMu_QiLeiBean bean = qileiBeans.get(position);

            LayoutInflater inflater = getLayoutInflater();
            viewHolder holder = null;
            // Inflation happens only when no recycled view is offered, so the holder tag is always
            // set before it is read back.
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.xiaoqiugv_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.xiaoqiu_tvitem);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.mName.setText(bean.getPname());

            // Holds the name bound last in the third grid.
            qiLeiName = bean.getPname();
            holder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("pName", bean.getPname());
                    intent.putExtra("pid", bean.getPid());
                    // Returns this project's name and id, then closes the screen.
                    setResult(2, intent);
                    finish();

                }
            });
            return convertView;
        }
    }

    /**
     * Adapter for the fourth grid, fed by parent id 8 through wushuBeans.
     */
    class wushuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wushuBeans.size();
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
            // The bean is final so the click listener below can capture it.
            final XuanZeXiangMu_WuShuBean bean = wushuBeans.get(position);
            LayoutInflater inflater = getLayoutInflater();
            viewHolder holder = null;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.xiaoqiugv_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.xiaoqiu_tvitem);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.mName.setText(bean.getPname());
            // Holds the name bound last in the fourth grid.
            wuShuName = bean.getPname();
            holder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("pName", bean.getPname());
                    intent.putExtra("pid", bean.getPid());
                    // Result code 2 as in the other grids.
                    setResult(2, intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Adapter for the fifth grid, fed by parent id 9 through youyongBeans.
     */
    class youyongAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return youyongBeans.size();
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
            // Safe indexing relies on getCount reporting youyongBeans.size().
            final XuanZeXiangMu_YouYongBean bean = youyongBeans.get(position);
            LayoutInflater inflater = getLayoutInflater();
            viewHolder holder = null;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.xiaoqiugv_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.xiaoqiu_tvitem);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.mName.setText(bean.getPname());
            // Holds the name bound last in the fifth grid.
            youYongName = bean.getPname();
            holder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("pName", bean.getPname());
                    intent.putExtra("pid", bean.getPid());
                    // The caller receives the chosen project's "pName" and "pid".
                    setResult(2, intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Adapter for the sixth grid, fed by parent id 10 through qitaBeans. It follows the same
     * holder and click-result pattern as the others.
     */
    class qitaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return qitaBeans.size();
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
            // Reads qitaBeans, which setDate fills only from sub-projects with parentid 10.
            final XuanZeXiangMu_QiTaBean bean = qitaBeans.get(position);
            LayoutInflater inflater = getLayoutInflater();
            viewHolder holder = null;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.xiaoqiugv_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.xiaoqiu_tvitem);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.mName.setText(bean.getPname());
            // Holds the name bound last in the sixth grid.
            qiTaName = bean.getPname();
            holder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("pName", bean.getPname());
                    intent.putExtra("pid", bean.getPid());
                    // Ends selection with result code 2 and the same two extras as every other
                    // grid.
                    setResult(2, intent);
                    finish();
                }
            });
            return convertView;
        }
    }

}
