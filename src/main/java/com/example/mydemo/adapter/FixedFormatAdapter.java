/*
 * Shows each FixedFormatInfo in the shared list as one editable row: URL, cookie, user agent and
 * body fields, a read-only result, a tappable time and two check boxes. Text edits write the
 * trimmed text straight into the matching list item in memory and do not save it. Check-box
 * changes and a picked time are written and then persisted through save(). Tapping the time opens
 * a bottom date-time picker that starts at the stored time, and a long press asks for confirmation
 * before removing the item from the list and deleting it. Every listener finds its item through
 * the holder's current adapter position at the moment it fires.
 */
package com.example.mydemo.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.mydemo.App;
import com.example.mydemo.R;
import com.example.mydemo.bean.FixedFormatInfo;
import com.example.mydemo.utils.DateUtils;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FixedFormatAdapter extends RecyclerView.Adapter<FixedFormatAdapter.MyViewHolder> {
    /**
     * The caller's list is kept by reference, so the removals and field writes made here are seen
     * by whoever owns it.
     */
    private List<FixedFormatInfo> fixedFormatInfoList;
    private Context context;
    /**
     * Rebuilt on every call to initTimePicker; holds the picker most recently opened.
     */
    TimePickerView pvTime;

    public FixedFormatAdapter(Context context, List<FixedFormatInfo> fixedFormatInfoList) {
        this.fixedFormatInfoList = fixedFormatInfoList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fixed_format, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Fills the row from the bound item before the listeners below are attached.
        myViewHolder.et_url.setText(fixedFormatInfoList.get(i).url);
        myViewHolder.et_cookie.setText(fixedFormatInfoList.get(i).cookie);
        myViewHolder.et_agent.setText(fixedFormatInfoList.get(i).user_agent);
        myViewHolder.et_body.setText(fixedFormatInfoList.get(i).body);
        myViewHolder.tv_result.setText(fixedFormatInfoList.get(i).result);
        myViewHolder.tv_time.setText(fixedFormatInfoList.get(i).time);
        myViewHolder.check_box.setChecked(fixedFormatInfoList.get(i).check);
        myViewHolder.check_box_time.setChecked(fixedFormatInfoList.get(i).check_time);

        // Writes on every keystroke; the item is looked up with getAdapterPosition() when the text
        // changes, not with the bind-time index i.
        myViewHolder.et_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means the stored value can differ from the text on screen, e.g. " a "
                // is shown but "a" is kept; nothing is saved here.
                fixedFormatInfoList.get(myViewHolder.getAdapterPosition()).url = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        myViewHolder.et_agent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fixedFormatInfoList.get(myViewHolder.getAdapterPosition()).user_agent = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        myViewHolder.et_cookie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fixedFormatInfoList.get(myViewHolder.getAdapterPosition()).cookie = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        myViewHolder.et_body.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fixedFormatInfoList.get(myViewHolder.getAdapterPosition()).body = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Unlike the text fields, a check change is persisted right away.
        myViewHolder.check_box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            FixedFormatInfo fixedFormatInfo = fixedFormatInfoList.get(myViewHolder.getAdapterPosition());
            // Saves only on a real change, so a callback that repeats the current value causes no
            // database write.
            if (fixedFormatInfo.check != isChecked) {
                fixedFormatInfo.check = isChecked;
                fixedFormatInfo.save();
            }

        });

        myViewHolder.check_box_time.setOnCheckedChangeListener((buttonView, isChecked) -> {
            FixedFormatInfo fixedFormatInfo = fixedFormatInfoList.get(myViewHolder.getAdapterPosition());
            if (fixedFormatInfo.check_time != isChecked) {
                fixedFormatInfo.check_time = isChecked;
                fixedFormatInfo.save();
            }
        });

        myViewHolder.tv_time.setOnClickListener(v -> {
            FixedFormatInfo fixedFormatInfo = fixedFormatInfoList.get(myViewHolder.getAdapterPosition());
            // Starts at the current moment and only moves to the stored time when one is set, so
            // an empty time opens the picker at "now".
            Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(fixedFormatInfo.time)) {
                Date date = DateUtils.parse_yyyyMMddHHmmss(fixedFormatInfo.time);
                calendar.setTime(date);
            }
            // The picked date is formatted with the same pattern that parse_yyyyMMddHHmmss reads,
            // so the next tap reopens the picker at this value.
            initTimePicker(calendar, date -> {
                String time = DateUtils.format_yyyyMMddHHmmss(date);
                myViewHolder.tv_time.setText(time);
                // The position is read again when the date is chosen, so the write follows the row
                // if it moved while the picker was open.
                fixedFormatInfoList.get(myViewHolder.getAdapterPosition()).time = time;
                fixedFormatInfoList.get(myViewHolder.getAdapterPosition()).save();
            });
        });

        myViewHolder.itemView.setOnLongClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("确定要删除当前实例吗?");
            builder.setPositiveButton("确定", (dialog, which) -> {
                // List.remove returns the removed item, and delete() is then called on that same
                // record; notifyDataSetChanged rebinds every row so the positions shift down.
                fixedFormatInfoList.remove(myViewHolder.getAdapterPosition()).delete();
                notifyDataSetChanged();
                Toasty.success(App.instance, "已删除该的实例", Toast.LENGTH_SHORT, true).show();
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
            return true;
        });
    }

    @Override
    public int getItemCount() {

        // A null list is shown as an empty list instead of failing.
        return fixedFormatInfoList == null ? 0 : fixedFormatInfoList.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding reuses them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        public final EditText et_cookie;
        public final EditText et_url;
        public final EditText et_agent;
        public final EditText et_body;
        public final TextView tv_result;
        public final TextView tv_time;
        public final CheckBox check_box;
        public final CheckBox check_box_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            et_cookie = itemView.findViewById(R.id.et_cookie);
            et_url = itemView.findViewById(R.id.et_url);
            et_agent = itemView.findViewById(R.id.et_agent);
            et_body = itemView.findViewById(R.id.et_body);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_time = itemView.findViewById(R.id.tv_time);
            check_box = itemView.findViewById(R.id.check_box);
            check_box_time = itemView.findViewById(R.id.check_box_time);
        }
    }

    /**
     * Builds a picker shown as a dialog with all six columns of the type array enabled and its
     * start value taken from calendar, then shows it at once. Confirming forwards the picked Date
     * to selectDataCallback. Cancelling and scrolling only write log lines.
     */
    private void initTimePicker(Calendar calendar, SelectDataCallback selectDataCallback) {
        pvTime = new TimePickerBuilder(context, (date, view) -> {
            selectDataCallback.onSelectData(date);
            Log.i("pvTime", "onTimeSelect");
        }).setTimeSelectChangeListener(date -> Log.i("pvTime", "onTimeSelectChanged"))//选中事件回调
                .setType(new boolean[]{true, true, true, true, true, true}).isDialog(true)
                .addOnCancelClickListener(view -> Log.i("pvTime", "onCancelClickListener"))//设置取消按钮监听
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)//设置间距倍数
                .isAlphaGradient(true)//透明度渐变
                .setDate(calendar)//设置默认时间
                .build();
        // The dialog is null-checked before it is restyled; the picker is shown in either case.
        Dialog dialog = pvTime.getDialog();
        if (dialog != null) {
            // Stretches the picker content to full width with no side margins and anchors it to
            // the bottom of its container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置背景
            }
        }
        pvTime.show();

    }

    /**
     * Passes the date confirmed in the picker back to the row that opened it.
     */
    interface SelectDataCallback {
        void onSelectData(Date date);
    }
}
