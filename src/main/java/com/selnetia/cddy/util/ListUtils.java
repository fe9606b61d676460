/*
 * Splits a list into groups, either n nearly equal parts or parts of a fixed size n.
 */
package com.selnetia.cddy.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * 将一个list尽可能平均的分成n份
     *
     * @param source 需要分割的集合
     * @param n 要分多少份
     * @return
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result=new ArrayList<>();
        // With size 10 and n 3, the remainder is 1 and the quotient 3, so the first part takes one
        // extra item and the offset shifts the later parts: ranges 0-4, 4-7 and 7-10. The parts
        // are subList views of source, and n must be positive.
        int remaider=source.size()%n;  //(先计算出余数)
        int number=source.size()/n;  //然后是商
        int offset=0;//偏移量
        for(int i=0;i<n;i++){
            List<T> value;
            if(remaider>0){
                value=source.subList(i*number+offset, (i+1)*number+offset+1);
                remaider--;
                offset++;
            }else{
                value=source.subList(i*number+offset, (i+1)*number+offset);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * 将一个list按照固定个数进行切割
     *
     * @param source 需要分割的集合
     * @param n 每份大小
     * @return
     */
    public static <T> List<List<T>> fixedGrouping(List<T> source, int n) {
        if (null == source || source.size() == 0 || n <= 0){
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        int remainder = source.size() % n;
        // The group count is size divided by n, rounded up: 10 items with n 3 give four groups of
        // 3, 3, 3 and 1, each copied into a new list.
        int size = (remainder == 0) ? (source.size() / n) : ((source.size() / n) + 1);
        for (int i = 0; i < size; i++) {
            List<T> subSet = new ArrayList<>();
            for (int j = i * n; j < (i + 1) * n; j++) {
                if (j < source.size()) {
                    subSet.add(source.get(j));
                }
            }
            result.add(subSet);
        }
        return result;
    }

}
