package account

import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.ApiHosts
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current account in memory and mirrors it to MMKV under "Accountconfig"; getters return
 * "" or 0 when no account is held.
 */
object AccountManager2 {
    private val accountState = MutableStateFlow<AccountInfo?>(null)
    private val accountFlow: StateFlow<AccountInfo?> = accountState

    /**
     * Runs after accountState exists and before lastBondDeviceKey is set, so that key is built
     * from the restored user id rather than from an empty one.
     */
    init {
        loadAccountInfo()
    }

    /**
     * 上次绑定的设备，使用用户id作为区分。
     */
    private val lastBondDeviceKey = getUserId() + "LastBondDevice"

    /**
     * lastBondDeviceKey was fixed once at startup, so this removes the bond entry of the user
     * restored then.
     */
    fun clearAccount() {
        accountState.value = null
        MMKVUtils.remove("Accountconfig")
        MMKVUtils.remove(lastBondDeviceKey)
        MMKVUtils.remove("CurrentUrlHost")
    }

    fun getAccountFlow(): StateFlow<AccountInfo?> {
        return accountFlow
    }

    fun getAvatarAddress(): String {
        return accountState.value?.avatarAddress ?: ""
    }

    fun getCUserId(): String {
        return accountState.value?.cUserId ?: ""
    }

    fun getSecurity(): String {
        return accountState.value?.security ?: ""
    }

    fun getMiWearServiceToken(): String {
        return accountState.value?.miWearServiceToken ?: ""
    }

    fun getTimeDiff(): Long {
        return accountState.value?.timeDiff ?: 0L
    }

    fun getOauthToken(): String {
        return accountState.value?.oauthToken ?: ""
    }

    /**
     * Device, ASP and FDS hosts use passToken; every other host, null included, uses the MiWear
     * service token.
     */
    fun getTokenFor(host: String? = null): String {
        return if (ApiHosts.isDeviceHost(host) || ApiHosts.isAspHost(host) || ApiHosts.isFdsHost(host)) {
            accountState.value?.passToken ?: ""
        } else {
            getMiWearServiceToken()
        }
    }

    fun toDebugString(): String {
        return accountState.value?.run {
            "\n\u3000\u3000\u3000name = $userName" +
                "\n\u3000\u3000\u3000id = $userName" +
                "\n\u3000\u3000\u3000token = $passToken" +
                "\n\u3000\u3000\u3000phone = $phone"
        } ?: ""
    }

    fun getUserId(): String {
        return accountState.value?.userId?.toString() ?: ""
    }

    fun getUserName(): String {
        return accountState.value?.userName ?: ""
    }

    private fun loadAccountInfo() {
        accountState.value = MMKVUtils.getParcelable(
            "Accountconfig",
            AccountInfo::class.java,
        )
    }

    /**
     * 是否登录
     */
    fun isLoggedIn(): Boolean {
        // The XIAOMI flavor counts as logged in only with a non-empty MiWear service token; other
        // flavors only need a non-zero userId.
        if (DeviceInfo2.flavor == "XIAOMI") {
            if (accountState.value == null || accountState.value?.miWearServiceToken.isNullOrEmpty()) {
                return false
            }
        } else {
            if (accountState.value == null || accountState.value?.userId == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Updates collectors of getAccountFlow first, then persists the same value.
     */
    fun saveAccount(account: AccountInfo?) {
        accountState.value = account
        MMKVUtils.putParcelable("Accountconfig", account)
    }
}
