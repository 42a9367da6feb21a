/*
 * Shows a grid of ImageItem entries passed in the launching Intent and lets the user confirm or go
 * back. On confirm, the shared Constans.pic_tag decides whether the picks held in Constans.current
 * are copied into Constans.publish_pics before StudentApplication closes its registered picture
 * screens. Back only clears Constans.headUrl and finishes this screen.
 */
package com.garlelor.studentapp.GongJu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.workGroup.ImageGridAdapter;

import java.util.List;

public class Addpic_Activity extends Activity implements View.OnClickListener {

    private AlbumHelper picHelper;
    private List<ImageItem> images;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_addpic_);
        // Registered here so that closePicActivity can later close this screen along with the
        // others.
        StudentApplication.getI().addPicActivity(this);
        picHelper = AlbumHelper.getHelper();
        picHelper.init(getApplicationContext());
        // Unchecked cast of the "images" extra; the adapter gets whatever list the caller sent, or
        // null if the extra is absent.
        images = (List<ImageItem>) getIntent().getSerializableExtra("images");
        initUI();
    }

    /**
     * 初始化UI控件
     */
    private void initUI() {
        findViewById(R.id.tv_choice).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        GridView gv_add = (GridView) findViewById(R.id.gv_add);
        adapter = new ImageGridAdapter(this, images);
        gv_add.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choice://确定选择
                switch (Constans.pic_tag) {
                    case 1:
                        StudentApplication.getI().closePicActivity();
                        break;
                    case 2:
                    case 3:
                        // Clearing first makes the confirmed set replace the earlier publish list
                        // instead of appending to it, and current is emptied afterwards so the
                        // next pick starts blank.
                        Constans.publish_pics.clear();
                        Constans.publish_pics.addAll(Constans.current);
                        Constans.current.clear();
                        StudentApplication.getI().closePicActivity();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.iv_back://返回
                Constans.headUrl = "";
                finish();
                break;
        }
    }

}
