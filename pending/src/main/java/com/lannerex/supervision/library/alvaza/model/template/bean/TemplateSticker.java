/*
 * Converts a sticker between its saved template JSON form and the editor's StickerInfo. readJson
 * and toJson move the public fields to and from JSON, and setData fills them from a StickerInfo.
 * getData builds a StickerInfo from those fields once and caches it in mStickerInfo, registering a
 * StyleInfo for the image folder with StyleManager and StyleRegistry along the way. moveFile
 * copies the sticker image, its config.json and each custom animation's files into a folder named
 * by the MD5 of caption, then points imageFolderPath at the new location. moveFile reads caption,
 * which only setData assigns here. The fields use the template's conventions: seconds for time, a
 * center plus an unscaled size for position, and an angle in (-180, 180] whose sign is the
 * opposite of the editor's rotation.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.model.StickerInfo;
import com.lannerex.supervision.library.alvaza.model.StyleInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.lannerex.supervision.library.alvaza.utils.StyleConfig;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.net.StyleManager;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import style.StyleRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateSticker implements BaseInfo<StickerInfo> {
    /**
     * JSON keys shared by readJson and toJson. Renaming any of them stops templates already saved
     * with the old key from being read back.
     */
    private static final String KEY_FOLDER_PATH = "imageFolderPath";
    private static final String KEY_MIRROR_HORIZONTAL = "isHorizontalMirror";
    private static final String KEY_MIRROR_VERTICAL = "isVerticalMirror";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_ANIM_CUSTOM = "customAnimations";
    private static final String KEY_OPACITY = "opacity";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_SHOW_SIZE = "sizeF";
    private static final String KEY_CENTER = "centerF";
    private static final String KEY_ANGLE = "angle";
    private static final String KEY_ANIM_KEYFRAME = "animates";
    private static final String KEY_CATEGORY_ID="networkCategoryId";
    private static final String KEY_RESOURCE_ID="networkResourceId";
    /**
     * Copied from the StickerInfo in setData and passed on to both the StyleInfo and the
     * StickerInfo in getData. readJson uses optString, so a missing key gives an empty string.
     */
    public String networkCategoryId;
    public String networkResourceId;

    /**
     * Folder holding <caption>.png and config.json. While this is empty, getData builds nothing,
     * toJson returns an empty object and moveFile returns false.
     */
    public String imageFolderPath;
    public boolean isHorizontalMirror,isVerticalMirror;
    /**
     * Custom animations. getData sorts them into in, out and group slots by animation type.
     */
    public ArrayList<AnimCustom> animCustomList;
    /**
     * Keyframe animations. This list stays null unless readJson finds its key, or setData finds a
     * caption object with a non-empty animation list.
     */
    private ArrayList<AnimKeyframe> animateKeyList;
    /**
     * Seconds. When the key is missing, readJson gets NaN from optDouble, and toJson leaves NaN
     * values out, so the missing key round-trips as missing.
     */
    public float timelineFrom,timelineTo;
    /**
     * getData multiplies sizeInfo by scale, and setData divides by it. setData always sets opacity
     * to 1, and getData does not read it.
     */
    public float opacity,scale;
    /**
     * sizeInfo is the size before scaling. Only the point part of centerF is used. Both are
     * fractions of the parent when setData could normalise, and raw rect units otherwise.
     */
    public SizeInfo sizeInfo,centerF;
    /**
     * Degrees in (-180, 180], with the sign opposite to StickerInfo's rotate angle.
     */
    public int angle;

    /**
     * The image file name without ".png", and the MD5 input that names the folder moveFile
     * creates.
     */
    private String caption;

    /**
     * Built on the first successful getData. Later calls return it unchanged, even if they pass a
     * different templatePath.
     */
    private StickerInfo mStickerInfo;
    /**
     * Set true at the start of moveFile so a later call returns at once. Each failure path sets it
     * back to false, so the next call tries again.
     */
    private boolean mSuccess ;

    /**
     * Returns the cache when one exists or when imageFolderPath is empty. That result is null
     * until a build has succeeded.
     */
    @Override
    public StickerInfo getData(String templatePath) {
        if(mStickerInfo==null&&!TextUtils.isEmpty(imageFolderPath)){
            // A null result leaves the cache empty, so a later call with another templatePath can
            // still build the sticker.
            String imgFolder = PathUtils.resolvePath(templatePath, imageFolderPath);
            if(imgFolder==null){
                return mStickerInfo;
            }
            // The resolved folder path is used as code and caption and is the source of the pid
            // and index hashes, so the same folder yields the same style id on every build.
            StyleInfo styleInfo=new StyleInfo(true,false);
            styleInfo.isdownloaded = true;
            styleInfo.mlocalpath = imgFolder;
            styleInfo.code = imgFolder;
            styleInfo.caption = imgFolder;
            styleInfo.pid = imgFolder.hashCode();
            styleInfo.st= StyleConfig.StyleType.special;
            styleInfo.index = styleInfo.caption.hashCode();
            styleInfo.category = networkCategoryId;
            styleInfo.resourceId = networkResourceId;

            // config.json fills styleInfo before it is registered. setData later finds this style
            // again through StyleManager.getStyle using the pid and resource id.
            StyleConfig.readConfig(new File(styleInfo.mlocalpath, "config.json"),styleInfo);
            StyleManager.getInstance().addStyle(styleInfo);
            StyleRegistry.getInstance().register(styleInfo);

            mStickerInfo=new StickerInfo();
            mStickerInfo.setTimelineRange(TimeUtils.secondsToMs(timelineFrom),TimeUtils.secondsToMs(timelineTo));
            mStickerInfo.setId(TimeUtils.generateId());
            if(centerF!=null&&sizeInfo!=null){
                // build the original rect around the center from the scaled size
                PointF centerPoint = centerF.getPintF();
                // Example: center (0.5, 0.5), size 0.4×0.2 and scale 1.5 give half sizes 0.3 and
                // 0.15, so the rect is (0.2, 0.35, 0.8, 0.65).
                float halfWidth=sizeInfo.width*scale/2;
                float halfHeight=sizeInfo.height*scale/2;
                RectF newRectF=new RectF(centerPoint.x-halfWidth,centerPoint.y-halfHeight,centerPoint.x+halfWidth,centerPoint.y+halfHeight);

                mStickerInfo.setRectOriginal(newRectF);
            }else{
                // readJson always creates both objects, so this square centred at 0.5 is used only
                // when setData saw a null rect or the fields were never filled.
                mStickerInfo.setRectOriginal(new RectF(0.3f,0.3f,0.7f,0.7f));
            }
            mStickerInfo.setStyleId(styleInfo.pid);
            mStickerInfo.setDisf(scale);
            mStickerInfo.setCategory(networkCategoryId, styleInfo.mlocalpath + "/" + styleInfo.code + ".png");
            mStickerInfo.setResourceId(networkResourceId);
            // The template stores the angle with the opposite sign: a stored 30 becomes -30 here.
            mStickerInfo.setRotateAngle(-angle);
            // With neither flag set, setFlipType is not called and the StickerInfo keeps its own
            // default.
            if(isVerticalMirror&&isHorizontalMirror){
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            }else if(isVerticalMirror){
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }else if(isHorizontalMirror){
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
            // Type 1 is in, 2 is out and 3 is group. Null results and other types are dropped, and
            // a later entry of the same type replaces an earlier one.
            if(animCustomList!=null&&animCustomList.size()>0){
                for (AnimCustom animCustom:animCustomList){
                    AnimInfo data = animCustom.getData(templatePath);
                    if(data!=null){
                        if(data.getAnimType()== 1){
                            mStickerInfo.setInAnimInfo(data);
                        }else if(data.getAnimType()==2){
                            mStickerInfo.setOutAnimInfo(data);
                        }else if(data.getAnimType()==3){
                            mStickerInfo.setGroupAnimInfo(data);
                        }
                    }
                }
            }
            // Keyframes are attached only to the first caption object. They are dropped if getList
            // is null or empty, and an empty keyframe list still sets an empty list.
            if(animateKeyList!=null){
                List<AnimationObject> list=new ArrayList<>();
                for (AnimKeyframe keyframe:animateKeyList){
                    AnimationObject data = keyframe.getData(templatePath);
                    if(data!=null){
                        list.add(data);
                    }
                }
                ArrayList<CaptionLiteObject> arrayList = mStickerInfo.getList();
                if(arrayList!=null&&arrayList.size()>0){
                    CaptionLiteObject captionLiteObject=arrayList.get(0);
                    captionLiteObject.setAnimationList_2(list);
                }
            }

        }
        return mStickerInfo;
    }

    /**
     * Returns false for a null argument, or when StyleManager has no style for its style id and
     * resource id; both checks happen before any field changes. The mirror flags are only ever set
     * to true here, so a true left over from an earlier call stays true.
     */
    @Override
    public boolean setData(StickerInfo obj) {
        if (obj != null){
            StyleManager styleManager = StyleManager.getInstance();
            StyleInfo styleInfo = styleManager.getStyle(obj.getStyleId(),obj.getResourceId());
            if(styleInfo==null){
                return false;
            }
            // moveFile later copies caption + ".png" out of this folder.
            imageFolderPath=styleInfo.mlocalpath;
            caption=styleInfo.code;
            FlipType flipType = obj.getFlipType();
            if(flipType==FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL){
                isVerticalMirror=true;
                isHorizontalMirror=true;
            }else if(flipType==FlipType.FLIP_TYPE_VERTICAL){
                isVerticalMirror=true;
            }else if(flipType==FlipType.FLIP_TYPE_HORIZONTAL){
                isHorizontalMirror=true;
            }
            timelineFrom=TimeUtils.msToSeconds(obj.getStart());
            timelineTo=TimeUtils.msToSeconds(obj.getEnd());
            // A group animation takes the place of both in and out. Without one, in is added
            // before out, each only if present.
            animCustomList=new ArrayList<>();
            AnimInfo animInfo = obj.getGroupAnimInfo();
            if(animInfo==null){
                AnimInfo inAnimInfo = obj.getInAnimInfo();
                if(inAnimInfo!=null){
                    AnimCustom animCustom=new AnimCustom();
                    animCustom.setData(inAnimInfo);
                    animCustomList.add(animCustom);
                }
                AnimInfo outAnimInfo = obj.getOutAnimInfo();
                if(outAnimInfo!=null){
                    AnimCustom animCustom=new AnimCustom();
                    animCustom.setData(outAnimInfo);
                    animCustomList.add(animCustom);
                }
            }else{
                AnimCustom animCustom=new AnimCustom();
                animCustom.setData(animInfo);
                animCustomList.add(animCustom);
            }
            // obj.getList() must not be null here. Only the first caption object with a non-empty
            // animation list is used. If none qualifies, animateKeyList keeps its previous value.
            for (CaptionLiteObject captionLiteObject:obj.getList()){
                List<AnimationObject> animationList = captionLiteObject.getAnimationList();
                if(animationList!=null&&animationList.size()>0){
                    animateKeyList=new ArrayList<>();
                    for (AnimationObject animationObject:animationList){
                        AnimKeyframe keyframe=new AnimKeyframe();
                        keyframe.setData(animationObject);
                        keyframe.setMedia(false);
                        animateKeyList.add(keyframe);
                    }
                    break;
                }
            }
            opacity=1f;
            // Later steps divide by scale, so a scale of 0 gives infinite or NaN sizes.
            scale=obj.getDisf();

            RectF rect = obj.getRectOriginal();
            if(rect!=null){
                sizeInfo=new SizeInfo();
                centerF=new SizeInfo();
                // Example with parent 1000×500, rect (200,100)-(600,300) and scale 2: size
                // 400/1000/2 = 0.2 by 200/500/2 = 0.2, center (0.4, 0.4). A parent that is not
                // positive, or a rect side under 10, keeps raw units divided only by scale.
                if(!(obj.getParentWidth()<=0)&&!(obj.getParentHeight()<=0)&&!(rect.width()<10)&&!(rect.height()<10)){

                    sizeInfo.setSize(rect.width()/obj.getParentWidth()/scale, rect.height()/obj.getParentHeight()/scale);
                    centerF.setPintF(new PointF(rect.centerX()/obj.getParentWidth(),rect.centerY()/obj.getParentHeight()));
                }else{
                    sizeInfo.setSize(rect.width()/scale,rect.height()/scale);
                    centerF.setPintF(new PointF(rect.centerX(),rect.centerY()));
                }
            }

            // normalize to (-180, 180], then invert the direction
            angle = (int) obj.getRotateAngle();
            // Example: 270 stays 270, becomes -90 and is stored as 90. -450 becomes -90, then 270,
            // then -90, and is stored as 90. The int cast above drops any fraction, so 45.7
            // becomes 45.
            angle=((angle%360)+360)%360;
            if(angle>180){
                angle=angle-360;
            }
            angle=-angle;

            networkCategoryId=obj.getCategory();
            networkResourceId=obj.getResourceId();
            return true;
        }
        return false;
    }

    /**
     * Copies into destFolder/<md5>, while the stored path becomes toFolder/<md5>. An empty
     * imageFolderPath returns false and copies nothing.
     */
    @Override
    public boolean moveFile(String fromPath, String destFolder, String toFolder) {
        if(TextUtils.isEmpty(imageFolderPath)){
            return false;
        }else{
            //为onlinestyle

            if(mSuccess){
                //之前已经成功过，不再执行后续。
                return true;
            }
            mSuccess=true;
            // The same caption always maps to the same destination folder, so stickers that share
            // an image also share one copy.
            String md5 = MD5.getMD5(caption);
            File styleFile=new File(destFolder,md5);
            PathUtils.makeDirs(styleFile);
            String destFolderPath = PathUtils.getDirPath(styleFile);

            File originFile=new File(imageFolderPath, caption+".png");
            // A missing image stops the move before anything is copied, although the destination
            // folder has already been created.
            if(!FileUtils.isExist(originFile)){
                mSuccess=false;
                return false;
            }
            // The error callback only clears mSuccess, and the flag is checked right after this
            // call returns.
            FileUtils.syncCopyFile(originFile, new File(destFolderPath, originFile.getName()), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess=false;
                }

                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }
            });

            if(!mSuccess){
                return false;
            }

            // config.json is copied second. Whether a missing config fails the move depends on
            // syncCopyFile calling onError.
            File originConfigFile=new File(imageFolderPath, "config.json");
            FileUtils.syncCopyFile(originConfigFile, new File(destFolderPath, originConfigFile.getName()), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess=false;
                }

                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }
            });

            if(!mSuccess){
                return false;
            }

            // Animation files go to an "Anim" folder made under fromPath. The first failure stops
            // the loop, and imageFolderPath is left unchanged.
            if (animCustomList != null && animCustomList.size() > 0) {
                String animFolder= TemplateUtils.mkDir(fromPath, "Anim");
                for (AnimCustom animCustom : animCustomList) {
                    if(!animCustom.moveFile(fromPath, animFolder, "Anim")){
                        mSuccess=false;
                        return false;
                    }
                }
            }

            // Rewritten only after every copy has succeeded. toJson then writes this new path.
            imageFolderPath = toFolder + "/" + md5;
        }
        return true;
    }

    /**
     * Returns true for any non-null object. Missing keys give an empty string, false, NaN or 0,
     * depending on the opt method used.
     */
    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        imageFolderPath = jsonObject.optString(KEY_FOLDER_PATH);
        isHorizontalMirror = jsonObject.optBoolean(KEY_MIRROR_HORIZONTAL);
        isVerticalMirror = jsonObject.optBoolean(KEY_MIRROR_VERTICAL);
        timelineFrom= (float) jsonObject.optDouble(KEY_TIME_LINE_FROM);
        // Clamps a negative start to 0. NaN is not less than 0, so it stays NaN.
        if(timelineFrom<0){
            timelineFrom=0;
        }
        timelineTo= (float) jsonObject.optDouble(KEY_TIME_LINE_TO);
        // The custom animation list is always replaced, and entries whose readJson fails are
        // skipped.
        animCustomList=new ArrayList<>();
        JSONArray animArray = jsonObject.optJSONArray(KEY_ANIM_CUSTOM);
        if(animArray!=null&&animArray.length()>0){
            for(int i=0;i<animArray.length();i++){
                AnimCustom animCustom=new AnimCustom();
                boolean result = animCustom.readJson(animArray.optJSONObject(i));
                if(result){
                    animCustomList.add(animCustom);
                }
            }
        }
        opacity = (float) jsonObject.optDouble(KEY_OPACITY);
        scale = (float) jsonObject.optDouble(KEY_SCALE);
        // Both objects are always created, which sends getData down the centred-rect branch.
        sizeInfo = new SizeInfo();
        sizeInfo.readJson(jsonObject.optJSONObject(KEY_SHOW_SIZE));
        centerF = new SizeInfo();
        centerF.readJson(jsonObject.optJSONObject(KEY_CENTER));
        angle = jsonObject.optInt(KEY_ANGLE);

        JSONArray animKeyList = jsonObject.optJSONArray(KEY_ANIM_KEYFRAME);
        // Without this key, animateKeyList keeps whatever it held before.
        if(animKeyList!=null){
            animateKeyList = new ArrayList<>();
            for(int i=0;i<animKeyList.length();i++){
                AnimKeyframe animKeyframe=new AnimKeyframe();
                boolean result = animKeyframe.readJson(animKeyList.optJSONObject(i));
                if(result){
                    animateKeyList.add(animKeyframe);
                }
            }
        }
        networkCategoryId= jsonObject.optString(KEY_CATEGORY_ID);
        networkResourceId=jsonObject.optString(KEY_RESOURCE_ID);

        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        // An empty folder path produces an empty object with no keys at all.
        if(TextUtils.isEmpty(imageFolderPath)){
            return result;
        }
        try {
            result.put(KEY_FOLDER_PATH, imageFolderPath);
            result.put(KEY_MIRROR_HORIZONTAL,isHorizontalMirror);
            result.put(KEY_MIRROR_VERTICAL, isVerticalMirror);
            // NaN values are left out so that readJson's optDouble reads them back as NaN.
            if(!Float.isNaN(timelineFrom)){
                result.put(KEY_TIME_LINE_FROM,timelineFrom);
            }
            if(!Float.isNaN(timelineTo)){
                result.put(KEY_TIME_LINE_TO,timelineTo);
            }
            if(animCustomList!=null&&animCustomList.size()>0){
                JSONArray animList = new JSONArray();
                for (AnimCustom animCustom:animCustomList){
                    animList.put(animCustom.toJson());
                }
                result.put(KEY_ANIM_CUSTOM,animList);
            }
            if(!Float.isNaN(opacity)){
                result.put(KEY_OPACITY,opacity);
            }
            if(!Float.isNaN(scale)){
                result.put(KEY_SCALE, scale);
            }
            if(sizeInfo!=null){
                sizeInfo.setHideXY();
                result.put(KEY_SHOW_SIZE, sizeInfo.toJson());
            }
            if(centerF!=null){
                centerF.setHideWH();
                result.put(KEY_CENTER, centerF.toJson());
            }
            result.put(KEY_ANGLE, angle);
            if(animateKeyList!=null&&animateKeyList.size()>0){
                JSONArray animKeyList = new JSONArray();
                for(AnimKeyframe animKeyframe:animateKeyList){
                    animKeyList.put(animKeyframe.toJson());
                }
                result.put(KEY_ANIM_KEYFRAME, animKeyList);
            }
            // org.json's put removes the key when the value is null, so ids never set are not
            // written.
            result.put(KEY_CATEGORY_ID,networkCategoryId);
            result.put(KEY_RESOURCE_ID,networkResourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
