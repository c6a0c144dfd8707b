/*
 * Shows shop entries, each with a name and a distance, as list rows on top of the base adapter,
 * which owns the data list and the focused index. Each bind compares the row position with the
 * inherited focusedPosition and applies one of two styles. The focused row gets no background, a
 * visible highlight view and the full text color. Other rows get the unselected background and the
 * _50 text color. Only a focused shop whose isRecent() is true also shows the recently-clicked
 * label and a gap in the highlight.
 */
package com.alipay.glass.ui.impl.rokid.luckin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.glasspay.R;
import com.alipay.android.glasspay.databinding.ViewRokidLuckinCoffeeShopItemBinding;

import java.util.List;

public class RokidLuckinCoffeeShopAdapter extends BaseRecyclerViewAdapter<RokidLuckinShop, ViewRokidLuckinCoffeeShopItemBinding> {

    public RokidLuckinCoffeeShopAdapter(Context context) {
        super(context);
    }

    public RokidLuckinCoffeeShopAdapter(Context context, List<RokidLuckinShop> dataList) {
        super(context, dataList);
    }

    @Override
    protected ViewRokidLuckinCoffeeShopItemBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        // Passes false because RecyclerView attaches the row view itself; attaching it here as
        // well would give the view a second parent.
        return ViewRokidLuckinCoffeeShopItemBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void onBind(ViewRokidLuckinCoffeeShopItemBinding binding, RokidLuckinShop data, int position) {
        binding.tvShopName.setText(data.getName());
        binding.tvDistance.setText(data.getDistance());

        // 根据获焦状态设置不同样式
        boolean isFocused = (position == focusedPosition);
        if (isFocused) {
            applySelectedStyle(binding, data);
        } else {
            applyDefaultStyle(binding, data);
        }
    }

    private void applyDefaultStyle(ViewRokidLuckinCoffeeShopItemBinding binding, RokidLuckinShop shop) {
        binding.clContentView.setBackgroundResource(R.drawable.rokid_luckin_coffee_type_unselect_bg);
        // Each style sets every property that either style touches, because a recycled row may
        // still carry the other style from an earlier bind.
        binding.recentClickedBackgroundView.setVisibility(View.GONE);
        binding.tvRecentlyClicked.setVisibility(View.GONE);
        binding.tvShopName.setTextColor(context.getResources().getColor(R.color.rokid_common_text_color_50));
        binding.tvDistance.setTextColor(context.getResources().getColor(R.color.rokid_common_text_color_50));
    }

    private void applySelectedStyle(ViewRokidLuckinCoffeeShopItemBinding binding, RokidLuckinShop shop) {
        // Resource id 0 removes the background, so the unselected drawable from an earlier bind
        // does not show under the highlight.
        binding.clContentView.setBackgroundResource(0);
        binding.recentClickedBackgroundView.setVisibility(View.VISIBLE);
        if (shop.isRecent()) {
            binding.recentClickedBackgroundView.setDrawGap(true);
            binding.tvRecentlyClicked.setVisibility(View.VISIBLE);
        } else {
            binding.recentClickedBackgroundView.setDrawGap(false);
            binding.tvRecentlyClicked.setVisibility(View.GONE);
        }
        binding.tvShopName.setTextColor(context.getResources().getColor(R.color.rokid_common_text_color));
        binding.tvDistance.setTextColor(context.getResources().getColor(R.color.rokid_common_text_color));
    }

}
