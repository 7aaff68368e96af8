package com.example.mydemo.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mydemo.App;
import com.example.mydemo.R;
import com.example.mydemo.adapter.FixedFormatAdapter;
import com.example.mydemo.bean.FixedFormatInfo;
import com.example.mydemo.utils.DateUtils;
import com.example.mydemo.utils.SPUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.litepal.LitePal;

public class FixedFormatActivity extends AppCompatActivity {
    private final List<FixedFormatInfo> fixedFormatInfoList = new ArrayList<>();
    private RecyclerView recyclerView;
    private static final String[] retryTimeStrings = {"50ms", "100ms", "250ms", "500ms", "750ms", "750ms", "1000ms", "1500ms", "2000ms", "10000ms"};
    private volatile int retryTime = 1000;
    private FixedFormatAdapter adapter;
    private volatile boolean requestSwitch = false;
    private Thread loopThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        setTitle("五折券实例");

        //读取配置
        retryTime = (int) SPUtils.get(this, "retryTime", 1000);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<FixedFormatInfo> fixedFormatInfos = LitePal.findAll(FixedFormatInfo.class);
        if (fixedFormatInfos != null && !fixedFormatInfos.isEmpty()) fixedFormatInfoList.addAll(fixedFormatInfos);
        adapter = new FixedFormatAdapter(this, fixedFormatInfoList);
        recyclerView.setAdapter(adapter);

        //开启发包线程
        startLoopThread();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fixed_format_menu, menu);
        menu.findItem(R.id.start).setTitle(requestSwitch ? "停止请求" : "开始请求");
        menu.findItem(R.id.retry_time).setTitle("重试间隔" + retryTime + "ms");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete://删除选中实例
                boolean success = false;
                try {
                    int size = fixedFormatInfoList.size();
                    for (int i = 0; i < size; i++) {
                        FixedFormatInfo fixedFormatInfo = fixedFormatInfoList.get(i);
                        if (fixedFormatInfo.check) {
                            fixedFormatInfoList.remove(i).delete();
                            size--;
                            i--;
                            success = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    boolean finalSuccess = success;
                    this.runOnUiThread(() -> {
                        if (adapter != null) adapter.notifyDataSetChanged();
                        if (finalSuccess)
                            Toasty.success(this, "已删除选中的实例", Toasty.LENGTH_SHORT, true).show();
                        else
                            Toasty.error(this, "未有选中实例", Toasty.LENGTH_SHORT, true).show();
                    });
                }
                return true;
            case R.id.add://新建实例
                FixedFormatInfo fixedFormatInfo = new FixedFormatInfo();
                fixedFormatInfo.save();
                fixedFormatInfoList.add(fixedFormatInfo);
                adapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(fixedFormatInfoList.size() - 1);//移动至新增条目
                Toasty.success(this, "新建实例成功", Toasty.LENGTH_SHORT, true).show();
                return true;
            case R.id.save://保存数据
                for (FixedFormatInfo info : fixedFormatInfoList) info.save();
                Toasty.success(this, "保存成功", Toasty.LENGTH_SHORT, true).show();
                return true;
            case R.id.retry_time://重试间隔长度
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择重试间隔");
                builder.setItems(retryTimeStrings, (dialogInterface, i) -> {
                    retryTime = Integer.parseInt(retryTimeStrings[i].replace("ms", ""));
                    SPUtils.put(FixedFormatActivity.this, "retryTime", retryTime);
                    item.setTitle("重试间隔" + retryTime + "ms");
                    Toasty.success(this, "重试间隔已设为" + retryTime + "ms", Toasty.LENGTH_SHORT, true).show();
                });
                builder.create().show();
                return true;
            case R.id.start://开启/停止请求
                if (!requestSwitch) {
                    if (!App.onLineValid) {
                        Toasty.error(this, "软件已失效", Toasty.LENGTH_SHORT, true).show();
                        return true;
                    }
                    boolean check = false;//是否有选中的实例
                    for (FixedFormatInfo info : fixedFormatInfoList) {
                        if (info.check) {
                            check = true;
                            break;
                        }
                    }
                    if (!check) {
                        Toasty.error(this, "未选中实例", Toasty.LENGTH_SHORT, true).show();
                        return true;
                    } else {
                        Toasty.success(this, "已开始选中的实例请求", Toasty.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.success(this, "已停止所有实例请求", Toasty.LENGTH_SHORT, true).show();
                }
                requestSwitch = !requestSwitch;
                item.setTitle(requestSwitch ? "停止请求" : "开始请求");
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        loopThread.interrupt();
        super.onDestroy();
    }

    public void startLoopThread() {
        loopThread = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(retryTime);
                } catch (InterruptedException e) {
                    return;//onDestroy停止发包线程
                }
                if (!requestSwitch) continue;
                runOnUiThread(this::handleRequest);
            }
        });
        loopThread.start();
    }

    //发包处理
    public void handleRequest() {
        try {
            int size = fixedFormatInfoList.size();
            for (int i = 0; i < size; i++) {
                FixedFormatInfo info = fixedFormatInfoList.get(i);
                if (!info.check) continue;//此条目未选中

                if (TextUtils.isEmpty(info.url)) {
                    info.result = App.getTime() + "url不能为空,需要以http或https开头的完整的url";
                    continue;
                }
                if (!info.url.startsWith("http://") && !info.url.startsWith("https://")) {
                    info.result = App.getTime() + "url错误,需要以http或者https开头的完整的url";
                    continue;
                }
                if (TextUtils.isEmpty(info.cookie)) {
                    info.result = App.getTime() + "cookie不能为空";
                    continue;
                }
                if (info.check_time) {
                    if (TextUtils.isEmpty(info.time)) {
                        info.result = App.getTime() + "定时时间未设定";
                        continue;
                    }
                    if (DateUtils.parse_yyyyMMddHHmmss(info.time).getTime() > System.currentTimeMillis()) {
                        info.result = App.getTime() + "已开启定时:" + info.time;
                        continue;
                    }
                }

                int finalI = i;
                App.executeInNormalThread(() -> post(info, finalI));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            runOnUiThread(() -> {
                if (adapter != null) adapter.notifyDataSetChanged();
            });
        }
    }

    //发包
    private void post(FixedFormatInfo info, int position) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .addHeader("Host", info.host)
                .addHeader("Connection", info.connection)
                .addHeader("Pragma", info.pragma)
                .addHeader("Cache-Control", info.cache_control)
                .addHeader("Accept", info.accept)
                .addHeader("Origin", info.origin)
                .addHeader("User-Agent", info.user_agent)
                .addHeader("Content-Type", info.content_type)
                .addHeader("Referer", info.referer)
                .addHeader("Accept-Language", info.accept_language)
                .addHeader("X-Requested-With", info.x_requested_with)
                .addHeader("Cookie", info.cookie)
                .url(info.url)
                .post(RequestBody.create(info.body, MediaType.get("application/text; charset=utf-8")));
        try (Response execute = client.newCall(builder.build()).execute()) {
            ResponseBody body = execute.body();
            if (body != null) {
                String bodyString = body.string();
                if (bodyString.contains("请求太频繁")) {
                    info.result = App.getTime() + "请求太频繁";
                } else {
                    info.result = App.getTime() + bodyString;
                }
            } else {
                info.result = App.getTime() + "ResponseBody is null";
            }
            Log.d("zys--------", info.result);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("zys--------", String.valueOf(e.getMessage()));
            info.result = App.getTime() + e.getMessage();
        } finally {
            runOnUiThread(() -> {
                if (adapter != null) adapter.notifyItemChanged(position);
            });
        }
    }
}
