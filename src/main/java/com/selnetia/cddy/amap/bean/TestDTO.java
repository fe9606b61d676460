/*
 * Carries the same node data as Test plus Clc, EnglishName, PinYinName and para, with children
 * held as a list of Test nodes. The accessors only store and return fields, and several of them
 * have names that differ from their field.
 */
package com.selnetia.cddy.amap.bean;

import java.util.List;

public class TestDTO {

    private String pid;
    private String Clc;
    private String EnglishName;
    private String PinYinName;
    private String content;
    private String parent;
    private String para;

    private List<Test> children;

    /**
     * The children list is written and read under the name S, through setS and getS.
     */
    public void setS(List<Test> s) {
        children = s;
    }

    public String getPara() {
        return para;
    }

    public void setPara(String para) {
        this.para = para;
    }

    /**
     * parent has a setter but no getter.
     */
    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public List<Test> getS() {
        return children;
    }


    public void setPinYinName(String PinYinName) {
        this.PinYinName = PinYinName;
    }

    public String getPinYinName() {
        return PinYinName;
    }


    public void setClc(String Clc) {
        this.Clc = Clc;
    }

    public String getClc() {
        return Clc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the content field, the value stored by setContent.
     */
    public String getWordName() {
        return content;
    }


    public void setEnglishName(String EnglishName) {
        this.EnglishName = EnglishName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

}
