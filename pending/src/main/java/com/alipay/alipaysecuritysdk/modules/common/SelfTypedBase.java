package com.alipay.alipaysecuritysdk.modules.common;

/**
 * 抽象类，继承自BaseModel
 */
public abstract class SelfTypedBase<T extends SelfTypedBase<?>> extends BaseModel {

}
