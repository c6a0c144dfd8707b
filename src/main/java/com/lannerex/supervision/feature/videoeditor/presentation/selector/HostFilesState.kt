/*
 * Lists the three sources a file list's data can have, used as HostFilesList.type.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

enum class HostFilesState {
    // 本地数据库中的文件列表数据
    DataFromDb,

    // 眼镜远端文件列表数据
    DataFromHost,

    // 眼镜远端文件列表数据，并且开始下载
    DataFromHostAndStartDownload
}
