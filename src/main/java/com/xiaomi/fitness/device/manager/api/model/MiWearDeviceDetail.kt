/*
 * Per-device keys, token, MAC, serial and bind time; only phone_id is nullable.
 */
package com.xiaomi.fitness.device.manager.api.model

data class MiWearDeviceDetail(
        val beaconkey: String,
        val encrypt_key: String,
        val irq_key: String,
        val last_bind_time: String,
        val mac: String,
        val sn: String,
        val token: String,
        val phone_id: String?) {
    /**
     * Replaces the generated form: sn is omitted and a null phone_id prints as null.
     */
    override fun toString(): String {
        return "token = " + token + ", beaconkey=" + beaconkey + ", encrypt_key= " + encrypt_key + ", irq_key= " +
                irq_key + ", last_bind_time= " + last_bind_time + ", mac=" + mac + ",phone_id=" + phone_id
    }
}
