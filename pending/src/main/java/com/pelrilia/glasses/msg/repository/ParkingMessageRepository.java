package com.pelrilia.glasses.msg.repository;

import com.pelrilia.glasses.msg.repository.model.ParkingMessageResponse;

/**
 * 停车消息数据仓库接口
 * 
 */
public interface ParkingMessageRepository {
    
    /**
     * 拉取停车消息
     * 
     * @param userId 用户ID
     * @param glassesChannel 眼镜渠道
     * @return 消息响应结果
     */
    ParkingMessageResponse pullParkingMessage(String userId, String glassesSn,String glassesChannel, String reportedMessageTag);
}
