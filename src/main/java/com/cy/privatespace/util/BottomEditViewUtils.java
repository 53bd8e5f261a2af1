/*
 * Styles the bottom edit bar: one method turns a selection count into a badge on a TextView, and
 * the other colours the restore and delete labels as active or inactive.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jx.privatespace.R;
import com.tormetra.publiccode.util.CommonPublicUtil;

public class BottomEditViewUtils {
    /**
     * 设置提示框内容
     * @param activity
     * @param imagefilesSize
     */
    public static void setPromptViewContent(Context activity,int imagefilesSize,TextView tvCount){
        // A count of zero or below hides the badge. Counts 1 to 9 use round_blue_bg3, and 10 to 99
        // switch to bottom_round_blue_bg. Above 99 the text is overwritten with "99+" and given
        // 4dp horizontal and 1dp vertical padding.
        if(imagefilesSize>0){
            int padding1 = CommonPublicUtil.dp2px(activity, 1);
            int padding4 = CommonPublicUtil.dp2px(activity, 4);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("" + imagefilesSize);
            if (imagefilesSize > 99) {
                tvCount.setPadding(padding4, padding1, padding4,
                        padding1);// 内边距
                tvCount.setText("99+");
                tvCount.setBackgroundResource(R.drawable.bottom_round_blue_bg);
            } else if (imagefilesSize > 9) {
                tvCount.setBackgroundResource(R.drawable.bottom_round_blue_bg);
            } else {
                tvCount.setBackgroundResource(R.drawable.round_blue_bg3);
            }
        }else{
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复回收按钮 删除按钮配置
     * @param type 1 选中，其他为未选中
     */
    public static void setPromptViewType(Context mActivity,int type,TextView tvRemove){
        // Passes null for the delete label, and the four-argument form skips null views.
        setPromptViewType(mActivity,type,tvRemove,null);
    }
    /**
     * 恢复回收按钮 删除按钮配置
     * @param type 1 选中，其他为未选中
     */
    public static void setPromptViewType(Context mActivity,int type,TextView tvRemove,TextView tvDelete){
        if(tvRemove!=null){
            int idRemove = R.color.tv_choose_n;
            // Only type 1 selects tv_choose_y; every other value, including 0 and negatives, gives
            // tv_choose_n.
            if(type==1){
                idRemove = R.color.tv_choose_y;
            }
            tvRemove.setTextColor(mActivity.getResources().getColor(idRemove));
        }
        if(tvDelete!=null){
            int idDelete = R.color.tv_choose_n;
            if(type==1){
                idDelete = R.color.tv_choose_y;
            }
            tvDelete.setTextColor(mActivity.getResources().getColor(idDelete));
        }
    }
}
