package devicestate

/**
 * Fetch status of the bonded-device list (MainViewModel.fetchDevices, DeviceListViewState).
 */
sealed class DeviceListState {
    object Loading : DeviceListState()
    object Loaded : DeviceListState()
    class Error : DeviceListState()
}
