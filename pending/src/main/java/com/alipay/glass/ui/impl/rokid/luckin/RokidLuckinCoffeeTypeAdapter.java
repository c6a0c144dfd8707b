/*
 * Shows coffee types as list rows with a name and a price, using the base adapter's data list and
 * focused index. Each constructor reads a bold typeface from the assets once, and every bind sets
 * it on the price view. Styling follows the focused index as in the shop list. The focused row
 * gets no background, the highlight view and the full text color, while other rows get the
 * unselected background and the _50 color. On the focused row, getIsRecently() decides whether the
 * label and the gap appear.
 */
package com.alipay.glass.ui.impl.rokid.luckin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.glasspay.R;
import com.alipay.android.glasspay.databinding.ViewRokidLuckinCoffeeTypeItemBinding;

import java.util.List;

public class RokidLuckinCoffeeTypeAdapter extends BaseRecyclerViewAdapter<RokidLuckinCoffeeType, ViewRokidLuckinCoffeeTypeItemBinding> {

    private Typeface typeface_Bd;

    public RokidLuckinCoffeeTypeAdapter(Context context) {
        super(context);
        // Both constructors load the font because onBind sets typeface_Bd on every row without a
        // check, and loading it once here avoids reading the asset on each bind.
        typeface_Bd = Typeface.createFromAsset(context.getAssets(), "fonts/AlibabaSans102Ver2-Bd.ttf");
    }

    public RokidLuckinCoffeeTypeAdapter(Context context, List<RokidLuckinCoffeeType> dataList) {
        super(context, dataList);
        typeface_Bd = Typeface.createFromAsset(context.getAssets(), "fonts/AlibabaSans102Ver2-Bd.ttf");
    }

    @Override
    protected ViewRokidLuckinCoffeeTypeItemBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return ViewRokidLuckinCoffeeTypeItemBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void onBind(ViewRokidLuckinCoffeeTypeItemBinding binding, RokidLuckinCoffeeType data, int position) {
        binding.tvCoffeeName.setText(data.getName());
        binding.coffeeAmountDigitView.setTypeface(typeface_Bd);
        // An amount of 12 shows as "¥ 12"; the value is joined as it is, with no number formatting
        // here.
        binding.coffeeAmountDigitView.setText("¥ " + data.getAmount());

        // 根据获焦状态设置不同样式
        boolean isFocused = (position == focusedPosition);
        if (isFocused) {
            applySelectedStyle(binding, data);
        } else {
            applyDefaultStyle(binding, data);
        }
    }

    private void applyDefaultStyle(ViewRokidLuckinCoffeeTypeItemBinding binding, RokidLuckinCoffeeType coffeeType) {
        binding.clContentView.setBackgroundResource(R.drawable.rokid_luckin_coffee_type_unselect_bg);
        binding.recentClickedBackgroundView.setVisibility(View.GONE);
        binding.tvRecentlyClicked.setVisibility(View.GONE);
        binding.tvCoffeeName.setTextColor(context.getResources().getColor(R.color.rokid_common_text_color_50));
        binding.coffeeAmountDigitView.setTextColor(context.getColor(R.color.rokid_common_text_color_50));
    }

    private void applySelectedStyle(ViewRokidLuckinCoffeeTypeItemBinding binding, RokidLuckinCoffeeType coffeeType) {
        // Clearing the background keeps the unselected drawable left by an earlier bind from
        // showing under the highlight.
        binding.clContentView.setBackgroundResource(0);
        binding.recentClickedBackgroundView.setVisibility(View.VISIBLE);
        if (coffeeType.getIsRecently()) {
            binding.recentClickedBackgroundView.setDrawGap(true);
            binding.tvRecentlyClicked.setVisibility(View.VISIBLE);
        } else {
            binding.recentClickedBackgroundView.setDrawGap(false);
            binding.tvRecentlyClicked.setVisibility(View.GONE);
        }
        binding.tvCoffeeName.setTextColor(context.getResources().getColor(R.color.rokid_common_text_color));
        binding.coffeeAmountDigitView.setTextColor(context.getColor(R.color.rokid_common_text_color));
    }

}
