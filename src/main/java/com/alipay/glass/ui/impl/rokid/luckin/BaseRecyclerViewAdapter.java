/*
 * Generic RecyclerView adapter that keeps a list of items, one focused index and optional click
 * and long-click listeners, so subclasses only inflate a ViewBinding and fill it for one item.
 * RecyclerView calls onCreateViewHolder, which wraps the binding in BaseViewHolder and wires the
 * listeners. It then calls onBindViewHolder, which routes a bind to onBind, or to
 * onBindWithPayload when payloads came with the change. Mutators edit dataList and post the
 * matching notify call. Subclasses read focusedPosition in onBind and the click handler reads it,
 * while setData and setFocusedPosition change it.
 */
package com.alipay.glass.ui.impl.rokid.luckin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alipay.glass.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器基类
 *
 * @param <T>  数据实体类型
 * @param <VB> ViewBinding 类型
 */
public abstract class BaseRecyclerViewAdapter<T, VB extends ViewBinding>
        extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder<VB>> {

    private static final String TAG = "BaseRecyclerViewAdapter";

    protected Context context;
    /**
     * Holds the caller's list by reference, as passed to a constructor or setData; changes made to
     * it outside the adapter send no notify call.
     */
    protected List<T> dataList;
    /**
     * No mutator shifts or resets this index, so after removals, clear or a shorter setData it can
     * refer to another item or lie past the end.
     */
    protected int focusedPosition = -1; // 当前获焦位置，-1表示无获焦项

    // 点击回调接口
    private OnItemClickListener<T, VB> onItemClickListener;
    private OnItemLongClickListener<T, VB> onItemLongClickListener;

    /**
     * 构造函数 - 无数据列表
     */
    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * 构造函数 - 带数据列表
     */
    public BaseRecyclerViewAdapter(Context context, List<T> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount starts at zero.
        this.dataList = dataList != null ? dataList : new ArrayList<>();
    }

    /**
     * 创建 ViewBinding - 由子类实现
     */
    protected abstract VB createViewBinding(LayoutInflater inflater, ViewGroup parent);

    /**
     * 绑定数据 - 由子类实现
     */
    protected abstract void onBind(VB binding, T data, int position);

    /**
     * 局部更新绑定数据 - 由子类实现（可选）
     * 在这里处理 payloads 数据，实现局部UI更新
     *
     * @param binding  ViewBinding
     * @param data     数据实体
     * @param position 位置
     * @param payloads 局部更新的数据
     */
    protected void onBindWithPayload(VB binding, T data, int position, @NonNull List<Object> payloads) {
        // A subclass that does not override this gets a full onBind for each payload update, and
        // the payloads themselves are ignored.
        Log.d(TAG, "onBindWithPayload not overridden by subclass, falling back to full bind");
        // 默认实现：如果子类不处理payloads，则进行完整绑定
        onBind(binding, data, position);
    }

    @NonNull
    @Override
    public BaseViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = createViewBinding(LayoutInflater.from(context), parent);
        BaseViewHolder<VB> holder = new BaseViewHolder<>(binding);

        // 设置点击事件
        if (onItemClickListener != null) {
            // The listener is checked once per holder, so holders created before
            // setOnItemClickListener never get a click handler. The handler reads the field at
            // click time, so a later replacement listener is used by existing holders.
            Log.d(TAG, "BaseRecyclerViewAdapter onItemClickListener != null");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "BaseRecyclerViewAdapter onClick called");
                    // A click reports the focused item and its index, not the view that was
                    // tapped. With no focus (-1), or a focus index past the list end, the click
                    // does nothing.
                    if (focusedPosition != -1 && focusedPosition < dataList.size()) {
                        onItemClickListener.onItemClick(holder.binding, dataList.get(focusedPosition), focusedPosition);
                    }
                }
            });
        }

        // 设置长按事件
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Unlike a click, a long press reports the pressed row itself. NO_POSITION
                    // means the holder is not tied to a data position, and returning false then
                    // leaves the event unconsumed.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        return onItemLongClickListener.onItemLongClick(holder.binding,
                                dataList.get(adapterPosition), adapterPosition);
                    }
                    return false;
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<VB> holder, int position) {
        if (dataList != null && position < dataList.size()) {
            onBind(holder.binding, dataList.get(position), position);
        }
    }

    /**
     * 局部更新支持 - 重写父类方法
     * 有payloads时进行局部更新，无payloads时交由父类调用上面的完整绑定方法
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<VB> holder, int position, @NonNull List<Object> payloads) {
        Log.d(TAG, "onBindViewHolder 3-params: position=" + position
                + ", payloads.isEmpty=" + payloads.isEmpty()
                + ", payloads=" + payloads);

        if (payloads.isEmpty()) {
            // 没有payloads时，进行完整绑定
            Log.d(TAG, "No payload, calling full bind");
            // The superclass version with three arguments calls the two-argument onBindViewHolder
            // above. For example, notifyItemChanged(3) arrives with no payloads and gets a full
            // bind, while notifyItemChanged(3, "x") arrives with ["x"] and goes to
            // onBindWithPayload.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // 有payloads时，调用局部更新方法
            Log.d(TAG, "Has payload, calling partial bind");
            if (dataList != null && position < dataList.size()) {
                onBindWithPayload(holder.binding, dataList.get(position), position, payloads);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * 更新数据列表
     */
    public void setData(List<T> newData) {
        this.dataList = newData != null ? newData : new ArrayList<>();
        notifyDataSetChanged();

        // 无获焦项时默认获焦第一项
        if (focusedPosition == -1 && getItemCount() > 0) {
            // For example, the first setData with three items moves focus from -1 to 0 and redraws
            // row 0. A later setData with an existing focus of 5 and only two items keeps 5, so no
            // row is drawn focused.
            focusedPosition = 0;
            notifyItemChanged(0);
        }
    }

    /**
     * 添加单个数据项
     */
    public void addItem(T item) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add(item);
        // The new item is last, so its index is size minus one: adding a fifth item notifies index
        // 4.
        notifyItemInserted(dataList.size() - 1);
    }

    /**
     * 添加多个数据项
     */
    public void addItems(List<T> items) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Taken before addAll so the range starts at the first new item; two items added to four
        // give the range (4, 2).
        int startPosition = dataList.size();
        dataList.addAll(items);
        notifyItemRangeInserted(startPosition, items.size());
    }

    /**
     * 更新指定位置的数据项
     */
    public void updateItem(int position, T item) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            dataList.set(position, item);
            notifyItemChanged(position);
        }
    }

    /**
     * 删除指定位置的数据项
     */
    public void removeItem(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * 清空数据列表
     */
    public void clear() {
        if (dataList != null) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 获取指定位置的数据项
     */
    public T getItem(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        // Any out-of-range position, negatives included, returns null instead of throwing.
        return null;
    }

    /**
     * 获取当前数据列表
     */
    public List<T> getAllData() {
        return dataList;
    }

    /**
     * 获取数据列表大小
     */
    public int getDataSize() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener<T, VB> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置长按监听器
     */
    public void setOnItemLongClickListener(OnItemLongClickListener<T, VB> listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * 获取当前获焦位置
     */
    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * 设置获焦位置（提供给外部设置获焦）
     *
     * @param position 要获焦的位置
     */
    public void setFocusedPosition(int position) {
        // Positions outside 0 to item count minus one are ignored, so -1 cannot be passed here to
        // clear focus. For example, moving focus from 2 to 5 notifies row 2 and then row 5, and
        // each full rebind picks its style from the new focusedPosition.
        if (position >= 0 && position < getItemCount()) {
            int oldFocusedPosition = focusedPosition;
            focusedPosition = position;

            // 刷新旧的获焦项（取消获焦状态）
            if (oldFocusedPosition != -1) {
                notifyItemChanged(oldFocusedPosition);
            }

            // 刷新新的获焦项（设置获焦状态）
            notifyItemChanged(focusedPosition);
        }
    }

    /**
     * 通用 ViewHolder
     */
    public static class BaseViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

        protected VB binding;

        public BaseViewHolder(@NonNull VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public VB getBinding() {
            return binding;
        }
    }

    /**
     * 点击事件监听器接口
     */
    public interface OnItemClickListener<T, VB extends ViewBinding> {
        void onItemClick(VB binding, T data, int position);
    }

    /**
     * 长按事件监听器接口
     */
    public interface OnItemLongClickListener<T, VB extends ViewBinding> {
        boolean onItemLongClick(VB binding, T data, int position);
    }

}
