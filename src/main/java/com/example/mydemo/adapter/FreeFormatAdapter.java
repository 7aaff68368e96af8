/*
 * Lists FreeFormatInfo entries as rows showing a name, a result and a check box. A check change
 * writes the flag and saves the record, and a tap is handed to the supplied ItemOnClickListener
 * with the row's current adapter position. A long press opens a confirmation dialog, and on
 * confirm the item is removed from the shared list, deleted, and all rows are rebound.
 */
package com.example.mydemo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mydemo.App;
import com.example.mydemo.R;
import com.example.mydemo.bean.FreeFormatInfo;
import com.example.mydemo.callback.ItemOnClickListener;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class FreeFormatAdapter extends RecyclerView.Adapter<FreeFormatAdapter.MyViewHolder> {
    /**
     * Held by reference, so the removals done here also change the caller's list.
     */
    private final List<FreeFormatInfo> freeFormatInfoList;
    private final Context context;
    private final ItemOnClickListener itemOnClickListener;

    public FreeFormatAdapter(Context context, List<FreeFormatInfo> freeFormatInfoList, ItemOnClickListener itemOnClickListener) {
        this.freeFormatInfoList = freeFormatInfoList;
        this.context = context;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_format, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Stores the bind-time index in the holder.
        myViewHolder.setPosition(i);
        myViewHolder.tv_name.setText(freeFormatInfoList.get(i).name);
        myViewHolder.tv_result.setText(freeFormatInfoList.get(i).result);
        // Detach the listener of a previous binding so it does not write this item's state into another item
        myViewHolder.check_box.setOnCheckedChangeListener(null);
        myViewHolder.check_box.setChecked(freeFormatInfoList.get(i).check);
        // Attached only after setChecked, so filling the row does not reach this listener.
        myViewHolder.check_box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Looks the item up by the index i captured when this row was bound.
            FreeFormatInfo freeFormatInfo = freeFormatInfoList.get(i);
            // Saves only when the flag really changes.
            if (freeFormatInfo.check != isChecked) {
                freeFormatInfo.check = isChecked;
                freeFormatInfo.save();
            }
        });
        myViewHolder.itemView.setOnClickListener(v -> {
            // The click handler gets the current adapter position, not the bind-time index.
            itemOnClickListener.onClick(v, myViewHolder.getAdapterPosition());
        });
        myViewHolder.itemView.setOnLongClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("确定要删除当前实例吗?");
            builder.setPositiveButton("确定", (dialog, which) -> {
                // Removes by the bind-time index i and calls delete() on the removed record before
                // every row is rebound.
                freeFormatInfoList.remove(i).delete();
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
        // A null list counts as zero rows.
        return freeFormatInfoList == null ? 0 : freeFormatInfoList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        public final TextView tv_name;
        public final TextView tv_result;
        public final CheckBox check_box;
        /**
         * Set on every bind through setPosition.
         */
        public int position;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_result = itemView.findViewById(R.id.tv_result);
            check_box = itemView.findViewById(R.id.check_box);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
