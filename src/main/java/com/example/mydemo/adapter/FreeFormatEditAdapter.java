/*
 * Edits the key/value pairs of one FreeFormatInfo, one row per KeyValue. A pair's type decides how
 * it behaves. Type 3 pairs are header entries: their key is editable, their check box and delete
 * button are shown, and they can be removed. Other types have a locked key, and editing the value
 * of type 1, 2 or 4 also copies it into the record's name, url or body. Deleting a pair and
 * toggling its check box save the whole record, while text edits change only the objects in
 * memory. The pair list is sorted by type each time the row count is read, so row positions follow
 * type order.
 */
package com.example.mydemo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mydemo.App;
import com.example.mydemo.R;
import com.example.mydemo.bean.FreeFormatInfo;

import es.dmoral.toasty.Toasty;

import java.util.Collections;

public class FreeFormatEditAdapter extends RecyclerView.Adapter<FreeFormatEditAdapter.MyViewHolder> {
    private final FreeFormatInfo freeFormatInfo;
    private Context context;

    public FreeFormatEditAdapter(Context context, FreeFormatInfo freeFormatInfo) {
        this.context = context;
        this.freeFormatInfo = freeFormatInfo;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_format_edit, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The pair object is captured here, so the delete handlers below test the type of the pair
        // bound at this moment.
        FreeFormatInfo.KeyValue keyValue = freeFormatInfo.keyValueList.get(i);
        myViewHolder.check_box.setChecked(keyValue.check);
        myViewHolder.et_key.setText(keyValue.key);
        myViewHolder.et_value.setText(keyValue.value);

        myViewHolder.itemView.setOnLongClickListener(v -> {
            // Only header pairs (type 3) can be deleted; for any other type the long press is
            // still consumed by returning true, but nothing happens.
            if (keyValue.type == 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                builder.setMessage("确定要删除当前键值对吗?");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // Removes by current adapter position and saves the record, so the removal is
                    // persisted; notifyDataSetChanged then rebinds the remaining rows.
                    freeFormatInfo.keyValueList.remove(myViewHolder.getAdapterPosition());
                    freeFormatInfo.save();
                    notifyDataSetChanged();
                    Toasty.success(App.instance, "已删除该的键值对", Toast.LENGTH_SHORT, true).show();
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
            return true;
        });

        // Same confirm-and-delete flow as the long press, started from the visible delete button.
        myViewHolder.tv_delete.setOnClickListener(v -> {
            if (keyValue.type == 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                builder.setMessage("确定要删除当前键值对吗?");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    freeFormatInfo.keyValueList.remove(myViewHolder.getAdapterPosition());
                    freeFormatInfo.save();
                    notifyDataSetChanged();
                    Toasty.success(App.instance, "已删除该的键值对", Toast.LENGTH_SHORT, true).show();
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
        // Visibility, hints and the enabled state are set on both branches, so a recycled holder
        // never keeps the look of the type it showed before.
        if (keyValue.type == 3) {
            myViewHolder.check_box.setVisibility(View.VISIBLE);
            myViewHolder.tv_delete.setVisibility(View.VISIBLE);
            myViewHolder.et_key.setHint("head key");
            myViewHolder.et_value.setHint("head value");
            myViewHolder.et_key.setEnabled(true);
        } else {
            myViewHolder.check_box.setVisibility(View.INVISIBLE);
            myViewHolder.tv_delete.setVisibility(View.INVISIBLE);
            myViewHolder.et_key.setHint("key");
            myViewHolder.et_value.setHint("value");
            myViewHolder.et_key.setEnabled(false);
        }
        myViewHolder.et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed key in memory only; there is no save here.
                freeFormatInfo.keyValueList.get(myViewHolder.getAdapterPosition()).key = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        myViewHolder.et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FreeFormatInfo.KeyValue keyValue = freeFormatInfo.keyValueList.get(myViewHolder.getAdapterPosition());
                // Mirrors the value into a top-level field by type: 1 goes to name, 2 to url and 4
                // to body. Type 3 has no mirror field.
                if (keyValue.type == 1) {
                    freeFormatInfo.name = s.toString().trim();
                } else if (keyValue.type == 2) {
                    freeFormatInfo.url = s.toString().trim();
                } else if (keyValue.type == 4) {
                    freeFormatInfo.body = s.toString().trim();
                }
                // The pair's own value is updated for every type, including the mirrored ones.
                keyValue.value = s.toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A check change is saved at once, and the warning toast appears only when the box is
        // unchecked.
        myViewHolder.check_box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            FreeFormatInfo.KeyValue currentKeyValue = freeFormatInfo.keyValueList.get(myViewHolder.getAdapterPosition());
            if (currentKeyValue.check != isChecked) {
                currentKeyValue.check = isChecked;
                freeFormatInfo.save();
                if (!isChecked) {
                    Toasty.warning(context, "取消勾选将忽略该键值对", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so all rows use the single layout from onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The comparator works out to p1.type - p2.type, which sorts by type in ascending order;
        // e.g. types [3, 1, 4, 2] become [1, 2, 3, 4]. Collections.sort is stable, so header pairs
        // keep their order among themselves. This sort reorders the record's own list each time it
        // runs.
        Collections.sort(freeFormatInfo.keyValueList, (p1, p2) -> -(p2.type - p1.type));
        return freeFormatInfo.keyValueList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        public final EditText et_key;
        public final EditText et_value;
        public final CheckBox check_box;
        public final TextView tv_delete;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            et_key = itemView.findViewById(R.id.et_key);
            et_value = itemView.findViewById(R.id.et_value);
            check_box = itemView.findViewById(R.id.check_box);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
