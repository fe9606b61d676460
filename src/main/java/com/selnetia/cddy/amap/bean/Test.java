/*
 * A node in a tree of text content: each node carries its content, a pid and a parent value, and
 * keeps its child nodes in a list that stays null until setTestList is called.
 */
package com.selnetia.cddy.amap.bean;

import java.util.List;

public class Test {

    private String content;
    private String pid;
    private String parent;

    private List<Test> children;

    public Test(String content, String pid, String parent) {
        this.content = content;
        this.pid = pid;
        this.parent = parent;
    }

    /**
     * parent has no setter, so its value is fixed by the constructor.
     */
    public String getParent() {
        return parent;
    }

    public List<Test> getTestList() {
        return children;
    }

    public void setTestList(List<Test> children) {
        this.children = children;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPID(String pid) {
        this.pid = pid;
    }

    public String getPID() {
        return pid;
    }
}
