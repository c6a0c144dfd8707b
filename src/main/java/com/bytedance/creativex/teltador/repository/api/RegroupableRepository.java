package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

/** 可重新分组的仓库接口 */
public interface RegroupableRepository<DATA, REGROUP_PARAM> {
    /** 获取数据迭代器 */
    @NotNull
    RegroupSourceWithCount<DATA, REGROUP_PARAM> iterator();

    /** 观察数据结果流 */
    @NotNull
    io.reactivex.Observable<PublisherResult<DATA>> observeResults();

    /** 执行数据分组操作 */
    void regroup(REGROUP_PARAM param);

    /** 刷新所有数据 */
    void refreshAll();
}
