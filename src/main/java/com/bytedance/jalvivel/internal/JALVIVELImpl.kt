/*
 * Keeps one process-wide native scan engine and exposes it through three service interfaces,
 * forwarding most calls to it. init must run first: it stores the application context, loads the
 * native libraries, copies a model file from assets into a workspace, builds a Config, creates the
 * delegates, registers four of them globally, creates the Scan, then starts deleting scan.db in
 * the background. Most synchronous service methods throw IllegalStateException while scan is null,
 * and a few queue work on Dispatchers.IO through GlobalScope instead. Scan and aggregation
 * callbacks stay in ReferenceHolder until their finish callback releases them, and release deletes
 * the native objects.
 */
package com.bytedance.jalvivel.internal

import android.content.Context
import android.util.Log
import app.ila.AssetService
import app.ila.ResultCallback2
import app.ila.IlaConfig
import app.ila.MomentFinishListener
import app.ila.MomentService
import app.ila.ScanFinishCallback
import app.ila.ScanProgressHandler
import app.ila.ScanTaskBuilder
import app.ila.TaskService
import com.bytedance.jalvivel.jni.AssetVector
import com.bytedance.jalvivel.jni.Config
import com.bytedance.jalvivel.jni.DeviceInfo
import com.bytedance.jalvivel.jni.FaceVector
import com.bytedance.jalvivel.jni.JALVIVELDouyin
import com.bytedance.jalvivel.jni.JALVIVELError
import com.bytedance.jalvivel.jni.LogSeverity
import com.bytedance.jalvivel.jni.ModelType
import com.bytedance.jalvivel.jni.MomentConfigVector
import com.bytedance.jalvivel.jni.MomentOrderType
import com.bytedance.jalvivel.jni.MomentVector
import com.bytedance.jalvivel.jni.PermissionState
import com.bytedance.jalvivel.jni.Scan
import com.bytedance.jalvivel.jni.StringAssetMap
import com.bytedance.jalvivel.jni.StringIntMap
import com.bytedance.jalvivel.jni.StringScanResultVectorMap
import com.bytedance.jalvivel.jni.StringStringMap
import com.bytedance.jalvivel.jni.StringVector
import com.bytedance.jalvivel.jni.TagType
import com.bytedance.jalvivel.jni.TagVector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject
import com.bytedance.jalvivel.jni.Asset
import com.bytedance.jalvivel.jni.ScanBeautifyDelegate
import com.bytedance.jalvivel.jni.ScanResult

/**
 * As a Kotlin object this has a single instance per process, so every field below is shared by all
 * callers and by the coroutines launched on Dispatchers.IO.
 */
object JALVIVELImpl : AssetService, TaskService, MomentService {
    private const val TAG: String = "JALVIVEL"
    /**
     * Assigned only in init, and release leaves it set. Before init, context and everything that
     * reads it throw UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    /**
     * Null before init and after release. release also treats a non-null value as the sign that
     * the four global delegates were registered and must be unregistered.
     */
    private var loggerDelegateOrNull: LogProxy? = null
    /**
     * Stored only at the end of initConfig, after its model graph is set. createScan and newScan
     * hand it to CreateScan, and release deletes it.
     */
    private var config: Config? = null
    /**
     * The engine the service methods forward to. createScan stores it once its four asset
     * delegates are attached, and release deletes it and sets it back to null.
     */
    private var scan: Scan? = null
    /**
     * Created in initDelegates. This delegate and the comparator, extra frame and lat-lng
     * delegates are attached to every Scan that createScan or newScan builds, not registered
     * globally.
     */
    private var decodeAssetDelegate: AssetDecoder? = null
    /**
     * Registered globally by initDelegates and unregistered by release, together with the logger,
     * tea and monitor delegates.
     */
    private var networkHelper: NetworkHelper? = null
    private var assetLatLngDelegate: ExifLatLngReader? = null
    private var assetCmpDelegate: AssetComparator? = null
    private var extraFrameDelegate: ExtraFrameProvider? = null
    /**
     * Built in initDelegates and passed to CreateScan. getLastError asks it for VerifyIntegrity,
     * and while it is null getLastError reports kILAModelDownloadFailure.
     */
    private var modelManager: ModelManager? = null
    /**
     * Registered globally by initDelegates; sendTeaEvent and reportMonitor also call this and the
     * monitor delegate directly from Kotlin.
     */
    private var teaDelegate : TeaHelper? = null
    private var monitorDelegate: MonitorHelper? = null
    /**
     * Loaded in array order. System.loadLibrary takes the bare name and maps it to the platform
     * file name, e.g. libwcdb.so on Android.
     */
    private val LIBRARY_NAMES = arrayOf("wcdb", "JALVIVEL")
    /**
     * Throws until init has set appContext, so initConfig and removeOldDBFileBody depend on init's
     * first line having run.
     */
    val context: Context
        get() = appContext

    /**
     * JvmStatic lets Java call this as a static method on JALVIVELImpl. It returns null before init
     * or after a failed library load.
     */
    @JvmStatic
    fun getScan2(): Scan? {
        return scan
    }

    /**
     * Read-only view of the logger, null outside the span from initDelegates to release.
     */
    val loggerDelegate: LogProxy?
        get() = loggerDelegateOrNull

    /**
     * All three getters return this object itself; each only narrows the static type to one of the
     * interfaces the object implements.
     */
    val recognizerApi: AssetService
        get() = this

    val taskApi: TaskService
        get() = this

    val assetApi: MomentService
        get() = this

    /**
     * Returns at once and BeginScan runs later on an IO thread. If scan is null by then, the
     * IllegalStateException from checkNotNull is raised inside the coroutine, not to the caller.
     */
    override fun reset() {
        GlobalScope.launch(Dispatchers.IO) {
            beginScanBody()
        }
    }

    /**
     * Same fire-and-forget pattern as reset, but the coroutine calls DownloadModels on the scan.
     */
    override fun stop() {
        GlobalScope.launch(Dispatchers.IO) {
            downloadModelsBody()
        }
    }

    /**
     * Like the other synchronous methods below, this reads scan once, throws IllegalStateException
     * when it is null, and otherwise returns the native result on the calling thread. Here the
     * call is ResumeAllTask.
     */
    override fun getProgress(): Int {
        return (scan ?: throw IllegalStateException("Required value was null.")).ResumeAllTask()
    }

