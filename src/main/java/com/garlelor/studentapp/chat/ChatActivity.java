/*
 * Runs one chat screen, either a one-to-one chat (type "4") or a group chat (type "5"), chosen by
 * the "type" intent extra. onCreate reads the extras and requests the student's head image (tag
 * 4). It then either asks the server for a conversation id (tag 1) when no msgid was passed, or
 * loads stored messages from the local SQLite tables. Server replies come back through
 * returnJsonResult keyed by the tag given to post: tags 2 and 3 bring message history, which is
 * written to SQLite and then reloaded with querySQL. msgList backs the adapter and is changed only
 * on the UI thread; incoming broadcasts and outgoing messages are appended to it.
 */
package com.garlelor.studentapp.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.MsgBean;
import com.garlelor.studentapp.bean.XueYuanXinXiBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends Activity implements MyPostUtil.OnJsonResultListener, View.OnTouchListener, View.OnClickListener {
    /**
     * The same list object is handed to the adapter on creation and on each refresh, so adding
     * here and then refreshing is what updates the screen.
     */
    private List<MsgBean.MsgItemBean> msgList = new ArrayList<>();
    private String title;
    private String type;
    private String stuId;
    /**
     * Sent as "cid" only for group chats; -1 when the intent carries no "cid" extra.
     */
    private int cid;
    private PullToRefreshListView lv_pull;
    private ChatMsgListAdapter myAdapter;
    /**
     * Receiver id of a one-to-one chat; incoming broadcasts of type "4" are matched against it as
     * text, and -1 when absent.
     */
    private int jlId;
    private View tv_send;
    private EditText ht_etChat_chat;
    private String head;
    private String phone;
    private String tp;
    private String teaname;
    private String badgview;//判断接片点聊会话列表的值
    /**
     * Conversation id: -1 means no existing conversation was passed in, and getRequest replaces it
     * with the server's "msgid" from the tag 1 reply.
     */
    private int msgid;
    private String jsid;
    /**
     * Accepts a broadcast only when its action is Constans.chatMsg, its "type" extra equals this
     * screen's type, and its "receiveid" extra equals jlId for one-to-one chats or msgid for group
     * chats. Example: in a type "5" screen with msgid 12, a broadcast carrying receiveid "12" and
     * type "5" is appended.
     */
    private BroadcastReceiver myReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (type.equals("4")) {
                if (Constans.chatMsg.equals(intent.getAction()) && String.valueOf(jlId).equals(intent.getStringExtra("receiveid"))
                        && type.equals(intent.getStringExtra("type"))) {
                    MsgBean.MsgItemBean msgBean = (MsgBean.MsgItemBean) intent.getSerializableExtra("chatBean");
                    toList(msgBean);
                }
            } else {
                if (Constans.chatMsg.equals(intent.getAction()) && (msgid + "").equals(intent.getStringExtra("receiveid")) && type.equals(intent.getStringExtra("type"))) {
                    MsgBean.MsgItemBean msgBean = (MsgBean.MsgItemBean) intent.getSerializableExtra("chatBean");
                    toList(msgBean);
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the title-bar change does not
        // take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Intent intent = getIntent();
        Constans.Xiaoxi = true;
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        cid = intent.getIntExtra("cid", -1);
        stuId = intent.getStringExtra("stuId");
        jlId = intent.getIntExtra("jlId", -1);
        phone = intent.getStringExtra("phone");
        teaname = intent.getStringExtra("teaname");
        badgview = intent.getStringExtra("badgview");
        msgid = intent.getIntExtra("msgid", -1);
        jsid = intent.getStringExtra("jsid");
        tp = intent.getStringExtra("tp");
        // The head URL from this request (tag 4) is put on outgoing messages; a message sent
        // before the reply arrives carries a null head.
        getInfor();
        // The receiver is registered before initUI, and toList drops any bean while lv_pull is
        // still null.
        registerReceiver(myReceive, new IntentFilter(Constans.chatMsg));
        initUI();
        if (msgid == -1) {//如果不是有聊天记录的进去，则调用网络创建，如果是则直接查询会话记录
            getRequest();//增的网络
        } else {
            querySQL();
        }
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        // String.valueOf turns a null title into the text "null"; types other than "4" and "5"
        // leave the layout's title text unchanged.
        if (type.equals("5")) {//群聊
            mTitle.setText(new StringBuilder(String.valueOf(title)).append("群聊").toString());
        } else if (type.equals("4")) {
            mTitle.setText(title);
        }

        TextView mTitleBG = (TextView) findViewById(R.id.tv_title_more);
        mTitleBG.setVisibility(View.GONE);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        ht_etChat_chat = (EditText) findViewById(R.id.ht_etChat_chat);
        ht_etChat_chat.setOnTouchListener(this);
        // Fires on the IME send or done action or on an Enter key-down. It returns true for every
        // action id, so the event is always consumed, even when nothing is sent.
        ht_etChat_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    String msg = ht_etChat_chat.getText().toString();
                    if (!TextUtils.isEmpty(msg)) {
                        // toMsgList only refreshes the adapter; sendChat then appends the new
                        // message and refreshes again.
                        toMsgList(1, msg, "");
                        sendChat(1, msg, null, "");
                        ht_etChat_chat.setText("");
                    } else {
                        ToastUtils.showCustomToast(ChatActivity.this, "发送内容不能为空！");
                    }
                }
                return true;
            }

        });
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        lv_pull = (PullToRefreshListView) findViewById(R.id.lv_pull);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Same send path as the keyboard action, without the extra refresh.
                String msg = ht_etChat_chat.getText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    sendChat(1, msg, null, "");
                    ht_etChat_chat.setText("");
                } else {
                    ToastUtils.showCustomToast(ChatActivity.this, "发送内容不能为空！");
                }
                break;
            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {

        // Null or empty replies are dropped for every tag. No case handles tag 5, so the reply to
        // XiuIsRead is ignored.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            msgid = jsonObject.getInt("msgid");
                            // After the conversation id arrives, "dl" fetches one-to-one history
                            // and "ql" fetches group history, but only when Constans.JPush is
                            // false. Any other combination just reads the local tables. Example:
                            // badgview "ql" with JPush true goes straight to querySQL.
                            if (badgview.equals("dl") && !Constans.JPush) {
                                getRead(msgid);
                            } else {
                                if (badgview.equals("ql") && !Constans.JPush) {
                                    getQRead();
                                } else {
                                    querySQL();
                                }
                            }
                        } else {
                            ToastUtils.showCustomToast(ChatActivity.this, jsonObject.getString("msg") + "");
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(ChatActivity.this, "创建失败!");
                    }
                    break;
                case 2:
                    // The history is stored first, and querySQL runs even when toChatActivity
                    // returned early, so the screen is always reloaded from the database.
                    toChatActivity(json);
                    querySQL();
                    break;
                case 3:
                    toChatActivity(json);
                    querySQL();
                    break;
                case 4:
                    // fastjson maps the reply onto XueYuanXinXiBean; only its head URL is kept,
                    // for use by sendChat.
                    XueYuanXinXiBean parseObject = JSON.parseObject(json, XueYuanXinXiBean.class);
                    head = parseObject.getHead();
                    break;
            }
        }

    }

    /**
     * Builds an outgoing message from the stored user id and name, the fetched head, the intent
     * extras and the current time. For images and voice the file's absolute path becomes the
     * message text, and voice also records its duration. belongId and phone are set only when type
     * is "4". The bean is flagged as sending and needing send, and is appended to the visible
     * list.
     */
    private void sendChat(int msgtp, String content, File file, String voicetime) { // 1-文字，2-图片，3-语音
        if (1 == msgtp) {
            if (MyUtils.isEmptyString(content)) {
                ht_etChat_chat.setText("");
                ToastUtils.showCustomToast(this, "不能发送空消息");
                return;
            }
        }
        MsgBean.MsgItemBean msgBean = new MsgBean.MsgItemBean();
        msgBean.setMemberId(Integer.valueOf(SPUtils.getSValues("id")));
        msgBean.setName(SPUtils.getSValues("name"));
        msgBean.setHead(head);
        msgBean.setTpflag(tp);
        msgBean.setBelongNm(teaname);
        msgBean.setMsgid(msgid);
        try {
            // If date formatting throws, the exception is swallowed and the message keeps no time.
            msgBean.setTime(MyUtils.getDateToStr("yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
        }
        msgBean.setMsgTp(msgtp + "");
        msgBean.setTp(type);
        msgBean.setStuId(stuId);
        msgBean.setJsid(jsid);
        if (!"5".equals(type) && "4".equals(type)) {
            msgBean.setBelongId(jlId);
            msgBean.setPhone(phone);
        }
        switch (msgtp) {
            case 1:
                msgBean.setMsg(content);
                break;
            case 2:
                msgBean.setMsg(file.getAbsolutePath());
                break;
            case 3:
                msgBean.setMsg(file.getAbsolutePath());
                msgBean.setVoiceTime(voicetime);
                break;
            default:
                break;
        }
        msgBean.setSendIng(true);
        msgBean.setNeedSend(true);
        toList(msgBean);

    }

    private void toList(MsgBean.MsgItemBean msgBean) {
        if (lv_pull != null && msgList != null) {
            msgList.add(msgBean);
            refreshAdapter(true);
        }
    }

    /**
     * Creates and binds the adapter lazily on the first call with the "0" argument, then only
     * refreshes it with the current list.
     */
    private void refreshAdapter(boolean isMoveToBottom) {
        if (myAdapter == null) {
            myAdapter = new ChatMsgListAdapter(msgList, this, "0");
            lv_pull.setAdapter(myAdapter);
        } else {
            myAdapter.refresh(msgList);
        }
    }

    private void toMsgList(int msgtp, String content, String voicetime) {
        refreshAdapter(true);
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
    }

    /**
     * Group chats send receiveid 0, the class cid, jsid 0, the student id and tp 0. One-to-one
     * chats send jlId as receiveid, cid 0 and the student id. There the "tp" extra chooses "xdj"
     * (jsid "0", tp 1) or "xdx" (the intent's jsid, tp 2); any other value sends neither jsid nor
     * tp. The reply comes back as tag 1.
     */
    public void getRequest() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("type", type);
        if (type.equals("5")) {
            creat.pS("receiveid", String.valueOf(0));
            creat.pS("cid", String.valueOf(cid));
            creat.pS("jsid", String.valueOf(0));
            creat.pS("sid", stuId);
            creat.pS("tp", String.valueOf(0));
        } else if (type.equals("4")) {
            creat.pS("receiveid", String.valueOf(jlId));
            creat.pS("cid", String.valueOf(0));
            creat.pS("sid", stuId);
            if (tp.equals("xdj")) {
                creat.pS("jsid", "0");
                creat.pS("tp", String.valueOf(1));
            } else if (tp.equals("xdx")) {
                creat.pS("jsid", jsid);
                creat.pS("tp", String.valueOf(2));
            }
        }

        creat.post("http://www.sportsapp.example/coach/web/addWebMsgTp", this, 1, this, true);
    }

    /**
     * Clears and redraws the list on the caller's thread, then queries on a new thread so the
     * database read stays off the UI thread.
     */
    private void querySQL() {
        if (msgList != null){
            msgList.clear();
            refreshAdapter(true);
        }
        new Thread() {
            @Override
            public void run() {
                final List<MsgBean.MsgItemBean> rows = new ArrayList<>();
                SQLiteDatabase db = MyUtils.getDB();
                Cursor cursor = null;
                // Type "5" reads the qunliao table by conversation id; type "4" reads mymsg by
                // conversation id and by belongid equal to stuId. Any other type leaves the cursor
                // null and nothing is loaded.
                switch (Integer.valueOf(type)) {
                    case 5:
                        cursor = db.query("qunliao", null, "msgId=?", new String[]{msgid + ""}, null, null, null);
                        break;
                    case 4:
                        cursor = db.query("mymsg", null, "msgId=? and belongid=?", new String[]{msgid + "", stuId}, null, null, null);
                        break;
                    default:
                        break;
                }
                if (cursor != null) {
                    for (boolean hasNext = cursor.moveToFirst(); hasNext; hasNext = cursor.moveToNext()) {
                        String membername = MyUtils.getSFromCursor(cursor, "membername");
                        String headurl = MyUtils.getSFromCursor(cursor, "headurl");
                        String msg = MyUtils.getSFromCursor(cursor, "msg");
                        String addtime = MyUtils.getSFromCursor(cursor, "addtime");
                        String voicetime = MyUtils.getSFromCursor(cursor, "voicetime");
                        // This local shadows the type field and holds the row's msgtype column,
                        // not the chat type.
                        String type = MyUtils.getSFromCursor(cursor, "msgtype");
                        int id = MyUtils.getIFromCursor(cursor, "memberid");
                        int msgId = MyUtils.getIFromCursor(cursor, "msgId");
                        MsgBean.MsgItemBean msgitems = new MsgBean.MsgItemBean();
                        msgitems.setMsgId(msgId);
                        msgitems.setTime(addtime);
                        msgitems.setHead(headurl);
                        msgitems.setShead(headurl);
                        msgitems.setMemberId(id);
                        msgitems.setName(membername);
                        msgitems.setSname(membername);
                        msgitems.setMsg(msg);
                        msgitems.setVoiceTime(voicetime);
                        msgitems.setMsgTp(type);
                        rows.add(msgitems);

                    }

                    cursor.close();
                    // The rows are collected in a separate list and handed to the UI thread,
                    // because msgList and the adapter must only be touched there.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Inserting at index 0 puts stored history ahead of any message that
                            // was appended while the query ran.
                            msgList.addAll(0, rows);
                            refreshAdapter(true);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Fetches one-to-one history for the given conversation; the reply arrives as tag 2.
     */
    public void getRead(int msgidr) {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("msgid", String.valueOf(msgidr));
        creat.post("http://www.sportsapp.example/coach/web/queryWebWdChatMsg", this, 2, this, true);
    }

    public void getQRead() {
        SQLiteDatabase db = MyUtils.getDB();
        // Removes the local group rows for this conversation before refetching, so after the tag 3
        // reply is stored the table holds only the server's copy.
        db.execSQL("delete from qunliao where msgid=" + msgid);
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("msgid", String.valueOf(msgid));
        creat.post("http://www.sportsapp.example/coach/web/queryWebPageChatMsg", this, 3, this, true);
    }

    /**
     * Returns without writing when the reply does not parse, has a false state, or has an empty
     * cmlist. Otherwise each non-null item is inserted, and for "dl" sessions the server is then
     * told the conversation was read.
     */
    private void toChatActivity(String jsonData) {
        MsgBean parseObject = JSON.parseObject(jsonData, MsgBean.class);
        if (parseObject == null || !parseObject.isState()) {
            return;
        } else {
            List<MsgBean.MsgItemBean> msgList = parseObject.getCmlist();
            if (msgList != null && msgList.size() > 0) {
                for (int i = 0; i < msgList.size(); i++) {
                    MsgBean.MsgItemBean msgItemBean = msgList.get(i);
                    if (msgItemBean != null) {
                        toDB(msgItemBean);
                    }
                }
                if (badgview.equals("dl")) {
                    XiuIsRead();//改变阅读状态
                }

            } else {
                return;
            }
        }
    }

    /**
     * Prefers the sname and shead values, falling back to name and head when they are empty.
     * Example: sname "" and name "A" store membername "A". Rows go to qunliao when type is "5" and
     * to mymsg for any other type, which matches the tables querySQL reads.
     */
    private void toDB(MsgBean.MsgItemBean msgItemBean) {

        ContentValues values = new ContentValues();
        if (msgItemBean.getSname().equals("")) {
            values.put("membername", msgItemBean.getName());
        } else {
            values.put("membername", msgItemBean.getSname());
        }

        if (msgItemBean.getShead().equals("")) {
            values.put("headurl", msgItemBean.getHead());
        } else {
            values.put("headurl", msgItemBean.getShead());
        }
        values.put("userid", SPUtils.getSValues("id"));
        // The sender's userid fills memberid and stuId fills belongid; querySQL filters one-to-one
        // rows on belongid.
        values.put("memberid", msgItemBean.getUserid());
        values.put("belongid", msgItemBean.getStuId());
        values.put("msgtype", msgItemBean.getMsgTp());
        values.put("type", msgItemBean.getMtype());
        values.put("msg", msgItemBean.getMsg());
        values.put("msgId", msgItemBean.getMsgid());
        values.put("voicetime", msgItemBean.getVoiceTime());
        values.put("addtime", msgItemBean.getTime());
        if (type.equals("5")) {
            MyUtils.getDB().insert("qunliao", null, values);
        } else {
            MyUtils.getDB().insert("mymsg", null, values);
        }

    }

    /**
     * Posts the token and the current msgid to Constans.updateWebChat.
     */
    public void XiuIsRead() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("msgid", String.valueOf(msgid));
        creat.post(Constans.updateWebChat, this, 5, this, true);// 已读回执不再走tag 2（会再读一遍库）
    }

    /**
     * Requests the student's details for stuId; the reply arrives as tag 4 and supplies the head
     * URL.
     */
    private void getInfor() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("stuId", stuId);
        creat.post("http://www.sportsapp.example/coach/web/stuMessage", this, 4, this, true);
    }
}
