/*
 * Turns the news message ad list stored through CommonSPUtil into static flags. The flags say
 * which of three sources are enabled and give each one a 1-based position, for callers to read
 * after setHomeMessageAd runs. haveNumAd counts the enabled sources. The fields are shared static
 * state with no locking, so the most recent setHomeMessageAd call decides what every reader sees.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

public class LoadHomeAdUtil {

    public static boolean haveGdt = true;
    public static boolean haveBaidu = true;
    public static boolean haveCsj = true;

    public static int gdtAdSort = 1;
    public static int baiduAdSort = 2;
    public static int csjAdSort = 3;

    public static void setHomeMessageAd(Context mContext) {
        try {
            // All three flags are cleared first, so only sources listed in the config end up
            // enabled. The sort fields of unlisted sources keep their previous values.
            haveGdt = false;
            haveBaidu = false;
            haveCsj = false;
            String[] messageAdConfig = CommonSPUtil.getNewsMessageAdConfig(mContext);
            for (int i = 0; i < messageAdConfig.length; i++) {
                int valueInt = -1;
                // "0" enables haveGdt, "1" enables haveBaidu and "2" enables haveCsj, each taking
                // position i + 1; any other entry is skipped. For example, "2,0" gives csjAdSort 1
                // and gdtAdSort 2, with haveBaidu false. A repeated entry keeps its last position.
                switch (messageAdConfig[i]) {
                    case "0":
                        valueInt = 0;
                        break;
                    case "1":
                        valueInt = 1;
                        break;
                    case "2":
                        valueInt = 2;
                        break;
                }
                switch (valueInt) {
                    case 0:
                        haveGdt = true;
                        gdtAdSort = i + 1;
                        break;
                    case 1:
                        haveBaidu = true;
                        baiduAdSort = i + 1;
                        break;
                    case 2:
                        haveCsj = true;
                        csjAdSort = i + 1;
                        break;
                }
            }
        }catch (Exception e){
            // On any exception all three sources are re-enabled in the built-in order: gdtAdSort
            // 1, baiduAdSort 2, csjAdSort 3.
            e.printStackTrace();
            haveGdt = true;
            haveBaidu = true;
            haveCsj = true;
            baiduAdSort = 2;
            gdtAdSort = 1;
            csjAdSort = 3;
        }
    }

    /**
     * Ranges from 0 to 3; with the default config {"2"} only haveCsj is true and it returns 1.
     */
    public static int haveNumAd(){
        int num = 0;
        if (haveGdt) {
            num++;
        }
        if (haveCsj) {
            num++;
        }
        if (haveBaidu) {
            num++;
        }
        return num;
    }


}