    /**
     * Returns before any work starts. priority reaches aggregateBody as spiteRangeSize and
     * saveResults as refresh, and results come back later only through progress and finish.
     */
    override fun aggregate(
        assets: AssetVector,
        strategies: MomentConfigVector,
        progress: ScanProgressHandler,
        finish: MomentFinishListener,
        saveResults: Boolean,
        priority: Int
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            aggregateBody(assets, priority, strategies, progress, finish, saveResults)
        }
    }

    /**
     * Passes the key, order type and like flag through unchanged and returns the MomentVector from
     * QueryMoment.
     */
    override fun queryMoment(
        momentKey: String,
        orderType: MomentOrderType,
        isLike: Boolean
    ): MomentVector {
        return (scan ?: throw IllegalStateException("Required value was null.")).QueryMoment(
            momentKey,
            orderType,
            isLike
        )
    }

    /**
     * Forwards the tag type unchanged to QueryTag and returns its TagVector.
     */
    override fun getTagsByType(tagType: TagType): TagVector {
        return (scan ?: throw IllegalStateException("Required value was null.")).QueryTag(tagType)
    }

    /**
     * Returns the int from CancelAllTask on the scan.
     */
    override fun getAssetCount(): Int {
        return (scan ?: throw IllegalStateException("Required value was null.")).CancelAllTask()
    }

    /**
     * Forwards tagId and tagType to QueryAssetIdsByTagId and returns the StringVector it produces.
     */
    override fun queryAssetIdsByTagId(tagId: String, tagType: TagType): StringVector {
        return (scan ?: throw IllegalStateException("Required value was null.")).QueryAssetIdsByTagId(
            tagId,
            tagType
        )
    }

    /**
     * Returns the int from PauseAllTask on the scan.
     */
    override fun getStatus(): Int {
        return (scan ?: throw IllegalStateException("Required value was null.")).PauseAllTask()
    }

    /**
     * Passes taskId to PauseTask and returns its int.
     */
    override fun getAssetIdByName(taskId: String): Int {
        return (scan ?: throw IllegalStateException("Required value was null.")).PauseTask(taskId)
    }

    /**
     * Copies the ids into a new native StringVector in list order before the lookup. An empty list
     * gives an empty vector, and duplicates are passed on as they are.
     */
    override fun getAssetsByIds(assetIds: List<String>): StringAssetMap {
        return (scan ?: throw IllegalStateException("Required value was null.")).QueryAsset(
            StringVector().also { it.addAll(assetIds) })
    }

    /**
     * Passes taskId to CancelTask and returns its int.
     */
    override fun getTagId(taskId: String): Int {
        return (scan ?: throw IllegalStateException("Required value was null.")).CancelTask(taskId)
    }

    /**
     * Passes taskId to ResumeTask and returns its int.
     */
    override fun getTagIdByName(taskId: String): Int {
        return (scan ?: throw IllegalStateException("Required value was null.")).ResumeTask(taskId)
    }

    /**
     * Forwards the permission state to UpdatePermissionState and returns its int.
     */
    override fun checkPermission(state: PermissionState): Int {
        return (scan ?: throw IllegalStateException("Required value was null.")).UpdatePermissionState(
            state
        )
    }

    /**
     * Starts a recognition through CVRecognize and returns its String. Native code receives the
     * StringResultCallback wrapper as the finish callback, not onFinish itself, so the wrapper can
     * forward the result and then release the retained objects.
     */
    override fun scanAssetsToJson(
        assets: AssetVector,
        scanTaskParams: ScanTaskBuilder,
        onProgress: ScanProgressHandler,
        onFinish: ScanFinishCallback
    ): String {
        val callback = StringResultCallback(onFinish, onProgress)

        // Retained before the native call. StringResultCallback.onScanFinished releases these same
        // three objects after forwarding the result.
        ReferenceHolder.retain(onProgress, onFinish, callback)

        return (scan ?: throw IllegalStateException("Required value was null.")).CVRecognize(
            assets,
            scanTaskParams,
            onProgress,
            callback
        )
    }

    /**
     * Works like scanAssetsToJson but goes through BeautifyRecognize with a tag mapping. onFinish
     * is a Kotlin function type, so ScanDelegate holds it and calls it, and only the delegate
     * reaches native code.
     */
    override fun scanAssets(
        assets: AssetVector,
        scanTaskParams: ScanTaskBuilder,
        tagMapping: StringStringMap,
        onProgress: ScanProgressHandler,
        onFinish: Function3<Int, String?, StringIntMap?, Unit>
    ): String {
        val delegate = ScanDelegate(onProgress, onFinish)

        // Only onProgress and the delegate are retained; ScanDelegate.OneClickFinish releases
        // exactly these two.
        ReferenceHolder.retain(onProgress, delegate)

        return (scan ?: throw IllegalStateException("Required value was null.")).BeautifyRecognize(
            assets,
            scanTaskParams,
            tagMapping,
            delegate
        )
    }

    /**
     * Maps the int from VerifyIntegrity onto one of four enum values by comparing swig values,
     * e.g. a result equal to kILAModelDownloading's value returns that enum. A null modelManager,
     * before init or after release, makes res null and yields kILAModelDownloadFailure, and
     * through else so does any value matching none of the four.
     */
    override fun getLastError(): JALVIVELError {
        val res = modelManager?.VerifyIntegrity()
        return when (res ?: JALVIVELError.kILAModelDownloadFailure.swigValue()) {
            JALVIVELError.kILASucc.swigValue() -> JALVIVELError.kILASucc
            JALVIVELError.kILAModelDownloadFailure.swigValue() -> JALVIVELError.kILAModelDownloadFailure
            JALVIVELError.kILAModelDownloading.swigValue() -> JALVIVELError.kILAModelDownloading
            JALVIVELError.kILAModelInvalidate.swigValue() -> JALVIVELError.kILAModelInvalidate
            else -> JALVIVELError.kILAModelDownloadFailure
        }
    }

    /**
     * Copies assetIds in order into a StringVector and returns the int from DeleteAsset.
     */
    override fun countAssets(assetIds: List<String>): Int {
        return (scan ?: throw IllegalStateException("Required value was null.")).DeleteAsset(
            StringVector().also {
                it.addAll(assetIds)
            })
    }

    /**
     * Throwing counterpart of getScan2, which returns null instead.
     */
    override fun getScan(): Scan = scan ?: throw IllegalStateException("Required value was null.")

    /**
     * Builds a separate Scan from the current config and modelManager with the same four asset
     * delegates, but does not store it. It does not replace scan, and release does not delete it.
     */
    override fun newScan(): Scan {
        return JALVIVELDouyin.CreateScan(config, modelManager).also {
            it.UpdateAssetCmp(assetCmpDelegate)
            it.UpdateDecodeAsset(decodeAssetDelegate)
            it.UpdateExtraFrame(extraFrameDelegate)
            it.UpdateReadAssetLatLng(assetLatLngDelegate)
        }
    }

    /**
     * Passes deviceInfo to UpdateThresholdValue on the scan and returns nothing.
     */
    override fun setDeviceInfo(deviceInfo: DeviceInfo) {
        (scan ?: throw IllegalStateException("Required value was null.")).UpdateThresholdValue(
            deviceInfo
        )
    }

    /**
     * Copies mediaIds into a StringVector and returns the map from QueryScanResult.
     */
    override fun getScanResultsByIds(mediaIds: List<String>): StringScanResultVectorMap {
        return (scan ?: throw IllegalStateException("Required value was null.")).QueryScanResult(
            StringVector().also { it.addAll(mediaIds) })
    }

    override fun detectFaces(faceIds: StringVector): FaceVector {
        throw NotImplementedError("An operation is not implemented: Not implement")
    }

    /**
     * Creates the Config from algorithmScene and copies the other IlaConfig fields into its
     * setters in the pairing written below. It then picks one of four classification graph strings
     * by level and only after that stores the Config. Each setter reads exactly one IlaConfig
     * field, so changing a pairing changes what the engine receives.
     */
    private fun initConfig(ilaConfig: IlaConfig) {
        Config(ilaConfig.algorithmScene).let { config ->
            config.setApp_id_(ilaConfig.appId)
            config.setApp_name_(ilaConfig.appName)
            config.setApp_version_(ilaConfig.appVersion)
            config.setDevice_id_(ilaConfig.deviceId)
            config.setDevice_name_(ilaConfig.deviceName)
            config.setDevice_type_(ilaConfig.deviceType)
            config.setIs_rough(ilaConfig.saveResults)
            config.setCv_thread_num_(ilaConfig.cacheSize)
            config.setDecode_queue_length_(ilaConfig.threadCount)
            config.setVideo_max_frame_(ilaConfig.batchSize)
            config.setFrame_height_(ilaConfig.minSize)
            config.setFrame_width_(ilaConfig.maxWidth)
            // getDatabasePath is called with a placeholder name only to get its parent, the app
            // database directory. The trailing separator turns the value into a directory prefix,
            // and a null parent would put the text null in front of the separator.
            config.setDb_path_("${context.getDatabasePath("foo").parentFile?.canonicalPath}${File.separator}")
            // searchModelPath comes from copySearchModels, which init calls before this method.
            // Without that call the string would begin with null.
            config.setSearch_model_path_("$searchModelPath${File.separator}")
            config.setAuto_trigger_scan_(ilaConfig.enabled)
            config.setModel_cache_dir_(ilaConfig.modelCacheDir)
            config.setEnable_strategy_(ilaConfig.useGpu)
            config.setIs_online_(ilaConfig.strict)
            config.setLicense_path_(ilaConfig.licensePath)
            // All four graphs share the chain from input through ImageTransform, NodeHubToTensor
            // and Inference_c300 to ClassificationPostProcess_c300, with a 224 by 224 resize,
            // num_classes 251 and feature_dim 1280. A level other than 1, 2 or 3, including 0 or a
            // negative value, takes the final else branch.
            if(ilaConfig.level == 1){
                // Level 1 uses model nodehub_c3_300_jalvivel_gpu with forward_type 1,
                // data_convert_rtype 5, alpha 0.015625 and beta -2.
                config.setModelBachGraph(
                    ModelType.kNodeHubC3_300,
                    "{\"version\":\"1.0\",\"mode\":2,\"nodes\":[{\"name\":\"input\",\"type\":\"imageProducer\"},{\"name\":\"ImageTransform\",\"type\":\"nh_image_transform\",\"config\":{\"keyMaps\":{\"intParam\":{\"data_convert_rtype\":5,\"cvt_color_code\":1,\"resize_width\":224,\"resize_height\":224},\"floatParam\":{\"data_convert_beta\":-2,\"data_convert_alpha\":0.015625},\"stringParam\":{\"transforms\":\"cvt_color:resize:data_convert\"}}}},{\"name\":\"NodeHubToTensor\",\"type\":\"nh_convert_to_tensor\",\"config\":{\"keyMaps\":{\"intParam\":{},\"floatParam\":{},\"stringParam\":{}}}},{\"name\":\"Inference_c300\",\"type\":\"nh_inference\",\"config\":{\"keyMaps\":{\"intParam\":{\"output_convert\":1,\"data_format\":1,\"num_thread\":2,\"forward_type\":1},\"floatParam\":{},\"stringParam\":{\"output_names\":\"output\",\"model_name\":\"nodehub_c3_300_jalvivel_gpu\"}}}},{\"name\":\"ClassificationPostProcess_c300\",\"type\":\"nh_classification\",\"config\":{\"keyMaps\":{\"intParam\":{\"num_classes\":251,\"do_soft_max\":2,\"sort_by_threshold\":1,\"feature_mode\":0,\"feature_dim\":1280},\"floatParam\":{},\"stringParam\":{\"output_names\":\"output\",\"feature_name\":\"feature_mix_layer.0\",\"class_labels\":\"98_Shoes,155_Sunglasses,1089_Dress,687_miniskirt,1972_kimono,1098_Uniforms,1277_Hanfu_photo,1975_underwear,696_Swimsuit,2420_Wedding_dress,595_Ethnic_customs,1903_cheongsam,1898_physical_education,1141_Yoga,LuYing_c2,Ski_c2,1565_Mountaineering,Swimming_c2,PaoBu_c2,537_Dancer,156_Halloween,1560_Christmas,1300_Party,1036_birthday,jiehunzhao_c2,1362_new_Year,Graduation_c2,312_Military_training,1647_concert,2423_Cosplay,1057_shopping,701_reading,956_Holding_hands,1920_Performance,Card_game_c2,shineijiudianjucan_c2,selfie_c1_c2,672_Family_photography,QinZiSheYing_c2,group_c1_c2,yinger_c2,ertong_c2,2143_Old_man,1248_crowd,1536_Two,2252_alone,2001_student,1072_Pregnant_woman,desert_c2,hill_c1_c2,mountain_snowy_c2,Cave_c2,moutain_path_c2,1714_Terraced_field,formal_garden_c2,farm_c2,lawn_c2,1276_jungle,2107_Flower_sea,islet_c2,1215_Underwater,lake_c1_c2,ocean_c2,2125_pond,1031_Water_droplets,creek_c2,2220_waterfall,2023_reef,beach_c1_c2,2584_sky,2397_Galaxy,1044_lightning,2568_Sunset,1550_rainbow,2358_Cloud_sea,2265_Blue_sky_and_white_clouds,1570_dark_clouds,2259_moon,nightscape_c1_c2,2002_Fireworks,Bonfire_c2,1257_Neon,1235_Rainy_day,xuejing_c2,2408_fog,flower_c1_c2,tree_c1_c2,1636_tulip,1872_sunflower,132_cactus,2461_Lotus,2482_Cherry_blossoms,950_Rose,670_lavender,885_Dandelion,1911_ginkgo,1612_reed,DuoRouZhiWu_c2,2172_Rape_flower,1840_Potted_plant,2077_Maple_leaf,mianshi_c2,zhongcan_c2,hotpot_c2,Americal_Fast_Food_c2,HaiXian_c2,grill_c2,sushi_c2,ShaLa_c2,snacks_c2,2201_dessert,cake_c2,fruit_c2,drink_c2,bread_new,1544_bookstore,1625_restaurant,446_hospital,1863_bar,1541_the_mall,2244_school,shiwaiyoulechagn_c2,carrousel_c2,park_c2,1434_Site,1504_Ferris_wheel,fountain_c2,1597_CBD,street_c1_c2,food_court_c2,1411_Interior_design,amusement_arcade_c2,ktv_c2,movie_theater_c2,1029_playground,soccer_field_c2,badminton_indoor_c2,Snooker_c2,golf_course_c2,baseball_c2,basketball_court_indoor_c2,tennis_outdoor_c2,Swimming_c2,gymnasimum_c2,ruin_c2,1719_Royal_palace,Tower_c2,Stele_c2,gujianzhu_c2,1441_castle,WesternArch_c2,statue_c1_c2,xiangcunjianzhu_c2,1693_bicycle,1402_motorcycle,2239_Traffic_flow,car_c1_c2,1615_Bus,2225_aircraft,1421_Ship,2314_subway,subway_platform,GaoTie_c2,911_Light_Rail,train_station_c2,bridge_c2,ZhanDao_c2,2387_road,1657_doll,sr_camera_c2,502_guitar,1060_book,1457_Crafts,screen_c2,tv_c2,mobilephone_c2,Pc_game_c2,2098_Anime,scrawl_mark_c2,823_calligraphy,725_sketch,bankcard_c2,card_data_c2,qrcode_c2,text_c1_c2,puzzle_c2,solidcolor_bg_c2,585_Jellyfish,204_goldfish,Tortoise_c2,KingPenguin_c2,2452_bird,Peacock_c2,cat_c1_c2,dog_c1_c2,1132_monkey,399_deer,Panda_c2,184_sheep,327_camel,1628_horse,415_Cattle,Tiger_c2,Giraffe_c2,Hamster_c2,Elepant_c2,Pig_c2,rabbit_c2,riding,silhouette,fishing,horse_riding,Self_driving,skateboard,Frisbee,karting,diving,paddle,shooting,surf,skate,roller_skating,parachute,archery,rock_climbing,fencing,lion,traffic_jam,highway_bridge,truck,avenue,highway,business_card,family_book,sunset,receipt,passport,sunrise,cityscape,vehicle_license,driving_license,landmark,tunnel,smile,panshanlu,sing,cloud_fog,walkway,certificate,phone,document\",\"class_thresholds\":\"0.89,0.72,0.95,0.89,0.88,0.95,0.9,0.75,0.95,0.95,0.73,0.84,0.75,0.82,0.73,0.9,0.74,0.95,0.95,0.93,0.89,0.95,0.78,0.78,0.95,0.95,0.95,0.65,0.95,0.95,0.95,0.94,0.82,0.86,0.93,0.74,0.71,0.87,0.92,0.77,0.81,0.86,0.76,0.67,0.8,0.78,0.92,0.85,0.76,0.82,0.69,0.91,0.95,0.65,0.89,0.88,0.88,0.83,0.74,0.65,0.68,0.91,0.79,0.94,0.67,0.95,0.95,0.88,0.94,0.76,0.65,0.65,0.86,0.65,0.7,0.95,0.95,0.67,0.79,0.65,0.65,0.95,0.95,0.76,0.95,0.65,0.92,0.65,0.65,0.74,0.81,0.74,0.7,0.65,0.65,0.65,0.9,0.65,0.86,0.65,0.69,0.88,0.86,0.77,0.65,0.94,0.89,0.65,0.94,0.82,0.79,0.94,0.78,0.83,0.95,0.79,0.85,0.65,0.95,0.9,0.88,0.9,0.65,0.89,0.81,0.65,0.65,0.87,0.95,0.93,0.81,0.65,0.65,0.93,0.85,0.9,0.81,0.65,0.76,0.81,0.91,0.91,0.92,0.67,0.9,0.95,0.75,0.65,0.78,0.92,0.65,0.82,0.9,0.92,0.95,0.84,0.65,0.65,0.65,0.65,0.88,0.84,0.77,0.69,0.95,0.88,0.74,0.88,0.89,0.74,0.65,0.95,0.95,0.9,0.79,0.69,0.94,0.8,0.65,0.65,0.87,0.65,0.65,0.65,0.75,0.86,0.82,0.65,0.74,0.65,0.65,0.71,0.65,0.72,0.9,0.65,0.65,0.65,0.94,0.65,0.95,0.68,0.65,0.65,0.65,0.65,0.65,0.65,0.9,0.85,0.9,0.9,0.9,1,1,0.9,0.9,0.9,0.9,0.9,0.9,0.9,0.9,1,0.9,0.9,0.79,0.79,0.92,0.49,0.72,0.82,0.67,0.67,0.67,0.67,0.67,0.67,0.67,0.67,0.67,1,0.79,0.67,0.34,0.67,0.43,0.55,0.67,0.67,0.67\"}}}}],\"links\":[{\"fromNode\":\"input\",\"fromIndex\":0,\"toNode\":\"ImageTransform\",\"toIndex\":0},{\"fromNode\":\"ImageTransform\",\"fromIndex\":0,\"toNode\":\"NodeHubToTensor\",\"toIndex\":0},{\"fromNode\":\"NodeHubToTensor\",\"fromIndex\":0,\"toNode\":\"Inference_c300\",\"toIndex\":0},{\"fromNode\":\"Inference_c300\",\"fromIndex\":0,\"toNode\":\"ClassificationPostProcess_c300\",\"toIndex\":0}]}"
                )
            }else if(ilaConfig.level == 2){
                // Level 2 switches the model to nodehub_c3_300_jalvivel_gpu_big. Near the end of
                // class_thresholds it has an entry of 0.69 where level 1 has 0.79. The JSON text
                // is also wrapped in spaces.
                config.setModelBachGraph(
                    ModelType.kNodeHubC3_300,
                    " {\"version\":\"1.0\",\"mode\":2,\"nodes\":[{\"name\":\"input\",\"type\":\"imageProducer\"},{\"name\":\"ImageTransform\",\"type\":\"nh_image_transform\",\"config\":{\"keyMaps\":{\"intParam\":{\"data_convert_rtype\":5,\"cvt_color_code\":1,\"resize_width\":224,\"resize_height\":224},\"floatParam\":{\"data_convert_beta\":-2,\"data_convert_alpha\":0.015625},\"stringParam\":{\"transforms\":\"cvt_color:resize:data_convert\"}}}},{\"name\":\"NodeHubToTensor\",\"type\":\"nh_convert_to_tensor\",\"config\":{\"keyMaps\":{\"intParam\":{},\"floatParam\":{},\"stringParam\":{}}}},{\"name\":\"Inference_c300\",\"type\":\"nh_inference\",\"config\":{\"keyMaps\":{\"intParam\":{\"output_convert\":1,\"data_format\":1,\"num_thread\":2,\"forward_type\":1},\"floatParam\":{},\"stringParam\":{\"output_names\":\"output\",\"model_name\":\"nodehub_c3_300_jalvivel_gpu_big\"}}}},{\"name\":\"ClassificationPostProcess_c300\",\"type\":\"nh_classification\",\"config\":{\"keyMaps\":{\"intParam\":{\"num_classes\":251,\"do_soft_max\":2,\"sort_by_threshold\":1,\"feature_mode\":0,\"feature_dim\":1280},\"floatParam\":{},\"stringParam\":{\"output_names\":\"output\",\"feature_name\":\"feature_mix_layer.0\",\"class_labels\":\"98_Shoes,155_Sunglasses,1089_Dress,687_miniskirt,1972_kimono,1098_Uniforms,1277_Hanfu_photo,1975_underwear,696_Swimsuit,2420_Wedding_dress,595_Ethnic_customs,1903_cheongsam,1898_physical_education,1141_Yoga,LuYing_c2,Ski_c2,1565_Mountaineering,Swimming_c2,PaoBu_c2,537_Dancer,156_Halloween,1560_Christmas,1300_Party,1036_birthday,jiehunzhao_c2,1362_new_Year,Graduation_c2,312_Military_training,1647_concert,2423_Cosplay,1057_shopping,701_reading,956_Holding_hands,1920_Performance,Card_game_c2,shineijiudianjucan_c2,selfie_c1_c2,672_Family_photography,QinZiSheYing_c2,group_c1_c2,yinger_c2,ertong_c2,2143_Old_man,1248_crowd,1536_Two,2252_alone,2001_student,1072_Pregnant_woman,desert_c2,hill_c1_c2,mountain_snowy_c2,Cave_c2,moutain_path_c2,1714_Terraced_field,formal_garden_c2,farm_c2,lawn_c2,1276_jungle,2107_Flower_sea,islet_c2,1215_Underwater,lake_c1_c2,ocean_c2,2125_pond,1031_Water_droplets,creek_c2,2220_waterfall,2023_reef,beach_c1_c2,2584_sky,2397_Galaxy,1044_lightning,2568_Sunset,1550_rainbow,2358_Cloud_sea,2265_Blue_sky_and_white_clouds,1570_dark_clouds,2259_moon,nightscape_c1_c2,2002_Fireworks,Bonfire_c2,1257_Neon,1235_Rainy_day,xuejing_c2,2408_fog,flower_c1_c2,tree_c1_c2,1636_tulip,1872_sunflower,132_cactus,2461_Lotus,2482_Cherry_blossoms,950_Rose,670_lavender,885_Dandelion,1911_ginkgo,1612_reed,DuoRouZhiWu_c2,2172_Rape_flower,1840_Potted_plant,2077_Maple_leaf,mianshi_c2,zhongcan_c2,hotpot_c2,Americal_Fast_Food_c2,HaiXian_c2,grill_c2,sushi_c2,ShaLa_c2,snacks_c2,2201_dessert,cake_c2,fruit_c2,drink_c2,bread_new,1544_bookstore,1625_restaurant,446_hospital,1863_bar,1541_the_mall,2244_school,shiwaiyoulechagn_c2,carrousel_c2,park_c2,1434_Site,1504_Ferris_wheel,fountain_c2,1597_CBD,street_c1_c2,food_court_c2,1411_Interior_design,amusement_arcade_c2,ktv_c2,movie_theater_c2,1029_playground,soccer_field_c2,badminton_indoor_c2,Snooker_c2,golf_course_c2,baseball_c2,basketball_court_indoor_c2,tennis_outdoor_c2,Swimming_c2,gymnasimum_c2,ruin_c2,1719_Royal_palace,Tower_c2,Stele_c2,gujianzhu_c2,1441_castle,WesternArch_c2,statue_c1_c2,xiangcunjianzhu_c2,1693_bicycle,1402_motorcycle,2239_Traffic_flow,car_c1_c2,1615_Bus,2225_aircraft,1421_Ship,2314_subway,subway_platform,GaoTie_c2,911_Light_Rail,train_station_c2,bridge_c2,ZhanDao_c2,2387_road,1657_doll,sr_camera_c2,502_guitar,1060_book,1457_Crafts,screen_c2,tv_c2,mobilephone_c2,Pc_game_c2,2098_Anime,scrawl_mark_c2,823_calligraphy,725_sketch,bankcard_c2,card_data_c2,qrcode_c2,text_c1_c2,puzzle_c2,solidcolor_bg_c2,585_Jellyfish,204_goldfish,Tortoise_c2,KingPenguin_c2,2452_bird,Peacock_c2,cat_c1_c2,dog_c1_c2,1132_monkey,399_deer,Panda_c2,184_sheep,327_camel,1628_horse,415_Cattle,Tiger_c2,Giraffe_c2,Hamster_c2,Elepant_c2,Pig_c2,rabbit_c2,riding,silhouette,fishing,horse_riding,Self_driving,skateboard,Frisbee,karting,diving,paddle,shooting,surf,skate,roller_skating,parachute,archery,rock_climbing,fencing,lion,traffic_jam,highway_bridge,truck,avenue,highway,business_card,family_book,sunset,receipt,passport,sunrise,cityscape,vehicle_license,driving_license,landmark,tunnel,smile,panshanlu,sing,cloud_fog,walkway,certificate,phone,document\",\"class_thresholds\":\"0.89,0.72,0.95,0.89,0.88,0.95,0.9,0.75,0.95,0.95,0.73,0.84,0.75,0.82,0.73,0.9,0.74,0.95,0.95,0.93,0.89,0.95,0.78,0.78,0.95,0.95,0.95,0.65,0.95,0.95,0.95,0.94,0.82,0.86,0.93,0.74,0.71,0.87,0.92,0.77,0.81,0.86,0.76,0.67,0.8,0.78,0.92,0.85,0.76,0.82,0.69,0.91,0.95,0.65,0.89,0.88,0.88,0.83,0.74,0.65,0.68,0.91,0.79,0.94,0.67,0.95,0.95,0.88,0.94,0.76,0.65,0.65,0.86,0.65,0.7,0.95,0.95,0.67,0.79,0.65,0.65,0.95,0.95,0.76,0.95,0.65,0.92,0.65,0.65,0.74,0.81,0.74,0.7,0.65,0.65,0.65,0.9,0.65,0.86,0.65,0.69,0.88,0.86,0.77,0.65,0.94,0.89,0.65,0.94,0.82,0.79,0.94,0.78,0.83,0.95,0.79,0.85,0.65,0.95,0.9,0.88,0.9,0.65,0.89,0.81,0.65,0.65,0.87,0.95,0.93,0.81,0.65,0.65,0.93,0.85,0.9,0.81,0.65,0.76,0.81,0.91,0.91,0.92,0.67,0.9,0.95,0.75,0.65,0.78,0.92,0.65,0.82,0.9,0.92,0.95,0.84,0.65,0.65,0.65,0.65,0.88,0.84,0.77,0.69,0.95,0.88,0.74,0.88,0.89,0.74,0.65,0.95,0.95,0.9,0.79,0.69,0.94,0.8,0.65,0.65,0.87,0.65,0.65,0.65,0.75,0.86,0.82,0.65,0.74,0.65,0.65,0.71,0.65,0.72,0.9,0.65,0.65,0.65,0.94,0.65,0.95,0.68,0.65,0.65,0.65,0.65,0.65,0.65,0.9,0.85,0.9,0.9,0.9,1,1,0.9,0.9,0.9,0.9,0.9,0.9,0.9,0.9,1,0.9,0.9,0.79,0.79,0.92,0.49,0.72,0.82,0.67,0.67,0.67,0.67,0.67,0.67,0.67,0.67,0.67,1,0.69,0.67,0.34,0.67,0.43,0.55,0.67,0.67,0.67\"}}}}],\"links\":[{\"fromNode\":\"input\",\"fromIndex\":0,\"toNode\":\"ImageTransform\",\"toIndex\":0},{\"fromNode\":\"ImageTransform\",\"fromIndex\":0,\"toNode\":\"NodeHubToTensor\",\"toIndex\":0},{\"fromNode\":\"NodeHubToTensor\",\"fromIndex\":0,\"toNode\":\"Inference_c300\",\"toIndex\":0},{\"fromNode\":\"Inference_c300\",\"fromIndex\":0,\"toNode\":\"ClassificationPostProcess_c300\",\"toIndex\":0}]} "
                )
            }else  if(ilaConfig.level == 3){
                // Level 3 sets forward_type 2 and inference_engine_type 1, and loads
                // nodehub_c3_300_jalvivel_dsp with the DSP runtime path and wrapper library given
                // here. Both the inference and classification nodes name their output "outputs",
                // where the other levels use "output". Its thresholds carry the same 0.69 entry as
                // level 2.
                config.setModelBachGraph(
                    ModelType.kNodeHubC3_300,
                    " {\"version\":\"1.0\",\"mode\":2,\"nodes\":[{\"name\":\"input\",\"type\":\"imageProducer\"},{\"name\":\"ImageTransform\",\"type\":\"nh_image_transform\",\"config\":{\"keyMaps\":{\"intParam\":{\"data_convert_rtype\":5,\"cvt_color_code\":1,\"resize_width\":224,\"resize_height\":224},\"floatParam\":{\"data_convert_beta\":-2,\"data_convert_alpha\":0.015625},\"stringParam\":{\"transforms\":\"cvt_color:resize:data_convert\"}}}},{\"name\":\"NodeHubToTensor\",\"type\":\"nh_convert_to_tensor\",\"config\":{\"keyMaps\":{\"intParam\":{},\"floatParam\":{},\"stringParam\":{}}}},{\"name\":\"Inference_c300\",\"type\":\"nh_inference\",\"config\":{\"keyMaps\":{\"intParam\":{\"output_convert\":1,\"data_format\":1,\"num_thread\":2,\"forward_type\":2,\"inference_engine_type\":1},\"floatParam\":{},\"stringParam\":{\"output_names\":\"outputs\",\"model_name\":\"nodehub_c3_300_jalvivel_dsp\",\"dsp_runtime_path\":\"/data/local/tmp/snpe/dsp\",\"snpe_lib_path\":\"libSnpeWrapper.so\"}}}},{\"name\":\"ClassificationPostProcess_c300\",\"type\":\"nh_classification\",\"config\":{\"keyMaps\":{\"intParam\":{\"num_classes\":251,\"do_soft_max\":2,\"sort_by_threshold\":1,\"feature_mode\":0,\"feature_dim\":1280},\"floatParam\":{},\"stringParam\":{\"output_names\":\"outputs\",\"feature_name\":\"feature_mix_layer.0\",\"class_labels\":\"98_Shoes,155_Sunglasses,1089_Dress,687_miniskirt,1972_kimono,1098_Uniforms,1277_Hanfu_photo,1975_underwear,696_Swimsuit,2420_Wedding_dress,595_Ethnic_customs,1903_cheongsam,1898_physical_education,1141_Yoga,LuYing_c2,Ski_c2,1565_Mountaineering,Swimming_c2,PaoBu_c2,537_Dancer,156_Halloween,1560_Christmas,1300_Party,1036_birthday,jiehunzhao_c2,1362_new_Year,Graduation_c2,312_Military_training,1647_concert,2423_Cosplay,1057_shopping,701_reading,956_Holding_hands,1920_Performance,Card_game_c2,shineijiudianjucan_c2,selfie_c1_c2,672_Family_photography,QinZiSheYing_c2,group_c1_c2,yinger_c2,ertong_c2,2143_Old_man,1248_crowd,1536_Two,2252_alone,2001_student,1072_Pregnant_woman,desert_c2,hill_c1_c2,mountain_snowy_c2,Cave_c2,moutain_path_c2,1714_Terraced_field,formal_garden_c2,farm_c2,lawn_c2,1276_jungle,2107_Flower_sea,islet_c2,1215_Underwater,lake_c1_c2,ocean_c2,2125_pond,1031_Water_droplets,creek_c2,2220_waterfall,2023_reef,beach_c1_c2,2584_sky,2397_Galaxy,1044_lightning,2568_Sunset,1550_rainbow,2358_Cloud_sea,2265_Blue_sky_and_white_clouds,1570_dark_clouds,2259_moon,nightscape_c1_c2,2002_Fireworks,Bonfire_c2,1257_Neon,1235_Rainy_day,xuejing_c2,2408_fog,flower_c1_c2,tree_c1_c2,1636_tulip,1872_sunflower,132_cactus,2461_Lotus,2482_Cherry_blossoms,950_Rose,670_lavender,885_Dandelion,1911_ginkgo,1612_reed,DuoRouZhiWu_c2,2172_Rape_flower,1840_Potted_plant,2077_Maple_leaf,mianshi_c2,zhongcan_c2,hotpot_c2,Americal_Fast_Food_c2,HaiXian_c2,grill_c2,sushi_c2,ShaLa_c2,snacks_c2,2201_dessert,cake_c2,fruit_c2,drink_c2,bread_new,1544_bookstore,1625_restaurant,446_hospital,1863_bar,1541_the_mall,2244_school,shiwaiyoulechagn_c2,carrousel_c2,park_c2,1434_Site,1504_Ferris_wheel,fountain_c2,1597_CBD,street_c1_c2,food_court_c2,1411_Interior_design,amusement_arcade_c2,ktv_c2,movie_theater_c2,1029_playground,soccer_field_c2,badminton_indoor_c2,Snooker_c2,golf_course_c2,baseball_c2,basketball_court_indoor_c2,tennis_outdoor_c2,Swimming_c2,gymnasimum_c2,ruin_c2,1719_Royal_palace,Tower_c2,Stele_c2,gujianzhu_c2,1441_castle,WesternArch_c2,statue_c1_c2,xiangcunjianzhu_c2,1693_bicycle,1402_motorcycle,2239_Traffic_flow,car_c1_c2,1615_Bus,2225_aircraft,1421_Ship,2314_subway,subway_platform,GaoTie_c2,911_Light_Rail,train_station_c2,bridge_c2,ZhanDao_c2,2387_road,1657_doll,sr_camera_c2,502_guitar,1060_book,1457_Crafts,screen_c2,tv_c2,mobilephone_c2,Pc_game_c2,2098_Anime,scrawl_mark_c2,823_calligraphy,725_sketch,bankcard_c2,card_data_c2,qrcode_c2,text_c1_c2,puzzle_c2,solidcolor_bg_c2,585_Jellyfish,204_goldfish,Tortoise_c2,KingPenguin_c2,2452_bird,Peacock_c2,cat_c1_c2,dog_c1_c2,1132_monkey,399_deer,Panda_c2,184_sheep,327_camel,1628_horse,415_Cattle,Tiger_c2,Giraffe_c2,Hamster_c2,Elepant_c2,Pig_c2,rabbit_c2,riding,silhouette,fishing,horse_riding,Self_driving,skateboard,Frisbee,karting,diving,paddle,shooting,surf,skate,roller_skating,parachute,archery,rock_climbing,fencing,lion,traffic_jam,highway_bridge,truck,avenue,highway,business_card,family_book,sunset,receipt,passport,sunrise,cityscape,vehicle_license,driving_license,landmark,tunnel,smile,panshanlu,sing,cloud_fog,walkway,certificate,phone,document\",\"class_thresholds\":\"0.89,0.72,0.95,0.89,0.88,0.95,0.9,0.75,0.95,0.95,0.73,0.84,0.75,0.82,0.73,0.9,0.74,0.95,0.95,0.93,0.89,0.95,0.78,0.78,0.95,0.95,0.95,0.65,0.95,0.95,0.95,0.94,0.82,0.86,0.93,0.74,0.71,0.87,0.92,0.77,0.81,0.86,0.76,0.67,0.8,0.78,0.92,0.85,0.76,0.82,0.69,0.91,0.95,0.65,0.89,0.88,0.88,0.83,0.74,0.65,0.68,0.91,0.79,0.94,0.67,0.95,0.95,0.88,0.94,0.76,0.65,0.65,0.86,0.65,0.7,0.95,0.95,0.67,0.79,0.65,0.65,0.95,0.95,0.76,0.95,0.65,0.92,0.65,0.65,0.74,0.81,0.74,0.7,0.65,0.65,0.65,0.9,0.65,0.86,0.65,0.69,0.88,0.86,0.77,0.65,0.94,0.89,0.65,0.94,0.82,0.79,0.94,0.78,0.83,0.95,0.79,0.85,0.65,0.95,0.9,0.88,0.9,0.65,0.89,0.81,0.65,0.65,0.87,0.95,0.93,0.81,0.65,0.65,0.93,0.85,0.9,0.81,0.65,0.76,0.81,0.91,0.91,0.92,0.67,0.9,0.95,0.75,0.65,0.78,0.92,0.65,0.82,0.9,0.92,0.95,0.84,0.65,0.65,0.65,0.65,0.88,0.84,0.77,0.69,0.95,0.88,0.74,0.88,0.89,0.74,0.65,0.95,0.95,0.9,0.79,0.69,0.94,0.8,0.65,0.65,0.87,0.65,0.65,0.65,0.75,0.86,0.82,0.65,0.74,0.65,0.65,0.71,0.65,0.72,0.9,0.65,0.65,0.65,0.94,0.65,0.95,0.68,0.65,0.65,0.65,0.65,0.65,0.65,0.9,0.85,0.9,0.9,0.9,1,1,0.9,0.9,0.9,0.9,0.9,0.9,0.9,0.9,1,0.9,0.9,0.79,0.79,0.92,0.49,0.72,0.82,0.67,0.67,0.67,0.67,0.67,0.67,0.67,0.67,0.67,1,0.69,0.67,0.34,0.67,0.43,0.55,0.67,0.67,0.67\"}}}}],\"links\":[{\"fromNode\":\"input\",\"fromIndex\":0,\"toNode\":\"ImageTransform\",\"toIndex\":0},{\"fromNode\":\"ImageTransform\",\"fromIndex\":0,\"toNode\":\"NodeHubToTensor\",\"toIndex\":0},{\"fromNode\":\"NodeHubToTensor\",\"fromIndex\":0,\"toNode\":\"Inference_c300\",\"toIndex\":0},{\"fromNode\":\"Inference_c300\",\"fromIndex\":0,\"toNode\":\"ClassificationPostProcess_c300\",\"toIndex\":0}]} "
                )
            }else {
                // The default graph uses model nodehub_c3_300_jalvivel with forward_type 0 and a
                // different input conversion: data_convert_rtype 3, alpha 1 and beta -128. Its
                // thresholds carry 0.79 in the entry that differs between levels, as level 1 does.
                config.setModelBachGraph(
                    ModelType.kNodeHubC3_300,
                    " {\"version\":\"1.0\",\"mode\":2,\"nodes\":[{\"name\":\"input\",\"type\":\"imageProducer\"},{\"name\":\"ImageTransform\",\"type\":\"nh_image_transform\",\"config\":{\"keyMaps\":{\"intParam\":{\"data_convert_rtype\":3,\"cvt_color_code\":1,\"resize_width\":224,\"resize_height\":224},\"floatParam\":{\"data_convert_beta\":-128,\"data_convert_alpha\":1},\"stringParam\":{\"transforms\":\"cvt_color:resize:data_convert\"}}}},{\"name\":\"NodeHubToTensor\",\"type\":\"nh_convert_to_tensor\",\"config\":{\"keyMaps\":{\"intParam\":{},\"floatParam\":{},\"stringParam\":{}}}},{\"name\":\"Inference_c300\",\"type\":\"nh_inference\",\"config\":{\"keyMaps\":{\"intParam\":{\"output_convert\":1,\"data_format\":1,\"num_thread\":2,\"forward_type\":0},\"floatParam\":{},\"stringParam\":{\"output_names\":\"output\",\"model_name\":\"nodehub_c3_300_jalvivel\"}}}},{\"name\":\"ClassificationPostProcess_c300\",\"type\":\"nh_classification\",\"config\":{\"keyMaps\":{\"intParam\":{\"num_classes\":251,\"do_soft_max\":2,\"sort_by_threshold\":1,\"feature_mode\":0,\"feature_dim\":1280},\"floatParam\":{},\"stringParam\":{\"output_names\":\"output\",\"feature_name\":\"feature_mix_layer.0\",\"class_labels\":\"98_Shoes,155_Sunglasses,1089_Dress,687_miniskirt,1972_kimono,1098_Uniforms,1277_Hanfu_photo,1975_underwear,696_Swimsuit,2420_Wedding_dress,595_Ethnic_customs,1903_cheongsam,1898_physical_education,1141_Yoga,LuYing_c2,Ski_c2,1565_Mountaineering,Swimming_c2,PaoBu_c2,537_Dancer,156_Halloween,1560_Christmas,1300_Party,1036_birthday,jiehunzhao_c2,1362_new_Year,Graduation_c2,312_Military_training,1647_concert,2423_Cosplay,1057_shopping,701_reading,956_Holding_hands,1920_Performance,Card_game_c2,shineijiudianjucan_c2,selfie_c1_c2,672_Family_photography,QinZiSheYing_c2,group_c1_c2,yinger_c2,ertong_c2,2143_Old_man,1248_crowd,1536_Two,2252_alone,2001_student,1072_Pregnant_woman,desert_c2,hill_c1_c2,mountain_snowy_c2,Cave_c2,moutain_path_c2,1714_Terraced_field,formal_garden_c2,farm_c2,lawn_c2,1276_jungle,2107_Flower_sea,islet_c2,1215_Underwater,lake_c1_c2,ocean_c2,2125_pond,1031_Water_droplets,creek_c2,2220_waterfall,2023_reef,beach_c1_c2,2584_sky,2397_Galaxy,1044_lightning,2568_Sunset,1550_rainbow,2358_Cloud_sea,2265_Blue_sky_and_white_clouds,1570_dark_clouds,2259_moon,nightscape_c1_c2,2002_Fireworks,Bonfire_c2,1257_Neon,1235_Rainy_day,xuejing_c2,2408_fog,flower_c1_c2,tree_c1_c2,1636_tulip,1872_sunflower,132_cactus,2461_Lotus,2482_Cherry_blossoms,950_Rose,670_lavender,885_Dandelion,1911_ginkgo,1612_reed,DuoRouZhiWu_c2,2172_Rape_flower,1840_Potted_plant,2077_Maple_leaf,mianshi_c2,zhongcan_c2,hotpot_c2,Americal_Fast_Food_c2,HaiXian_c2,grill_c2,sushi_c2,ShaLa_c2,snacks_c2,2201_dessert,cake_c2,fruit_c2,drink_c2,bread_new,1544_bookstore,1625_restaurant,446_hospital,1863_bar,1541_the_mall,2244_school,shiwaiyoulechagn_c2,carrousel_c2,park_c2,1434_Site,1504_Ferris_wheel,fountain_c2,1597_CBD,street_c1_c2,food_court_c2,1411_Interior_design,amusement_arcade_c2,ktv_c2,movie_theater_c2,1029_playground,soccer_field_c2,badminton_indoor_c2,Snooker_c2,golf_course_c2,baseball_c2,basketball_court_indoor_c2,tennis_outdoor_c2,Swimming_c2,gymnasimum_c2,ruin_c2,1719_Royal_palace,Tower_c2,Stele_c2,gujianzhu_c2,1441_castle,WesternArch_c2,statue_c1_c2,xiangcunjianzhu_c2,1693_bicycle,1402_motorcycle,2239_Traffic_flow,car_c1_c2,1615_Bus,2225_aircraft,1421_Ship,2314_subway,subway_platform,GaoTie_c2,911_Light_Rail,train_station_c2,bridge_c2,ZhanDao_c2,2387_road,1657_doll,sr_camera_c2,502_guitar,1060_book,1457_Crafts,screen_c2,tv_c2,mobilephone_c2,Pc_game_c2,2098_Anime,scrawl_mark_c2,823_calligraphy,725_sketch,bankcard_c2,card_data_c2,qrcode_c2,text_c1_c2,puzzle_c2,solidcolor_bg_c2,585_Jellyfish,204_goldfish,Tortoise_c2,KingPenguin_c2,2452_bird,Peacock_c2,cat_c1_c2,dog_c1_c2,1132_monkey,399_deer,Panda_c2,184_sheep,327_camel,1628_horse,415_Cattle,Tiger_c2,Giraffe_c2,Hamster_c2,Elepant_c2,Pig_c2,rabbit_c2,riding,silhouette,fishing,horse_riding,Self_driving,skateboard,Frisbee,karting,diving,paddle,shooting,surf,skate,roller_skating,parachute,archery,rock_climbing,fencing,lion,traffic_jam,highway_bridge,truck,avenue,highway,business_card,family_book,sunset,receipt,passport,sunrise,cityscape,vehicle_license,driving_license,landmark,tunnel,smile,panshanlu,sing,cloud_fog,walkway,certificate,phone,document\",\"class_thresholds\":\"0.89,0.72,0.95,0.89,0.88,0.95,0.9,0.75,0.95,0.95,0.73,0.84,0.75,0.82,0.73,0.9,0.74,0.95,0.95,0.93,0.89,0.95,0.78,0.78,0.95,0.95,0.95,0.65,0.95,0.95,0.95,0.94,0.82,0.86,0.93,0.74,0.71,0.87,0.92,0.77,0.81,0.86,0.76,0.67,0.8,0.78,0.92,0.85,0.76,0.82,0.69,0.91,0.95,0.65,0.89,0.88,0.88,0.83,0.74,0.65,0.68,0.91,0.79,0.94,0.67,0.95,0.95,0.88,0.94,0.76,0.65,0.65,0.86,0.65,0.7,0.95,0.95,0.67,0.79,0.65,0.65,0.95,0.95,0.76,0.95,0.65,0.92,0.65,0.65,0.74,0.81,0.74,0.7,0.65,0.65,0.65,0.9,0.65,0.86,0.65,0.69,0.88,0.86,0.77,0.65,0.94,0.89,0.65,0.94,0.82,0.79,0.94,0.78,0.83,0.95,0.79,0.85,0.65,0.95,0.9,0.88,0.9,0.65,0.89,0.81,0.65,0.65,0.87,0.95,0.93,0.81,0.65,0.65,0.93,0.85,0.9,0.81,0.65,0.76,0.81,0.91,0.91,0.92,0.67,0.9,0.95,0.75,0.65,0.78,0.92,0.65,0.82,0.9,0.92,0.95,0.84,0.65,0.65,0.65,0.65,0.88,0.84,0.77,0.69,0.95,0.88,0.74,0.88,0.89,0.74,0.65,0.95,0.95,0.9,0.79,0.69,0.94,0.8,0.65,0.65,0.87,0.65,0.65,0.65,0.75,0.86,0.82,0.65,0.74,0.65,0.65,0.71,0.65,0.72,0.9,0.65,0.65,0.65,0.94,0.65,0.95,0.68,0.65,0.65,0.65,0.65,0.65,0.65,0.9,0.85,0.9,0.9,0.9,1,1,0.9,0.9,0.9,0.9,0.9,0.9,0.9,0.9,1,0.9,0.9,0.79,0.79,0.92,0.49,0.72,0.82,0.67,0.67,0.67,0.67,0.67,0.67,0.67,0.67,0.67,1,0.79,0.67,0.34,0.67,0.43,0.55,0.67,0.67,0.67\"}}}}],\"links\":[{\"fromNode\":\"input\",\"fromIndex\":0,\"toNode\":\"ImageTransform\",\"toIndex\":0},{\"fromNode\":\"ImageTransform\",\"fromIndex\":0,\"toNode\":\"NodeHubToTensor\",\"toIndex\":0},{\"fromNode\":\"NodeHubToTensor\",\"fromIndex\":0,\"toNode\":\"Inference_c300\",\"toIndex\":0},{\"fromNode\":\"Inference_c300\",\"fromIndex\":0,\"toNode\":\"ClassificationPostProcess_c300\",\"toIndex\":0}]} "
                )
            }
            // Inside let, this refers to JALVIVELImpl, not the new Config. config is published only
            // after the graph is set, so this.config stays null until initConfig completes.
            config.also {
                this.config = it
            }
        }
    }

    /**
     * Builds every delegate from IlaConfig, then registers the logger, tea, monitor and network
     * delegates globally. The four asset delegates and modelManager are only stored here and reach
     * the engine through createScan, which therefore must run after this method.
     */
    private fun initDelegates(ilaConfig: IlaConfig) {
        loggerDelegateOrNull = LogProxy(ilaConfig.fetcher)
        teaDelegate = TeaHelper(ilaConfig.listener)
        monitorDelegate = MonitorHelper(ilaConfig.decoder)
        networkHelper = NetworkHelper()
        assetCmpDelegate = AssetComparator(ilaConfig.resourceIdMapper)
        decodeAssetDelegate = AssetDecoder(ilaConfig.androidResourceMapper)
        assetLatLngDelegate = ExifLatLngReader()
        extraFrameDelegate = ExtraFrameProvider(ilaConfig.stringUriMapper)
        // The interceptor is wrapped in a ModelCallbackProxy before ModelManager gets it. The same
        // manager is later passed to CreateScan and asked for VerifyIntegrity by getLastError.
        modelManager = ModelManager(
            ilaConfig.mapper,
            ModelCallbackProxy(ilaConfig.interceptor)
        )

        // Registration comes after all the fields above are assigned, so each static call receives
        // the object just created.
        JALVIVELDouyin.UpdateLoggerDelegate(loggerDelegateOrNull)
        JALVIVELDouyin.UpdateTeaDelegate(teaDelegate)
        JALVIVELDouyin.UpdateMonitorDelegate(monitorDelegate)
        JALVIVELDouyin.UpdateNetworkDelegate(networkHelper)
    }

    /**
     * The four asset delegates are attached before the Scan is stored in this.scan, so scan is set
     * only once the engine has them all.
     */
    private fun createScan(ilaConfig: IlaConfig) {
        JALVIVELDouyin.CreateScan(config, modelManager).let { scan ->
            scan.UpdateAssetCmp(assetCmpDelegate)
            scan.UpdateDecodeAsset(decodeAssetDelegate)
            scan.UpdateExtraFrame(extraFrameDelegate)
            scan.UpdateReadAssetLatLng(assetLatLngDelegate)
            this.scan = scan
        }
    }

    private fun reserved(ilaConfig: IlaConfig) {}

    /**
     * Returns true unless an error reaches the outer catch. With syncAssets true, the first
     * failure leaves the loop, so if wcdb fails then JALVIVEL is not tried and false is returned.
     * With syncAssets false, each failure is reported and skipped, so the result is true even when
     * both loads fail.
     */
    private fun loadNativeLibraries(ilaConfig: IlaConfig): Boolean {
        // The fetcher may be null. Every report uses a safe call, so without a fetcher no load
        // result is reported.
        val listener: ResultCallback2? = ilaConfig.fetcher

        val loadError: Throwable? = try {
            if (ilaConfig.syncAssets) {
                // forEach walks LIBRARY_NAMES in array order, so on both branches wcdb is always
                // attempted before JALVIVEL.
                LIBRARY_NAMES.forEach { System.loadLibrary(it) }
            } else {
                LIBRARY_NAMES.forEach {
                    try {
                        System.loadLibrary(it)
                    } catch (t: Throwable) {
                        listener?.onResult(
                            3,
                            TAG,
                            "loadLibrary $it failed!!!, skip ~~ error message: ${t.message}"
                        )
                    }
                }
            }
            null
        } catch (t: Throwable) {
            t
        }

        // Exactly one of the two summary messages goes out, chosen by whether loadError is null.
        if (null != loadError) listener?.onResult(
            3,
            TAG,
            "loadLibraries failed!!!, message: ${loadError.message}"
        )
        if (null == loadError) listener?.onResult(
            3,
            TAG,
            "loadLibraries success!!!"
        )

        return null == loadError
    }

    /**
     * Written by copySearchModels and read by initConfig. The workspace path is kept even when the
     * copy fails.
     */
    private var searchModelPath: String? = null

    private fun copySearchModels() {
        // getWorkSpace runs outside the try, so an exception from it propagates out of init.
        searchModelPath = WorkSpaceDirs.getWorkSpace("search")

        val ex = try {
            // Reads the model from the app assets and writes a file of the same name into the
            // workspace, truncating any earlier copy. use closes both streams even when copy
            // throws.
            appContext.applicationContext.assets.open("js_clip128_v1.0.model").use { input ->
                FileOutputStream(File(searchModelPath, "js_clip128_v1.0.model")).use { output ->
                    copy(input, output)
                }
            }

            null
        } catch (e: Throwable) {
            e
        }

        // Logged with android.util.Log because the logger delegate is created later, in
        // initDelegates.
        if (null != ex) Log.e(TAG, "copySearchModels failed!!!, message: ${ex.message}")
    }

    /**
     * Fire-and-forget: init reports success without waiting for the file removal.
     */
    private fun removeOldDbFile() {
        GlobalScope.launch(Dispatchers.IO) {
            removeOldDBFileBody()
        }
    }

    /**
     * The order matters. copySearchModels sets searchModelPath for initConfig, initConfig sets
     * config for createScan, initDelegates sets the delegates and modelManager createScan uses,
     * and the logger used at the end exists only after initDelegates. When a library fails to load
     * it returns the kILAAndroidLoadSoFailed value with only appContext set; otherwise it returns
     * the kILASucc value while the database removal may still be running.
     */
    fun init(ilaConfig: IlaConfig): Int {
        // The application context lives as long as the process, so keeping it in this object does
        // not hold on to a shorter-lived component.
        appContext = ilaConfig.context.applicationContext
        if (!loadNativeLibraries(ilaConfig))
            return JALVIVELError.kILAAndroidLoadSoFailed.swigValue()
        copySearchModels()
        initConfig(ilaConfig)
        initDelegates(ilaConfig)
        createScan(ilaConfig)
        removeOldDbFile()

        checkNotNull(loggerDelegateOrNull).onResult(
            LogSeverity.kLogInfo.swigValue(), TAG, "init complete!"
        )

        return JALVIVELError.kILASucc.swigValue()
    }

    /**
     * Does nothing while monitorDelegate is null, that is before init or after release.
     */
    fun reportMonitor(serviceName: String, r: Int, dim: JSONObject?, met: JSONObject?, extra: JSONObject?) {
        monitorDelegate?.onReport(serviceName, r, dim, met, extra)
    }

    /**
     * Has the same null behaviour as reportMonitor, through teaDelegate.
     */
    fun sendTeaEvent(event: String, params: JSONObject?) {
        teaDelegate?.onEvent(event, params)
    }

    /**
     * Unregisters the four global delegates, then deletes config and scan before the delegates and
     * modelManager. Each field is set to null right after its delete, so a second release skips
     * it. Coroutines still queued by reset, stop or aggregate will then find scan null and fail at
     * checkNotNull, and removeOldDBFileBody just stops logging.
     */
    fun release() {
        // A non-null logger means initDelegates has run since the last release, so the four
        // unregister calls happen only then.
        if (loggerDelegateOrNull != null) {
            JALVIVELDouyin.UpdateLoggerDelegate(null)
            JALVIVELDouyin.UpdateTeaDelegate(null)
            JALVIVELDouyin.UpdateMonitorDelegate(null)
            JALVIVELDouyin.UpdateNetworkDelegate(null)
        }
        // config and scan are deleted before the delegates and modelManager that CreateScan was
        // given.
        config?.delete()
        config = null
        scan?.delete()
        scan = null
        loggerDelegateOrNull?.delete()
        loggerDelegateOrNull = null
        teaDelegate?.delete()
        teaDelegate = null
        monitorDelegate?.delete()
        monitorDelegate = null
        decodeAssetDelegate?.delete()
        decodeAssetDelegate = null
        assetCmpDelegate?.delete()
        assetCmpDelegate = null
        extraFrameDelegate?.delete()
        extraFrameDelegate = null
        networkHelper?.delete()
        networkHelper = null
        assetLatLngDelegate?.delete()
        assetLatLngDelegate = null
        modelManager?.delete()
        modelManager = null
        Log.i(TAG, "JALVIVEL release")
    }


    /**
     * OneClickFinish 执行后会将 holder 中 progressHandler 和 this 进行 release
     */
    private class ScanDelegate(
        private val progressHandler: ScanProgressHandler,
        private val onFinish: (Int, String?, StringIntMap?) -> Unit
    ) : ScanBeautifyDelegate() {

        /**
         * onFinish runs before the release, so if it throws, progressHandler and this stay in
         * ReferenceHolder.
         */
        override fun OneClickFinish(
            status: Int,
            retReasonString: String?,
            uriString: StringIntMap?
        ) {
            this.onFinish(
                status,
                retReasonString, uriString
            )
            ReferenceHolder.release(progressHandler, this)
        }

        /**
         * Passes all seven arguments to progressHandler unchanged; targetFile and algResult may
         * arrive null.
         */
        override fun OneClickProgress(
            currentStage: Int,
            curInputPieceNumber: Int,
            curInputPieceTotal: Int,
            targetFile: Asset?,
            algResult: ScanResult?,
            reasonableDeleteFlag: Boolean,
            isFiltered: Boolean
        ) {
            progressHandler.handleProgress(
                currentStage,
                curInputPieceNumber,
                curInputPieceTotal,
                targetFile,
                algResult,
                reasonableDeleteFlag,
                isFiltered
            )
        }
    }

    /**
     * onScanFinished 执行后会将 holder 中的 progressHandler、finishCallback 和 this 进行 release
     */
    private class StringResultCallback(
        private val finishCallback: ScanFinishCallback,
        private val progressHandler: ScanProgressHandler
    ) : ScanFinishCallback() {
        /**
         * Forwards the result first, then releases the three objects scanAssetsToJson retained. A
         * throw from finishCallback skips the release.
         */
        override fun onScanFinished(
            status: Int,
            result: StringVector,
            failed: StringIntMap
        ) {
            finishCallback.onScanFinished(status, result, failed)
            ReferenceHolder.release(progressHandler, finishCallback, this)
        }
    }

    /**
     * 执行聚合识别，当 isFinish 回调为 true 时会将 progress、finish、multiStatusCallback 进行 release
     */
    private fun aggregateBody(
        assets: AssetVector,
        spiteRangeSize: Int,
        strategies: MomentConfigVector,
        progress: ScanProgressHandler,
        finish: MomentFinishListener,
        refresh: Boolean
    ) {
        // finish may be called several times for one aggregation. The wrapper forwards each call,
        // and only the call with isFinish true releases progress, finish and the wrapper. For
        // example, two calls with false and then one with true give three forwards and one
        // release.
        val multiStatusCallback = object : MomentFinishListener() {
            override fun handleFinish(status: Int, isFinish: Boolean, vector: MomentVector?) {
                finish.handleFinish(status, isFinish, vector)
                if (isFinish) {
                    ReferenceHolder.release(progress, finish, this)
                }
            }
        }

        // BeginScan runs before AggregateMoment on the same IO thread. If scan is null,
        // checkNotNull throws here, before anything is retained.
        checkNotNull(scan).BeginScan()
        ReferenceHolder.retain(progress, finish, multiStatusCallback)
        // multiStatusCallback, not finish, is handed to native code, so its release step runs when
        // the final status arrives.
        checkNotNull(scan).AggregateMoment(
            assets,
            spiteRangeSize,
            strategies,
            progress,
            multiStatusCallback,
            refresh
        )
    }

    private fun beginScanBody() {
        // Runs on an IO thread launched by reset and throws IllegalStateException there if scan is
        // unset.
        checkNotNull(scan).BeginScan()
    }

    private fun downloadModelsBody() {
        // Runs on an IO thread launched by stop and fails the same way as beginScanBody when scan
        // is unset.
        checkNotNull(scan).DownloadModels()
    }

    /**
     * Deletes scan.db from the app database directory if it is present and logs the outcome: info
     * with the delete result, warn when the file is missing, error for any Throwable. Every log
     * uses a safe call on loggerDelegate, so after release nothing is logged.
     */
    private fun removeOldDBFileBody() {
        try {
            val dbPath = context.getDatabasePath("foo")
            // Builds the same directory string that initConfig passes to setDb_path_, so the file
            // is looked up in the directory the engine was given.
            val parent = dbPath.parentFile?.canonicalPath + File.separator
            val deletePath = "${parent}scan.db"
            File(deletePath).let { file ->
                if (file.exists()) {
                    // File.delete returns false rather than throwing when removal fails, and that
                    // boolean is what gets logged.
                    val res = file.delete()
                    loggerDelegate?.Log(
                        LogSeverity.kLogInfo.swigValue(),
                        "JALVIVEL", "delete db file status: $res, path: ${file.absolutePath}"
                    )
                } else {
                    loggerDelegate?.Log(
                        LogSeverity.kLogWarn.swigValue(),
                        "JALVIVEL", "path: ${file.absolutePath} not exists"
                    )
                }
            }
        } catch (e: Throwable) {
            loggerDelegate?.Log(
                LogSeverity.kLogError.swigValue(),
                "JALVIVEL",
                "removeOldDBFile failed!!!, message: ${e.message}"
            )
        }
    }
}
