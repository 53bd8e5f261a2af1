/*
 * Shows a full-screen simulated ad whose title text and skip button depend on adType, and reports
 * which of three buttons was tapped before closing. setLayoutChange stores the type; init reads it
 * to set up the views, then wires the buttons through initClick. Each button calls its listener
 * method if a listener is set and always dismisses.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.jx.privatespace.R;

/**
 * 模拟加载广告页面
 */
public class TextWatchAdDialog extends BaseDialog {

    private Context mContext;
    /**
     * Optional; each button checks it for null and dismisses either way.
     */
    public OnListener onListener;


    Button jump_show_ad;
    Button close_show_ad;
    TextView change_text_title_content;
    Button ad_load_faile;

    /**
     * Defaults to 1, the full-screen video text with the skip button shown; read only in init.
     */
    private  int adType =1;

    public TextWatchAdDialog(Context context) {
        super(context, R.style.DialogTransparent);
        this.mContext = context;

    }

    //设置接口
    public  void setOnListener(OnListener onListener){
        this.onListener = onListener;
    }
    //改变ad 类型
    public void setLayoutChange( int change) {
        // Takes effect only if called before init runs; values other than 1 to 4 leave the title
        // and skip button as the layout defines them.
        adType = change;
    }


    //设置全屏
    private void setWindowLocation() {
        Window window = this.getWindow();
        LayoutParams wl = window.getAttributes();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.MATCH_PARENT;
        // The window fills the screen and centers its content, unlike the bottom-anchored login
        // dialog.
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    /**
     * 初始化 ad 界面
     */
    protected void initClick(){
        jump_show_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.OnClickJumpVideo();
                }

                // The listener is called before dismiss, so the callback runs while the dialog is
                // still showing.
                dismiss();
            }
        });
        close_show_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.OnClickComplete();
                }
                dismiss();

            }
        });
        ad_load_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.OnClickAdLoadFaile();
                }
                dismiss();
            }
        });
    }


    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }
    @Override
    protected void init() {
        setWindowLocation();
        // Together with the empty onBackPressed override, this leaves the three buttons as the
        // only way to close the dialog.
        setCanceledOnTouchOutside(false);
        jump_show_ad = findViewById(R.id.jump_show_ad);
        close_show_ad = findViewById(R.id.close_show_ad);
        change_text_title_content = findViewById(R.id.change_text_title_content);
        ad_load_faile = findViewById(R.id.ad_load_faile);
        //初始化类型

        if(  adType==1){
            //模拟全屏视频
            change_text_title_content.setText("模拟(全屏视频)广告内容正在展示");
            // Types 1 and 4 show the skip button; 2 and 3 hide it, so those can end only through
            // the complete or load-failed buttons.
            jump_show_ad.setVisibility(View.VISIBLE);
        }else  if(  adType==2){
            //模拟激励视频
            change_text_title_content.setText("模拟(激励视频)广告内容正在展示");
            jump_show_ad.setVisibility(View.GONE);
        }else  if(  adType==3){
            //模拟插屏
            change_text_title_content.setText("模拟(插屏)广告内容正在展示");
            jump_show_ad.setVisibility(View.GONE);
        }else  if(  adType==4){
            //模拟激励视频_3
            change_text_title_content.setText("模拟(激励视频_3)广告内容正在展示");
            jump_show_ad.setVisibility(View.VISIBLE);
        }

        // Must follow the view lookups above, since initClick sets listeners on those fields and
        // would throw on null buttons if called earlier.
        initClick();

    }


    @Override
    protected int getContentViewId() {
        return R.layout.test_watch_ad_wordwrite;
    }


    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return  0f;
    }

    public interface OnListener {
        /**
         * 取消 --- > 跳过观看
         */
        void OnClickJumpVideo();
        /**
         * 完成 --- > 完整观看
         */
        void OnClickComplete();
        /**
         * 加载 --- > 失败
         */
        void OnClickAdLoadFaile();
    }

}
