/*
 * Sorts App lists in place by installTime with Collections.sort; the two methods differ only in
 * direction, and because the sort is stable, equal times keep their input order.
 */
package com.cy.privatespace.util.comparator;

import com.cy.privatespace.entity.App;
import com.cy.privatespace.util.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppSort {

    private static final String TAG = "AppSort";


    /**
     * 按安装时间排序
     */
    public static void sortByInstalledTimeAsc(List<App> list) {
        Collections.sort(list, new Comparator<App>() {
            @Override
            public int compare(App app, App other) {
                // Returning -1 for the larger installTime puts it first, so times 5, 9, 7 end up
                // as 9, 7, 5.
                if (app.installTime > other.installTime) {
                    return -1;
                } else if (app.installTime == other.installTime) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }


    /**
     * 按安装时间排序
     */
    public static void sortByInstalledTimeDesc(List<App> list) {
        Collections.sort(list, new Comparator<App>() {
            @Override
            public int compare(App app, App other) {

                // Returning 1 for the larger installTime puts it later, so 5, 9, 7 become 5, 7, 9;
                // only this branch logs the two times.
                if (app.installTime > other.installTime) {
                    LogUtils.d(TAG, "安装时间a：" + app.installTime);
                    LogUtils.d(TAG, "安装时间b：" + other.installTime);
                    return 1;
                } else if (app.installTime == other.installTime) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }
}
