package com.lannerex.supervision.feature.login.domain.model

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.domain.model.ResultBase

/**
 *     desc   登陆返回的账号数据
 */
@Keep
class UserAcountDomainModel(
    inputCode:Int,
    var userId:String?,
    var userName:String?,
    var passToken:String?,
    var phone:String?="",
    var email:String?="",
    var gender:Int=0,
):ResultBase(inputCode){
}
