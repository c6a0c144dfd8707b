/*
 * Describes one device product, so it can be filled by Gson from JSON and passed between Android
 * components as a Parcelable. Gson fills the fields from the SerializedName keys. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor rebuilds them by reading that
 * same order back through readFromParcel. The nested data classes are parts of the JSON (size,
 * UUIDs, vendor blocks, about info), and each one parcels itself in its own declaration order. The
 * companion holds the numeric codes checked by the IntDef annotations, some fixed name and model
 * strings, and the CREATOR Android uses to unparcel.
 */
package com.xiaomi.fitness.device.manager.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. The
 * Parcel constructor uses it through this(), and Gson can use it too, so keys missing from the
 * JSON leave these defaults in place.
 */
open class Product(
    appVersion: Int = 0,
    model: String = "",
    wearOsModelIds: List<String>? = null,
    productId: Int = -1,
    productName: String? = null,
    bltNamePrefix: String? = null,
    bigIcon: String? = null,
    bigIcon3: String? = null,
    bigPreview: String? = null,
    smallIcon: String? = null,
    size: Size? = null,
    discovery: Int = 0,
    status: Int = 0,
    type: Int = 0,
    alias: String? = null,
    ota: Int = 0,
    groupId: Int = 0,
    iotSubCategoryId: Int? = null,
    accessType: Int = 0,
    privateUUID: PrivateUUID? = null,
    features: List<String>? = null,
    selteTo: SelteTo? = null,
    esim: ESIM? = null,
    alexa: Alexa? = null,
    whitelistFeature: List<String>? = null,
    androidFeature: List<String>? = null,
    rssiArray: List<Int>? = null,
    featureMap: Map<String, String>? = null,
    bloodPressureModule: AboutModule? = null,
    agps: String? = null,
    category: String? = null,
    subcategory: String? = null
) : Parcelable {
    /**
     * SerializedName gives the JSON key Gson reads and writes. Properties without it (model,
     * discovery, alias, iotSubCategoryId, alexa, agps, category, subcategory) use the property
     * name itself as the key.
     */
    @SerializedName("android_app_version")
    var appVersion: Int = appVersion
    var model: String = model

    @SerializedName("wearos_model_ids")
    var wearOsModelIds:List<String>? = wearOsModelIds

    /**
     * Defaults to -1 rather than 0, unlike the other Int fields.
     */
    @SerializedName("pd_id")
    var productId: Int = productId
    @SerializedName("pd_name")
    var productName: String? = productName
    @SerializedName("blt_name")
    var bltNamePrefix: String? = bltNamePrefix
    @SerializedName("big_icon")
    var bigIcon: String? = bigIcon
    @SerializedName("big_icon_3")
    var bigIcon3: String? = bigIcon3
    @SerializedName("big_preview")
    var bigPreview : String ?= bigPreview
    @SerializedName("small_icon")
    var smallIcon: String? = smallIcon
    @SerializedName("pd_size")
    var size: Size? = size
    var discovery: Int = discovery
    @SerializedName("status_android")
    var status: Int = status
    @SerializedName("pd_type")
    var type: Int = type
    var alias: String? = alias
    /**
     * The default 0 equals OTA_NONE; the other codes are the OTA_* constants.
     */
    @SerializedName("ota_type")
    var ota: Int = ota// ota类型
    @SerializedName("group_id")
    var groupId: Int = groupId
    /**
     * A nullable Int, unlike the other numbers, so a missing value stays apart from 0. For the
     * same reason it is parceled with writeValue/readValue instead of writeInt/readInt.
     */
    var iotSubCategoryId: Int? = iotSubCategoryId// iot子品类id
    @SerializedName("access_type")
    var accessType: Int = accessType// 接入类型

    @SerializedName("priv_uuid")
    var privateUUID: PrivateUUID? = privateUUID

    @SerializedName("feature")
    var features: List<String>? = features

    @SerializedName("selteto")
    var selteTo: SelteTo? = selteTo

    @SerializedName("esim")
    var esim: ESIM? = esim

    var alexa: Alexa? = alexa

    @SerializedName("whitelist_feature")
    var whitelistFeature: List<String>? = whitelistFeature
    @SerializedName("android_feature")
    var androidFeature: List<String>? = androidFeature
    /**
     * Held as a List but parceled as an int array, converted at both ends.
     */
    @SerializedName("unlock_phone_rssi")
    var rssiArray: List<Int>? = rssiArray

    /**
     * A null map written to a parcel comes back as an empty map, not null, because readFromParcel
     * always supplies a new map for readMap to fill.
     */
    @SerializedName("feature_map")
    var featureMap: Map<String, String>? = featureMap //属性标签

    @SerializedName("blood_pressure")
    var bloodPressureModule: AboutModule? = bloodPressureModule //血压计的关于本机

    var agps: String? = agps

    var category :String ?= category
    var subcategory :String ?= subcategory

    /**
     * Starts from an all-default instance and then overwrites every field from the parcel, so the
     * values written by writeToParcel are what the object ends up with.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * 0 because none of the parceled values carry file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Protected so that subclasses can reuse the base-field read. Each read must sit at the same
     * position as its write in writeToParcel, since a Parcel has no field names; one swapped or
     * missing line shifts every later value into the wrong property.
     */
    protected fun readFromParcel(parcel: Parcel) {
        appVersion = parcel.readInt()
        // The Elvis fallback only satisfies the non-null type; writeToParcel always writes a
        // non-null model.
        model = parcel.readString() ?: ""
        // createStringArrayList returns null when null was written, so null lists survive the
        // round trip.
        wearOsModelIds = parcel.createStringArrayList()
        productId = parcel.readInt()
        productName = parcel.readString()
        bltNamePrefix = parcel.readString()
        bigIcon = parcel.readString()
        bigIcon3 = parcel.readString()
        bigPreview = parcel.readString()
        smallIcon = parcel.readString()
        // The nested type's class loader lets readParcelable find that type's CREATOR; a null
        // written by writeParcelable comes back as null.
        size = parcel.readParcelable(Size::class.java.classLoader)
        discovery = parcel.readInt()
        status = parcel.readInt()
        type = parcel.readInt()
        alias = parcel.readString()
        ota = parcel.readInt()
        groupId = parcel.readInt()
        iotSubCategoryId = parcel.readValue(Int::class.java.classLoader) as? Int
        accessType = parcel.readInt()
        privateUUID = parcel.readParcelable(PrivateUUID::class.java.classLoader)
        features = parcel.createStringArrayList()
        selteTo = parcel.readParcelable(SelteTo::class.java.classLoader)
        esim = parcel.readParcelable(ESIM::class.java.classLoader)
        alexa = parcel.readParcelable(Alexa::class.java.classLoader)
        whitelistFeature = parcel.createStringArrayList()
        androidFeature = parcel.createStringArrayList()
        // The safe call keeps a null array as a null list instead of an empty one.
        rssiArray = parcel.createIntArray()?.toList()
        // readMap appends each key/value pair read from the parcel into this fresh map, resolving
        // classes with the loader of the runtime class.
        featureMap = mutableMapOf<String, String>().apply {
            parcel.readMap(this, this@Product.javaClass.classLoader)
        }
        bloodPressureModule = parcel.readParcelable(AboutModule::class.java.classLoader)
        agps = parcel.readString()
        category = parcel.readString()
        subcategory = parcel.readString()
    }

    /**
     * Defines the parcel layout; adding a field means writing it here and reading it in
     * readFromParcel at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(appVersion)
        dest.writeString(model)
        // writeStringList accepts null, and the matching createStringArrayList turns it back into
        // null.
        dest.writeStringList(wearOsModelIds)
        dest.writeInt(productId)
        dest.writeString(productName)
        dest.writeString(bltNamePrefix)
        dest.writeString(bigIcon)
        dest.writeString(bigIcon3)
        dest.writeString(bigPreview)
        dest.writeString(smallIcon)
        // writeParcelable writes the class name and then calls the object's own writeToParcel; a
        // null writes only a null marker.
        dest.writeParcelable(size, flags)
        dest.writeInt(discovery)
        dest.writeInt(status)
        dest.writeInt(type)
        dest.writeString(alias)
        dest.writeInt(ota)
        dest.writeInt(groupId)
        // writeValue rather than writeInt because the property is nullable, as readFromParcel
        // expects.
        dest.writeValue(iotSubCategoryId)
        dest.writeInt(accessType)
        dest.writeParcelable(privateUUID, flags)
        dest.writeStringList(features)
        dest.writeParcelable(selteTo, flags)
        dest.writeParcelable(esim, flags)
        dest.writeParcelable(alexa, flags)
        dest.writeStringList(whitelistFeature)
        dest.writeStringList(androidFeature)
        // Converts the list to IntArray for the parcel; a null list writes a null array.
        dest.writeIntArray(rssiArray?.toIntArray())
        // Each entry is written as a tagged key and value, the format readMap expects.
        dest.writeMap(featureMap)
        dest.writeParcelable(bloodPressureModule, flags)
        dest.writeString(agps)
        dest.writeString(category)
        dest.writeString(subcategory)
    }

    /**
     * Width, height, radius and ratio are non-null primitives written directly. The last three are
     * nullable and go through writeValue/readValue, so a missing value stays null instead of
     * turning into 0. The snake_case property names act as JSON keys without SerializedName.
     */
    data class Size(
        var width: Int, var height: Int,
        var radius: Int, var ratio: Float,
        var android_scale: Float?,var image_format_exist: Int?,var image_format:Int?) : Parcelable {
        /**
         * Argument order matches the write order in writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(width)
            parcel.writeInt(height)
            parcel.writeInt(radius)
            parcel.writeFloat(ratio)
            parcel.writeValue(android_scale)
            parcel.writeValue(image_format_exist)
            parcel.writeValue(image_format)
        }

        /**
         * A companion object named CREATOR becomes the static CREATOR field that readParcelable
         * looks up for Size.
         */
        companion object CREATOR : Parcelable.Creator<Size> {
            override fun createFromParcel(parcel: Parcel): Size {
                return Size(parcel)
            }

            /**
             * Returns an array of the requested length filled with nulls, as the Creator contract
             * requires.
             */
            override fun newArray(size: Int): Array<Size?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Eight nullable strings parceled in declaration order; a null string round-trips as null.
     */
    data class PrivateUUID(
        var service: String? = null,
        @SerializedName(value = "proto_tx")
        var protoTX: String? = null,
        @SerializedName(value = "proto_rx")
        var protoRX: String? = null,
        var fitness: String? = null,
        var voice: String? = null,
        var mass: String? = null,
        @SerializedName(value = "ota_tx")
        var otaTX: String? = null,
        @SerializedName(value = "ota_rx")
        var otaRX: String? = null
    ) : Parcelable {
        /**
         * Reads in the same order as writeToParcel below, field for field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(service)
            parcel.writeString(protoTX)
            parcel.writeString(protoRX)
            parcel.writeString(fitness)
            parcel.writeString(voice)
            parcel.writeString(mass)
            parcel.writeString(otaTX)
            parcel.writeString(otaRX)
        }

        companion object CREATOR : Parcelable.Creator<PrivateUUID> {
            override fun createFromParcel(parcel: Parcel): PrivateUUID {
                return PrivateUUID(parcel)
            }

            override fun newArray(size: Int): Array<PrivateUUID?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Five nullable strings and an Int. capability defaults to 0, and because it goes through
     * writeInt it is never null after unparceling.
     */
    data class SelteTo(
        @SerializedName(value = "client_id")
        var clientId: String ?= null,
        @SerializedName(value = "client_secret")
        var clientSecret: String ?= null,
        @SerializedName(value = "redirect_url")
        var redirectUrl: String ?= null,
        @SerializedName(value = "VID")
        var mVid: String ?= null,
        @SerializedName(value = "PID")
        var mPid: String ?= null,
        @SerializedName(value = "capability")
        var capability: Int = 0
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(clientId)
            parcel.writeString(clientSecret)
            parcel.writeString(redirectUrl)
            parcel.writeString(mVid)
            parcel.writeString(mPid)
            parcel.writeInt(capability)
        }

        companion object CREATOR : Parcelable.Creator<SelteTo> {
            override fun createFromParcel(parcel: Parcel): SelteTo {
                return SelteTo(parcel)
            }

            override fun newArray(size: Int): Array<SelteTo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A single nullable string read from the JSON key cucc_code.
     */
    data class ESIM(
        @SerializedName(value = "cucc_code")
        var cuMachinType: String ?= null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cuMachinType)
        }

        companion object CREATOR : Parcelable.Creator<ESIM> {
            override fun createFromParcel(parcel: Parcel): ESIM {
                return ESIM(parcel)
            }

            override fun newArray(size: Int): Array<ESIM?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Four nullable strings under snake_case JSON keys, parceled in declaration order.
     */
    data class Alexa(
        @SerializedName(value = "product_id")
        var productId: String ?= null,
        @SerializedName(value = "client_id")
        var clientId: String ?= null,
        @SerializedName(value = "amazon_rest_host")
        var amazonRestHost: String ?= null,
        @SerializedName(value = "alexa_rest_host")
        var alexaRestHost: String ?= null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productId)
            parcel.writeString(clientId)
            parcel.writeString(amazonRestHost)
            parcel.writeString(alexaRestHost)
        }

        companion object CREATOR : Parcelable.Creator<Alexa> {
            override fun createFromParcel(parcel: Parcel): Alexa {
                return Alexa(parcel)
            }

            override fun newArray(size: Int): Array<Alexa?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Six nullable strings whose JSON keys are the snake_case forms of the property names.
     */
    data class AboutModule(
        @SerializedName(value = "model")
        var model: String ?= null,
        @SerializedName(value = "full_version")
        var fullVersion: String ?= null,
        @SerializedName(value = "release_version")
        var releaseVersion: String ?= null,
        @SerializedName(value = "certificate_number")
        var certificateNumber: String ?= null,
        @SerializedName(value = "produce_number")
        var produceNumber: String ?= null,
        @SerializedName(value = "technical_number")
        var technicalNumber: String ?= null
    ) : Parcelable {
        /**
         * Six reads matching the six writes in writeToParcel; the trailing comma is allowed by
         * Kotlin.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(model)
            parcel.writeString(fullVersion)
            parcel.writeString(releaseVersion)
            parcel.writeString(certificateNumber)
            parcel.writeString(produceNumber)
            parcel.writeString(technicalNumber)
        }

        companion object CREATOR : Parcelable.Creator<AboutModule> {
            override fun createFromParcel(parcel: Parcel): AboutModule {
                return AboutModule(parcel)
            }

            override fun newArray(size: Int): Array<AboutModule?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * With SOURCE retention this annotation exists only for lint checks at compile time and is
     * gone at runtime. It limits an annotated value to the listed TYPE_* codes.
     */
    @kotlin.annotation.Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE)
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        TYPE_WEAROS,
        TYPE_BLE_WATCH,
        TYPE_BLE_BAND,
        TYPE_BLE_ECG,
        TYPE_HUAMI,
        TYPE_DUAL_WATCH,
        TYPE_DUAL_BAND,
        TYPE_TREADMILL,
        TYPE_EXERCISE_BIKE,
        TYPE_JUMP_ROPE,
        TYPE_JUMP_SCALE,
        TYPE_GLUCOSE_METER,
        TYPE_RN
    )
    annotation class Type

    /**
     * Lint-only check limiting an annotated value to the three OTA_* codes.
     */
    @kotlin.annotation.Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE)
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        OTA_NONE,
        OTA_CUSTOM_HY,
        OTA_GENERAL
    )
    annotation class Ota

    /**
     * Lint-only check limiting an annotated value to the STATUS_* codes 0 to 4.
     */
    @kotlin.annotation.Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE)
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        STATUS_NONE,
        STATUS_WHITELIST,
        STATUS_INTERNAL,
        STATUS_RELEASE,
        STATUS_SOLD_OUT
    )
    annotation class Status


    /**
     * The IntDef annotations above refer to the Int codes here, so a new code must also be added
     * to the matching annotation's list.
     */
    companion object {
        const val HUAMI_BAND_7 = "Xiaomi Smart Band 7"
        const val HUAMI_BAND_7_PRO = "Xiaomi Smart Band 7 Pro"
        const val KONG_MING_NAME = "Mi Smart Band 5"
        const val KONG_MING_NAME_2 = "Kongming"
        const val PAN_GU_NAME = "Mi Smart Band 6"
        const val PAN_GU_NAME_2 = "Pangu"
        const val ZILONG_MODEL = "mijia.watch.band01"

        /**
         * STATUS_* codes run from 0 to 4 in the same order as the Status annotation lists them.
         */
        const val STATUS_NONE = 0
        const val STATUS_WHITELIST = 1
        const val STATUS_INTERNAL = 2
        const val STATUS_RELEASE = 3

        const val STATUS_SOLD_OUT = 4

        const val OTA_NONE = 0
        const val OTA_CUSTOM_HY = 1
        const val OTA_GENERAL = 2

        /**
         * TYPE_* codes run consecutively from 1 to 13.
         */
        const val TYPE_WEAROS = 1
        const val TYPE_BLE_WATCH = 2
        const val TYPE_BLE_BAND = 3
        const val TYPE_BLE_ECG = 4
        const val TYPE_HUAMI = 5
        const val TYPE_DUAL_WATCH = 6
        const val TYPE_DUAL_BAND = 7
        const val TYPE_TREADMILL = 8
        const val TYPE_EXERCISE_BIKE = 9
        const val TYPE_JUMP_ROPE = 10
        const val TYPE_JUMP_SCALE = 11
        const val TYPE_GLUCOSE_METER = 12
        const val TYPE_RN = 13

        /**
         * Fixed strings in the same dotted form as the model property, suited to exact comparison
         * with it.
         */
        const val PHONE_MODEL = "mihlth.xiaomi.fitness.phone"
        const val GYM_MODEL_M2 = "ksmb.treadmill.m2"

        const val M62S_MODEL = "midr.watch.m62s"
        const val M62A_MODEL = "midr.watch.m62a"
        const val YUNMAI_MODEL_MS3001 = "yunmai.scales.ms3001"


        const val M66 = "miwear.watch.m66"
        const val M61 = "mijia.watch.m61"

        const val MULAN_MODEL = "mijia.watch.v1"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
}
