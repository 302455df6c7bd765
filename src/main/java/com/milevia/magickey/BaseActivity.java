/*
 * Provides an abstract, portrait-locked screen frame with a back area, a title and a menu view
 * that starts hidden. onCreate registers the activity with the event bus and with
 * ActivityCollectorTool, and onDestroy undoes both. Subclasses call setContentView with their own
 * layout. That layout is inflated into the frame's content container, then ButterKnife binding and
 * the three init hooks run.
 */
package com.milevia.magickey;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.milevia.magickey.tool.ActivityCollectorTool;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共界面Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    private RelativeLayout mRlBack;
    public TextView mTvTitle;
    public View mIbMenu;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_base);

        //注册事件总线
        EventBus.getDefault().register(this);
        // Set here, before any subclass calls setContentView, because setContentView inflates with
        // this context.
        context = BaseActivity.this;

        mRlBack = findViewById(R.id.rl_base_back);
        mTvTitle = findViewById(R.id.tv_base_title);
        mIbMenu = findViewById(R.id.ib_base_menu);
        mIbMenu.setVisibility(View.GONE);

        ActivityCollectorTool.addActivity(BaseActivity.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //返回事件
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Works only after onCreate has run, because the container fl_base exists only once the
        // base layout is set.
        View.inflate(context, layoutResID, (ViewGroup) findViewById(R.id.fl_base));
        ButterKnife.bind(BaseActivity.this);
        // The hooks run after binding, so bound fields are already filled when they execute.
        initView();
        initData();
        initEvent();
    }

    public abstract void initData();

    public abstract void initView();

    public abstract void initEvent();

    /**
     * 取消返回按钮
     */
    public void cancelBack() {
        mRlBack.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     *
     * @param strTitle
     */
    public void setTitle(String strTitle) {
        mTvTitle.setText(strTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
        ActivityCollectorTool.delActivity(BaseActivity.this);
    }
}
