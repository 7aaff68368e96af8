/*
 * Models a user-built HTTP request as a list of typed key/value entries that LitePal persists. The
 * list field is ignored as a column, so save() first serializes it with Gson into keyValueListStr,
 * which is the stored form of the list. createDefault builds a starter request with name, url and
 * body entries, and copy duplicates an instance with a "_copy" suffix on its name. KeyValue is the
 * entry type, each entry carrying a type code and a check flag.
 */
package com.example.mydemo.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 自由表单{@link com.example.mydemo.activity.FreeFormatActivity} 可添加、修改、删除的抓包实例数据
 * 使用LitePal进行持久化
 */
public class FreeFormatInfo extends LitePalSupport {

    /**
     * 自由添加的请求参数/请求行/请求体
     * @Column(ignore = true)忽略生成object类型
     * 使用keyValueListStr代替
     */
    @Column(ignore = true)
    public List<KeyValue> keyValueList = new ArrayList<>();

    /**
     * Holds the JSON form of keyValueList written by save(); it is the column through which the
     * list is stored.
     */
    public String keyValueListStr = "";

    public String body = "";
    public String url = "";
    public String name;

    /**
     * 保存此次访问的结果
     */
    public String result = "";

    /**
     * 记录添加时间
     */
    public String time;

    /**
     * 是否被选中
     */
    public boolean check;

    /**
     * 保存时间显示标志位
     */
    public boolean check_time;

    /**
     * Private, so code outside this class gets instances only from createDefault and copy.
     */
    private FreeFormatInfo(){}

    @Override
    public boolean save() {
        // Must run before super.save() so the row gets the current list; a list changed after
        // saving is not stored until save() is called again.
        keyValueListStr = new Gson().toJson(keyValueList);
        return super.save();
    }

    /**
     * 自由添加的GET请求示例
     * @return 一条默认的请求抓包实例
     */
    public static FreeFormatInfo createDefault(){
        FreeFormatInfo freeFormatInfo=new FreeFormatInfo();
        freeFormatInfo.name = "我是新建实例名称";
        // The type-1 entry's value equals name; copy relies on type 1 to rewrite that value with
        // the new name.
        freeFormatInfo.keyValueList.add(new KeyValue(1, "实例名称", "我是新建实例名称"));
        freeFormatInfo.keyValueList.add(new KeyValue(2, "url", ""));
        freeFormatInfo.keyValueList.add(new KeyValue(4, "body", ""));
        return freeFormatInfo;
   }

    public FreeFormatInfo copy(){
        FreeFormatInfo freeFormatInfo=new FreeFormatInfo();
        // For example a name "test" becomes "test_copy"; the copied keyValueListStr still holds
        // the old name until the copy is saved and re-serialized.
        freeFormatInfo.name=name+"_copy";
        freeFormatInfo.keyValueListStr=keyValueListStr;
        freeFormatInfo.body=body;
        freeFormatInfo.url=url;
        freeFormatInfo.time=time;
        // result and check are not copied, so the copy starts with an empty result and unselected.
        freeFormatInfo.check_time=check_time;

        for (KeyValue keyValue : this.keyValueList) {
            //修改请求首行
            if (keyValue.type==1){
                // New KeyValue objects are built, so editing the copy's entries does not change
                // the original's.
                freeFormatInfo.keyValueList.add(new KeyValue(keyValue.type, keyValue.key, freeFormatInfo.name, keyValue.check));
            }else {
                freeFormatInfo.keyValueList.add(new KeyValue(keyValue.type, keyValue.key, keyValue.value, keyValue.check));
            }
        }

        return freeFormatInfo;
    }

    /**
     * Extends LitePalSupport, although the enclosing class stores its entries only as JSON through
     * keyValueListStr.
     */
    public static class KeyValue extends LitePalSupport {

        /**
         * 类型：
         * 1 -> 请求行
         * 2 -> 普通请求头参数
         * 3 -> 自由添加的cookie数据
         * 4 -> 请求体参数
         */
        public int type;
        public String key;
        public String value;
        /**
         * 是否被选中
         */
        public boolean check = true;

        private KeyValue() {

        }

        public KeyValue(int type, String key, String value) {
            this.type = type;
            this.key = key;
            this.value = value;
        }

        public KeyValue(int type, String key, String value,boolean check){
            this.type = type;
            this.key = key;
            this.value = value;
            this.check = check;
        }

        /**
         * Leaves key and value null and check true.
         */
        public KeyValue(int type) {
            this.type = type;
        }

    }

}
