package com.alipay.stxalg.module;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.common.SecurityInitializer;
import com.alipay.stxalg.StxException;

/**
 * Contract for this data module: keyed writes, cloud writes, reads by namespace and key, and
 * cleanup. initialize is inherited from SecurityInitializer and returns an int result.
 */
public interface IStxCirculateModule extends SecurityInitializer {
    /**
     * 模块检测初始化方法
     *
     * @return 初始化结果
     */
    @Override
    int initialize(Context context);

    /**
     * Paired with initialize and, like it, returns an int result.
     */
    int finitialize();

    /**
     * 自定义数据写入
     *
     *
     * @param context context 环境变量
     * @param key 识别后数据key值
     * @param data 待写入数据
     * @return true 写入成功
     * @throws StxException 异常抛出
     */
    boolean writeData(Context context, String key, String data) throws StxException;

    /**
     * 写入云端数据
     *
     * @param context context 环境变量
     * @param data 待写入数据
     * @return true 写入成功
     * @throws StxException 异常抛出
     */
    boolean writeCloudData(Context context, String data) throws StxException;

    /**
     * 用于清理指定的缓存数据
     *
     * @param context 环境变量
     * @param key     识别后数据key值
     * @return true 清理成功
     */
    boolean cleanData(Context context, String key);

    /**
     * 清除根目录下的数据
     *
     * @param context 环境变量
     * @return true 清理成功
     */
    boolean cleanRootData(Context context);

    /**
     * 用于读取指定的缓存数据
     *
     * @param context 环境变量
     * @param namespace 业务空间
     * @param key     识别后数据key值
     * @return 返回key值对应缓存数据
     * @throws StxException 异常抛出
     */
    String readData(Context context, String namespace, String key) throws StxException;
}
