/*
 * Holds one stored request with preset values: a target URL, a set of HTTP header values, a
 * form-encoded body, plus fields for a cookie, a time, two selection flags and the last result.
 * Extending LitePalSupport lets each instance be saved as a database row, with these defaults
 * filled in on every new instance.
 */
package com.example.mydemo.bean;

import org.litepal.crud.LitePalSupport;

public class FixedFormatInfo extends LitePalSupport {

    public String url="https://m.client.10010.com/AppMonthlyRecharge/appMonth/doTask";
    public String host="m.client.10010.com";
    public String connection="keep-alive";
    public String pragma="no-cache";
    public String cache_control="no-cache";
    public String accept="application/json, text/plain, */*";
    public String origin="https://img.client.10010.com";
    public String content_type="application/x-www-form-urlencoded";
    public String referer="https://img.client.10010.com/yueduchongzhi/index.html";
    public String accept_language="zh-CN,en-US;q=0.9";
    public String x_requested_with="com.sinovatech.unicom.ui";
    /**
     * The only header field with no preset value; it starts empty.
     */
    public String cookie="";
    public String user_agent="Mozilla/5.0 (Linux; Android 12.0; Redmi K50 Build/NRD90M; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/64.0.3282.137 Mobile Safari/537.36; unicom{version:android@9.0400,desmobile:10000000000};devicetype{deviceBrand:,deviceModel:};{yw_code:}";
    public String body="acId=AC20220704152518&taskId=3312be62cf2e477aadec4f326aebf553";

    public String time;
    public boolean check;
    public boolean check_time;

    /**
     * 保存此次访问的结果
     */
    public String result = "";

}
