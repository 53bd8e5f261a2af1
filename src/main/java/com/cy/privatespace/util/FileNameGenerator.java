/*
 * Builds .bin file names from a modification time plus a random number between 100000 and 189999.
 */
package com.cy.privatespace.util;

import java.io.File;
import java.util.Random;

/**
 * 文件名生成器
 */
public class FileNameGenerator {

    /**
     * 根据文件的最后修改日期加上一个随机数生成文件名
     * @param file file
     * @return 文件名
     */
    public static String getFileName(File file){
        // Here long plus int adds numerically before concatenation: time 1000 with 123456 gives
        // 124456.bin, while the concatenating overloads below give 1000123456.bin.
        String fileName = file.lastModified() + getRandom()+".bin";
        return fileName;
    }


    public static String getFileName(long lastModified){
        String fileName = "" + lastModified + getRandom()+".bin";
        return fileName;
    }
    public static String getFileName(String lastModified){
        String fileName = lastModified + getRandom()+".bin";
        return fileName;
    }

    private static int getRandom(){
        Random rand = new Random();
        int x = rand.nextInt(90000)+100000;
        return x;
    }
}
