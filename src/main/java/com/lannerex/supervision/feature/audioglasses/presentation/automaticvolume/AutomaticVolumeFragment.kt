/*
 * Shows and edits the glasses' automatic volume settings as a Compose screen backed by
 * AutomaticVolumeViewModel. The view model's LiveData state drives everything: a switch, three
 * volume levels, sensitivity, speed, and the visibility of four bottom sheets. Every user event is
 * wrapped in an AutoVolumeAction and passed to viewModel.handleAction through dispatchAction. The
 * fragment reads state and sends actions; it keeps no copy of the settings. The volume sheet
 * checks the slider value against the other two levels in checkSliderValue before it closes the
 * sheet and syncs the item.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.view.GroupTitle
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleSlider2Button
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleListButton
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.Line
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.compose.titleSwitchDes
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * AutomaticVolumeFragment - 自动音量界面
 */
class AutomaticVolumeFragment : BaseComposeFragment() {

    /**
     * Injected through Kodein; the same instance supplies the observed state and receives every
     * action, so state changes come back here through observeAsState.
     */
    private val viewModel : AutomaticVolumeViewModel by instance()

    /**
     * 帧画面
     */
    override val contentView: @Composable () -> Unit = {
        val uiState by viewModel.state.observeAsState()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back pops this destination off the navigation stack and logs whether popBackStack
            // found anything to pop.
            CommonTitleBar(
                title = getString(R.string.ssAutomaticVolume),
                modifier = Modifier,
                onBackClick = {
                    val pop = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $pop")
                })
            // 列表
            ListView(Modifier.padding(top = SizeTokens.dpSize14), uiState)
            // The four sheets are composed only once state is non-null; each one stays hidden
            // until its own visibility flag in the state turns true.
            uiState?.let{
                //设置安静，嘈杂，非常嘈杂
                VolumeDialog(it)
                // 设置自动音量灵敏度
                SensitivityDialog(it)
                // 设置自动音量调节速度
                SpeedDialog(it)
                // 恢复默认提示框
                ConfirmDialog(it)
            }
        }
    }

    /**
     * 重置提示框
     */
    @Composable
    private fun ConfirmDialog(state :AutoVolumeState){
        // Cancel, Sure and dismiss all clear confirmVisible; only Sure also sends
        // VolumeCommand(true) first.
        BottomSheetTitleDes2Button(
            title = stringResource(R.string.ssAutoVolumeReset),
            des = stringResource(R.string.ssAutoVolumeResetDes),
            visible = state.confirmVisible,
            buttonConfig = ButtonConfig.TwoButtonConfig(button1 = ButtonParams(stringResource(R.string.cancel)) {
                dispatchAction(AutoVolumeAction.ConfirmVisible(false))
            }, button2 = ButtonParams(stringResource(R.string.sure)) {
                //通知重置自动音量设置, 关闭重置提示
                dispatchAction(AutoVolumeAction.VolumeCommand(true))
                // Runs after the reset command, so the sheet closes only once the reset has been
                // handed to the view model.
                dispatchAction(AutoVolumeAction.ConfirmVisible(false))
            }),
            onDismiss = {dispatchAction(AutoVolumeAction.ConfirmVisible(false)) }
        )
    }

    /**
     * 灵敏度
     */
    @Composable
    private fun SensitivityDialog(state :AutoVolumeState){
        // 选择
        BottomSheetTitleListButton(
            selectItemParams = state.sensitivitySelectParams,
            visible = state.sensitivityVisible,
            onItemSelected = {
                it as SelectItem.CommonWith2Value<*, *>
                if(viewModel.state.value?.byte10!=(it.value as Number).toInt()){
                    // 更新
                    dispatchAction(AutoVolumeAction.SensitivityValue((it.value as Number).toInt(),(it.value2 as Number).toInt()))
                    // The sheet only closes when the chosen first payload differs from byte10.
                    // Picking the item that matches byte10 leaves the sheet open until it is
                    // dismissed.
                    dispatchAction(AutoVolumeAction.SensitivityVisible(false))
                }
            },
            onDismiss = { dispatchAction(AutoVolumeAction.SensitivityVisible(false)) },
        )
    }

    /**
     * 音量调节速度
     */
    @Composable
    private fun SpeedDialog(state :AutoVolumeState){
        // 选择
        BottomSheetTitleListButton(
            selectItemParams = state.speedSelectParams,
            visible = state.speedVisible,
            onItemSelected = {
                it as SelectItem.CommonWith1Value<*>
                if(viewModel.state.value?.byte12!=(it.value as Number).toInt()){
                    // 更新
                    dispatchAction(AutoVolumeAction.SpeedValue((it.value as Number).toInt()))
                    // Reached only when the chosen value differs from byte12, which is read from
                    // the view model's live state, not from the state parameter. Choosing the
                    // current speed leaves the sheet open until it is dismissed.
                    dispatchAction(AutoVolumeAction.SpeedVisible(false))
                }
            },
            onDismiss = { dispatchAction(AutoVolumeAction.SpeedVisible(false)) },
        )
    }

    /**
     * 音量大小
     * @param state : AutoVolumeState
     */
    @Composable
    private fun VolumeDialog(state :AutoVolumeState){
        // Plain local, null until onSliderChange fires, so pressing Sure without moving the slider
        // counts as no change.
        var sliderValue : Int? = null
        // Records which row opened the sheet; the same item is passed back when the sheet closes
        // and when the value is synced.
        val setItem = state.curVolumeSetItem
        // For example, with a Room item and quiteValue 30, the slider starts at 30 under the quiet
        // title.
        val (currentValue, tip) = volumeDialogPair(setItem, state)
        // Visibility comes from state.volumeDialog; the slider's float output is cut down to Int
        // before it is stored.
        BottomSheetTitleSlider2Button(
            title = tip,
            value = currentValue.toFloat(),
            visible = state.volumeDialog,
            onSliderChange = {
                sliderValue = it.toInt()
            },
            buttonConfig = ButtonConfig.TwoButtonConfig(button1 = ButtonParams(stringResource(R.string.cancel)) {
                //关闭提示框, 不设置值
                dispatchAction(AutoVolumeAction.VolumeDialog(false,setItem))
            }, button2 = ButtonParams(stringResource(R.string.sure)) {
                //关闭提示框, 设置值_方法
                Timber.d("onSliderChange $sliderValue")
                // With currentValue 30, a slider left at 30 or never moved only closes the sheet;
                // 45 goes on to checkSliderValue, and the sheet closes and the item syncs only if
                // that check passes.
                if(sliderValue!=null&&sliderValue!=currentValue){
                    //校验值,关闭提示框, 设置值
                    checkSliderValue(sliderValue!!,state){
                        //关闭提示框, 设置值
                        dispatchAction(AutoVolumeAction.VolumeDialog(false,setItem))
                        dispatchAction(AutoVolumeAction.SyncVolumeItem(sliderValue!!,setItem))
                    }
                }else{
                    //没变化,直接关闭提示框
                    dispatchAction(AutoVolumeAction.VolumeDialog(false,setItem))
                }
            })
        )
    }

    /**
     * 校验当前滑块的值是否合法
     * @param sliderValue : Int 当前滑块的值
     */
    private fun checkSliderValue(sliderValue : Int,state: AutoVolumeState,action :()->Unit){
        // 安静、室内和嘈杂的音量值
        val currentQuiteValue = state.quiteValue
        // All three limits come from the same state snapshot the sheet was built from.
        val currentRoomValue = state.roomValue
        val currentNoisyValue = state.noisyValue
        // 以哪个类型的值为基准进行校验
        val setItem = state.curVolumeSetItem
        // The item picks the rule. Example with quiet 30, room 50, noisy 70. A Room item needs a
        // value no higher than room and noisy. A Noisy item needs a value between quiet and noisy.
        // A Quiet item needs a value no lower than room and quiet.
        when(setItem){
            // 安静
            is VolumeSetItem.Room->{
                // With room 50 and noisy 70, a slider at 60 fails fitRoom, so the quiet tip is
                // shown and nothing is saved.
                val fitRoom = sliderValue<=currentRoomValue
                val fitNoisy= sliderValue<=currentNoisyValue
                // Both limits must hold; the bounds are inclusive, so a value equal to room is
                // accepted.
                if(fitRoom&&fitNoisy){
                    action.invoke()
                }else{
                    // On failure the sheet stays open with the unsaved slider value.
                    launchToast(R.string.ssAutoVolumeQuietTip)
                }
            }
            // 室内
            is VolumeSetItem.Noisy->{
                // Lower bound for this item; with quiet 30, a slider at 20 fails here.
                val fitQuite = sliderValue>=currentQuiteValue
                // Upper bound is noisyValue; with noisy 70, a slider at 80 fails here.
                val fitQRoom = sliderValue<=currentNoisyValue
                // The lower bound is checked first, so a value breaking both limits shows only the
                // "big" tip.
                if(!fitQuite){
                    launchToast(R.string.ssAutoVolumeRoomTipBig)
                    // Returning stops the second toast and keeps action from running.
                    return
                }
                // 需要安静值比传进来的小
                if(!fitQRoom){
                    // Shown only once the lower bound has already passed.
                    launchToast(R.string.ssAutoVolumeRoomTipSmall)// 室内需要比嘈杂的小
                    return
                }
                // Reached only when quiet <= value <= noisy, both inclusive.
                action.invoke()
            }
            // 嘈杂
            is VolumeSetItem.Quiet->{
                // With room 50 and quiet 30, a slider at 40 passes fitNoisy but fails this check.
                val fitNosRoom = sliderValue>=currentRoomValue
                val fitNoisy = sliderValue>=currentQuiteValue
                // 需要嘈杂值比其他两个值都大
                if(!fitNosRoom||!fitNoisy){
                    // One tip covers either failed bound.
                    launchToast(R.string.ssAutoVolumeNoisyTip)
                    return
                }
                // Reached only when the value is at least both room and quiet.
                action.invoke()
            }
            else->{
                // Covers a null item: only a log is written, action never runs, and the sheet
                // stays open.
                Timber.d("VolumeSetItem Unsupported type")
            }
        }
    }

    /**
     * 通知业务处理
     */
    private fun dispatchAction(action: AutoVolumeAction){
        // The only place this fragment talks to the view model; sheets and list rows all route
        // through it.
        viewModel.handleAction(action)
    }

    /**
     * VolumeDialog 使用的参数
     */
    @Composable
    private fun volumeDialogPair(setItem: VolumeSetItem?,state :AutoVolumeState) : Pair<Int,String>{
        // The VolumeSetItem chosen by a list row decides which stored value seeds the slider and
        // which string titles the sheet.
        return when(setItem){
            is VolumeSetItem.Room->{
                // Room item: seeded with quiteValue under the quiet title, matching the quiet row
                // that dispatches Room.
                Pair(state.quiteValue, stringResource(R.string.ssAutoVolumeQuiet))
            }
            is VolumeSetItem.Noisy ->{
                // Noisy item: seeded with roomValue under the room title, matching the room row.
                Pair(state.roomValue, stringResource(R.string.ssAutoVolumeRoom))
            }
            is VolumeSetItem.Quiet -> {
                // Quiet item: seeded with noisyValue under the noisy title, matching the noisy
                // row.
                Pair(state.noisyValue, stringResource(R.string.ssAutoVolumeNoisy))
            }
            else -> {
                // Any other case, including null, seeds the slider at 0.
                Pair(0, "")
            }
        }
    }

    /**
     * 列表
     */
    @Composable
    fun ListView(modifier: Modifier, state:AutoVolumeState?){

        // A null state counts as switched off, so only the switch row is shown.
        val canUse = state?.isEnabled?:false

        // Missing values fall back to 0 and show as "0%".
        val quiteValue = state?.quiteValue?:0//安静
        val roomValue= state?.roomValue?:0//室内
        val noisyValue = state?.noisyValue?:0//嘈杂

        // A single item holds every row. Flipping the switch sends VolumeSwitch and then
        // VolumeCommand(isFromSwitch = true), so the new state is stored before the command is
        // issued.
        LazyColumn(modifier = modifier) {
            // 主要内容
            item {
                // 自动音量开关
                titleSwitchDes(
                    title = stringResource(R.string.ssAutomaticVolume),
                    des = stringResource(R.string.ssAutomaticVolumeDes),
                    checked = canUse,
                    onCheckedChange =  {
                        //开/关 自动音量开关 + 同步到设备
                        dispatchAction(AutoVolumeAction.VolumeSwitch(it))
                        dispatchAction(AutoVolumeAction.VolumeCommand(isFromSwitch = true))
                    }
                )
                // The level rows, adjustment rows and reset button appear only while canUse is
                // true.
                if(canUse){
                    // Each level row opens the shared volume sheet with its own VolumeSetItem; the
                    // row labels differ from the item names, as volumeDialogPair shows.
                    Line()
                    // 自动音量设置
                    GroupTitle(title = stringResource(R.string.ssAutoVolumeSetting))
                    // 安静
                    titleArrowDes(
                        title = stringResource(R.string.ssAutoVolumeQuiet),
                        des = stringResource(R.string.ssAutoVolumeQuietDes),
                        value = "$quiteValue%"
                    ) {
                        //打开安静音量设置弹框
                        dispatchAction(AutoVolumeAction.VolumeDialog(true,VolumeSetItem.Room))
                    }
                    // 室内
                    titleArrowDes(
                        title = stringResource(R.string.ssAutoVolumeRoom),
                        des = stringResource(R.string.ssAutoVolumeRoomDes),
                        value = "$roomValue%"
                    ) {
                        //打开室内音量设置弹框
                        dispatchAction(AutoVolumeAction.VolumeDialog(true,VolumeSetItem.Noisy))
                    }
                    // 嘈杂
                    titleArrowDes(
                        title = stringResource(R.string.ssAutoVolumeNoisy),
                        des = stringResource(R.string.ssAutoVolumeNoisyDes),
                        value = "$noisyValue%"
                    ) {
                        //打开嘈杂音量设置弹框
                        dispatchAction(AutoVolumeAction.VolumeDialog(true,VolumeSetItem.Quiet))
                    }
                    // 自动音量调节
                    Line()
                    // Each adjustment row only opens its list sheet; the value shown is the
                    // description text from state, not the raw number.
                    GroupTitle(title = stringResource(R.string.ssAutoVolumeAdjust))
                    //自动音量调节灵敏度
                    titleArrowDes(
                        title = stringResource(R.string.ssAutoVolumeSensitivity),
                        des = stringResource(R.string.ssAutoVolumeSensitivityDes),
                        value = state?.sensitivityDes?:""
                    ) {
                        //自动音量调节灵敏度
                        dispatchAction(AutoVolumeAction.SensitivityVisible(true))
                    }
                    // Shows speedDes, or nothing while state is null; tapping sets speedVisible so
                    // SpeedDialog appears.
                    titleArrowDes(
                        title = stringResource(R.string.ssAutoVolumeAdjustSpeed),
                        des = stringResource(R.string.ssAutoVolumeAdjustSpeedDes),
                        value = state?.speedDes?:""
                    ) {
                        //自动音量调节速度
                        dispatchAction(AutoVolumeAction.SpeedVisible(true))
                    }
                    // 重置默认
                    SubmitButton(
                        text = stringResource(R.string.ssAutoVolumeReset),
                        modifier = Modifier.padding(
                            start = SizeTokens.dpSize28,
                            top = SizeTokens.dpSize60,
                            end = SizeTokens.dpSize28,
                            bottom = SizeTokens.dpSize28
                        ),
                        enable = true,
                        textColor = ColorPalette.palette19,
                        enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                        borderGradient = listOf(ColorPalette.palette32, ColorPalette.palette35)
                    ) {
                        //弹出重置确认框
                        dispatchAction(AutoVolumeAction.ConfirmVisible(true))
                    }
                }
            }
        }
    }

}
