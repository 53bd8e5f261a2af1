/*
 * Plain data holder with one string field, starts, reached through its getter and setter.
 */
package com.tormetra.publiccode.bean;

/**
 * 某域名下对一个外部协议的选择："white"/"black" 加协议名
 */
public class DomainDataBean {

    private String starts;

    public String getStarts() {
        return starts;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }
}
