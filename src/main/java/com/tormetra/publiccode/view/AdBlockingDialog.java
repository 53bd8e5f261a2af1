/*
 * Shows a full-screen, non-cancelable ad-blocking dialog whose content comes from values set
 * through setters before show(). The caller supplies the click flag, the trial time, the
 * block-content flag, the total count and a MyClick callback. On first display, show() runs
 * onCreate to bind the views and then initData to apply the stored values. With the click flag
 * set, the description is hidden, the shape area is shown and the panel is 182dp tall; otherwise
 * the description shows, the shape area is hidden and the panel is 252dp tall.
 */
package com.tormetra.publiccode.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.publiccode.R;
import com.tormetra.publiccode.util.CommonPublicUtil;

public class AdBlockingDialog  extends Dialog {

    private Context mContext;
    private MyClick mMyClick;
    /**
     * Whole days left in the trial, rounded up by setDayTime; while it stays zero,
     * tv_ad_block_content1 keeps its text from the layout.
     */
    private long mTimeLeft = 0;
    private boolean mIsAdClick;
    private boolean mIsShowBlockContent;
    private int mAdBlockTotal;
    private TextView tv_ad_block_content1;

    private View image_ad_blocking_close;
    private View btn_ad_blocking_close;
    private View relative_ad_block_dialog_home;
    private View relative_ad_description_home;
    private View linear_ad_block_shape_home;
    private View btn_ad_blocking_shape;
    private TextView tv_adblock_description2;
    private TextView tv_ad_block_total;
    public AdBlockingDialog(Context context) {
        super(context,R.style.my_dialog);
        this.mContext = context;
    }

    public AdBlockingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected AdBlockingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_dialog1_view);
        // Back presses and outside taps are both ignored, so the close image and the close button
        // are the only ways to dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        image_ad_blocking_close = findViewById(R.id.image_ad_blocking_close);
        image_ad_blocking_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_ad_blocking_close = findViewById(R.id.btn_ad_blocking_close);
        btn_ad_blocking_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        relative_ad_block_dialog_home = findViewById(R.id.relative_ad_block_dialog_home);
        relative_ad_description_home = findViewById(R.id.relative_ad_description_home);
        linear_ad_block_shape_home = findViewById(R.id.linear_ad_block_shape_home);
        // The whole area reports type 2 and the button reports type 1 to the MyClick callback,
        // which has to be set before the user can tap either.
        linear_ad_block_shape_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mMyClick.onClick(2);
            }
        });
        btn_ad_blocking_shape = findViewById(R.id.btn_ad_blocking_shape);
        btn_ad_blocking_shape.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mMyClick.onClick(1);
            }
        });

        tv_ad_block_content1 = (TextView)findViewById(R.id.tv_ad_block_content1);
        tv_adblock_description2 = (TextView)findViewById(R.id.tv_adblock_description2);
        tv_ad_block_total = (TextView)findViewById(R.id.tv_ad_block_total);
    }

    private void initWindowView(){
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.mystyle);
    }

    /**
     * super.show() runs onCreate on the first display, so the views exist before initData touches
     * them; any exception from initData is printed and swallowed, leaving the dialog visible with
     * layout defaults.
     */
    public void show() {
        super.show();
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // The trial text is written only when days remain and the click flag is off; otherwise the
        // layout's own text stays.
        if (mTimeLeft > 0 && mIsAdClick == false){
            String text = "此拦截广告功能还剩" + mTimeLeft + "天免费试用期";
            tv_ad_block_content1.setText(text);
        }
        relative_ad_description_home.setVisibility(mIsAdClick ? View.GONE : View.VISIBLE);
        linear_ad_block_shape_home.setVisibility(mIsAdClick ? View.VISIBLE : View.GONE);

        tv_adblock_description2.setVisibility(mIsShowBlockContent == true ? View.VISIBLE : View.INVISIBLE);

        String tempNumber = "总计：" + mAdBlockTotal;
        tv_ad_block_total.setText(tempNumber);

        // The cast requires the panel's parent to be a LinearLayout, and the height is converted
        // from dp so it scales with screen density.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relative_ad_block_dialog_home.getLayoutParams();
        layoutParams.height = CommonPublicUtil.dp2px(mContext,mIsAdClick == true ? 182 : 252);
        relative_ad_block_dialog_home.setLayoutParams(layoutParams);

    }

    /**
     * Expects at least four values: index 0 is whole days, and any positive sum of indexes 1 to 3
     * counts as one more partial day. Does nothing once the click flag is set, so call
     * setIsAdClick first for that guard to apply. Examples: {2,0,5,0} gives 3, {0,0,0,30} gives 1,
     * {3,0,0,0} gives 3, and all zeros gives 0.
     */
    public void setDayTime(long [] timeLeft) {
        if (mIsAdClick == true){
            return;
        }
        mTimeLeft = timeLeft[0];
        // A partially used day counts as a whole day
        if (timeLeft [0] != 0 && (timeLeft[1] + timeLeft[2] + timeLeft[3]) > 0){
            mTimeLeft += 1;
        } else if (timeLeft [0] == 0 && (timeLeft[1] + timeLeft[2] + timeLeft[3]) > 0){
            mTimeLeft = 1;
        }
    }

    public void setMyClick(MyClick mMyClick) {
        this.mMyClick = mMyClick;
    }

    public void setIsAdClick(boolean isAdClick) {
        this.mIsAdClick = isAdClick;
    }

    public void setIsShowBlockContent(boolean isShowBlockContent) {
        this.mIsShowBlockContent = isShowBlockContent;
    }

    public void setAdBlockTotalNumber(int adBlockTotalNumber) {
        this.mAdBlockTotal = adBlockTotalNumber;
    }

    /**
     * Receives 1 from the shape button and 2 from the shape area.
     */
    public interface MyClick {
        void onClick(int type);
    }

}
