/*
 * Opens the incoming video or voice call screen when a call broadcast arrives while a user is
 * logged in. A caller found in the local contact table has their nick and avatar passed straight
 * to the screen. For anyone else, a background thread posts the username to the server, and the
 * Handler saves the returned details as a contact, broadcasts "refresh11" and then opens the
 * screen. The context, call type and UserDao are kept in fields by onReceive and getUserInfo so
 * the Handler can use them later. If the request throws, the screen opens with only the username.
 */
package com.dormenex.chatuidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.util.EMLog;
import com.dormenex.chatuidemo.DemoHelper;
import com.dormenex.chatuidemo.db.UserDao;
import com.dormenex.chatuidemo.ui.VideoCallActivity;
import com.dormenex.chatuidemo.ui.VoiceCallActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CallReceiver extends BroadcastReceiver{
    /**
     * Set by onReceive before getUserInfo runs and read again by the Handler callback, so the
     * Handler uses whichever context the latest broadcast stored.
     */
    private Context context;
    /**
     * Created anew in each getUserInfo call; the Handler saves fetched contacts through it.
     */
    private UserDao userDao;
    /**
     * "video" picks VideoCallActivity; any other value, including null, picks VoiceCallActivity.
     */
    private String type;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(DemoHelper.getInstance().isLoggedIn())
        {
            String from = intent.getStringExtra("from");
            this.context=context;
            type=intent.getStringExtra("type");
            // The return value is unused; getUserInfo opens the call screen itself, either now or
            // after the server reply.
            getUserInfo(from);
        }

    }

    private EaseUser getUserInfo(String username) {
        EaseUser user=null;
        userDao=new UserDao(context);
        Map<String, EaseUser> localUsers = userDao.getContactList();
        Set<String> sets = localUsers.keySet();
        // Keys are compared with equals one by one, so a null username never matches and goes to
        // the server lookup.
        Iterator iter = sets.iterator();
        while (iter.hasNext()) {
            String key = iter.next().toString();
            if (key.equals(username)){
                user=localUsers.get(key);
                if("video".equals(type))
                {
                    // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                    // Activity.
                    context.startActivity(new Intent(context, VideoCallActivity.class)
                            .putExtra("username", username).putExtra("nick",user.getNick())
                            .putExtra("head", user.getAvatar())
                            .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else
                {
                    context.startActivity(new Intent(context, VoiceCallActivity.class)
                            .putExtra("username", username).putExtra("nick",user.getNick())
                            .putExtra("head", user.getAvatar())
                            .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                EaseUserUtils.list=userDao.getContactList();
                EMLog.d("CallReceiver", "app received a incoming call");
                break;
            }
        }
        // No key matched, so the request runs on a new thread and hands its result to the Handler.
        if(user==null){
            new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                        try {
                            String s = doPost(username);
                            // Joins the body and username for splitting later on ";@": for
                            // username u1 and body {"state":true} the text is {"state":true};@u1.
                            msg.obj=s+";@"+username;
                        } catch (Exception e) {
                            e.printStackTrace();
                            context.startActivity(new Intent(context, "video".equals(type) ? VideoCallActivity.class : VoiceCallActivity.class)
                                    .putExtra("username", username)
                                    .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            // Returning skips the Handler message, so the screen is not opened
                            // twice.
                            return;
                        }
                    // Sent only when doPost returned. If it threw, the call screen was opened
                    // above without the caller's details.
                    msg.what=1;
                    handler.sendMessage(msg);
                }
            }.start();
        }
        return user;
    }

    //处理从服务器获取的来电者信息，保存联系人后打开通话界面
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            int what=msg.what;
            try {
                if(what==1)
                {
                    String str=(String) msg.obj;
                    // Index 0 is the JSON body and index 1 the username, matching the join made in
                    // the request thread.
                    String[] str1 = str.split(";@");
                    String json=str1[0];
                    EaseUser user=new EaseUser(str1[1]);
                    JSONObject obj = new JSONObject(json);
                    // A missing state key or a body that is not a JSON object throws into the
                    // catch below, so no screen opens; a false state also saves and opens nothing.
                    boolean state=obj.getBoolean("state");
                    if(state)
                    {
                        user.setAvatar(obj.getString("photo"));
                        user.setNick(obj.getString("nickName"));
                        user.setPhone(obj.getString("mobile"));
                        // userDao is the instance getUserInfo stored before starting the request
                        // thread.
                        userDao.saveContact(user);
                        Intent in=new Intent();
                        in.setAction("refresh11");
                        context.sendBroadcast(in);
                        if("video".equals(type))
                        {
                            context.startActivity(new Intent(context, VideoCallActivity.class)
                                    .putExtra("username", str1[1]).putExtra("nick",user.getNick())
                                    .putExtra("head", user.getAvatar())
                                    .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }else
                        {
                            context.startActivity(new Intent(context, VoiceCallActivity.class)
                                    .putExtra("username", str1[1]).putExtra("nick",user.getNick())
                                    .putExtra("head", user.getAvatar())
                                    .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        // Reloaded after the save, so the static list includes the contact just
                        // added.
                        EaseUserUtils.list=userDao.getContactList();
                        EMLog.d("CallReceiver", "app received a incoming call");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }};

    /**
     * Posts the username as form field hxUserName to DemoHelper.url plus the getHxDetail path and
     * returns the UTF-8 body on HTTP 200, or null for any other status; network errors propagate
     * to the caller.
     */
    public static String doPost(String username) throws Exception {
        String result = null;
        HttpClient httpClient = new DefaultHttpClient();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        //创建HttpPost对象
        HttpPost httpPost = new HttpPost(DemoHelper.url+"/coach/web/getHxDetail");

        params.add(new BasicNameValuePair("hxUserName", username));

        //将请求参数封装至HttpEntity中，并使用utf-8的编码方式
        if (params != null) {
            HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");

            //设置请求参数
            httpPost.setEntity(entity);

        }
        //使用HttpClient对象执行post请求，并返回HttpResponse对象
        try {
            HttpResponse httpResp = httpClient.execute(httpPost);
            //当响应成功时对响应报文解析
            if (httpResp.getStatusLine().getStatusCode() == 200) {
                //获取响应报文
                result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
            }else {
                // A non-200 reply is logged and its entity drained so the connection can be
                // released.
                Log.i("HttpPost", "HttpPost方式请求失败");
                if (httpResp.getEntity() != null) {
                    httpResp.getEntity().consumeContent();
                }
            }
        } finally {
            // Runs on success or exception, so the per-call client holds no connections
            // afterwards.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }
}
