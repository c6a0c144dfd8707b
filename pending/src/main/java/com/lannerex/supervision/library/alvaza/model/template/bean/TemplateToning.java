/*
 * Converts a colour-adjustment filter between its template JSON form and the editor's FilterInfo.
 * readJson and toJson move the tone fields to and from JSON. setData reads them out of the
 * FilterInfo's VisualFilterConfig list, and getData builds an IMediaParamImp-backed FilterInfo
 * once and caches it. Sharpness is kept on the template scale, where the formulas map the editor's
 * 0 to 1 onto -4 to 4. The fields start at neutral values: saturation and contrast 1, everything
 * else 0. There are no files to move.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import com.lannerex.supervision.library.alvaza.model.FilterInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.utils.IMediaParamImp;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.alvaza.models.VisualFilterConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateToning implements BaseInfo<FilterInfo> {

    /**
     * JSON keys shared by readJson and toJson.
     */
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";

    private static final String KEY_FILTER_SHARPNESS = "sharpness";
    private static final String KEY_FILTER_VIGNETTE = "vignette";
    private static final String KEY_FILTER_SATURATION = "saturation";
    private static final String KEY_FILTER_CONTRAST = "contrast";
    private static final String KEY_FILTER_BRIGHTNESS = "brightness";
    private static final String KEY_FILTER_TEMPERATURE = "whiteBalance";
    private static final String KEY_FILTER_TINT = "tint";
    private static final String KEY_FILTER_HIGHLIGHT = "highlight";
    private static final String KEY_FILTER_SHADOW = "shadows";


    /**
     * Seconds. These are NaN when readJson finds no key.
     */
    public float timelineFrom,timelineTo;

    /**
     * Sharpness is on the template scale. A vignette of 0 means getData sets no vignette.
     */
    public float sharpness=0, vignette;

    public float saturation=1,contrast=1,brightness=0,temperature=0,tint=0,highlight=0,shadows=0;

    /**
     * Built on the first getData call and returned by every later call.
     */
    private FilterInfo mFilterInfo;

    /**
     * templatePath is not used, because the filter needs no files.
     */
    @Override
    public FilterInfo getData(String templatePath) {
        if(mFilterInfo==null){
            IMediaParamImp mediaParamImp=new IMediaParamImp();
            mediaParamImp.setBrightness(brightness);
            mediaParamImp.setContrast(contrast);
            mediaParamImp.setSaturation(saturation);
            // Example: template 2 gives (2+4)/8 = 0.75, and -4 gives 0.
            mediaParamImp.setSharpen(sharpness2android(sharpness));
            mediaParamImp.setTemperature(temperature);
            mediaParamImp.setTint(tint);
            mediaParamImp.setHighlight(highlight);
            mediaParamImp.setShadows(shadows);
            // A nonzero vignette is applied together with vignette id -1.
            if(vignette!=0){
                mediaParamImp.setVignette(vignette);
                mediaParamImp.setVignetteId(-1);
            }
            mFilterInfo=new FilterInfo(mediaParamImp, TimeUtils.secondsToMs(timelineFrom), TimeUtils.secondsToMs(timelineTo));
        }
        return mFilterInfo;
    }

    /**
     * Returns false when data or its media params are null. An empty config list keeps the current
     * tone values, and only the timeline is updated.
     */
    @Override
    public boolean setData(FilterInfo data) {
        if (data != null&&data.getMediaParamImp()!=null){
            List<VisualFilterConfig> listConfig = TimeUtils.getFilterConfigs(data.getMediaParamImp());
            if(listConfig.size()>0){
                for (VisualFilterConfig config:listConfig){
                    //遍历list、逐个去对应。
                    if(config.getId()==65553){//暗角值只导出getDefaultValue，特征可忽略
                        vignette=config.getDefaultValue();
                    }else{
                        // Every config other than the vignette one overwrites all the tone fields,
                        // so the last such config in the list wins. Example: editor sharpness 0.75
                        // gives 8*0.75-4 = 2.
                        sharpness = sharpness2Ios(config.getSharpen());
                        saturation = config.getSaturation();
                        contrast = config.getContrast();
                        brightness = config.getBrightness();
                        temperature = config.getTemperature();
                        tint = config.getTint();
                        highlight = config.getHighlights();
                        shadows = config.getShadows();
                    }
                }
            }
            // Converts the FilterInfo's milliseconds to seconds.
            timelineFrom = TimeUtils.millisToSeconds(data.getStartTime());
            timelineTo = TimeUtils.millisToSeconds(data.getEndTime());
            return true;
        }
        return false;
    }

    /**
     * Maps editor sharpness 0 to 1 onto -4 to 4. NaN is treated as 0.5, which gives 0.
     */
    private float sharpness2Ios(float sharpness){
        if(Float.isNaN(sharpness)){
            sharpness=0.5f;
        }
        return 8f*(sharpness)-4f;
    }
    /**
     * Maps -4 to 4 back onto 0 to 1, except that 0 returns 0 directly.
     */
    private float sharpness2android(float sharpness){
        if(sharpness==0){
            return 0;
        }
        return (sharpness+4f)/8f;
    }

    /**
     * The filter has no files to copy, so this always returns true.
     */
    @Override
    public boolean moveFile(String fromFolder, String destFolder, String middleFolder) {

        return true;
    }

    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // Missing timeline keys read as NaN through optDouble. Missing tone keys read as the same
        // neutral defaults the fields start with.
        timelineFrom= (float) jsonObject.optDouble(KEY_TIME_LINE_FROM);
        // Clamps a negative start to 0, while NaN passes through unchanged.
        if(timelineFrom<0){
            timelineFrom=0;
        }
        timelineTo= (float) jsonObject.optDouble(KEY_TIME_LINE_TO);

        sharpness = (float) jsonObject.optDouble(KEY_FILTER_SHARPNESS, 0);
        vignette = (float) jsonObject.optDouble(KEY_FILTER_VIGNETTE, 0);
        saturation = (float) jsonObject.optDouble(KEY_FILTER_SATURATION, 1);
        contrast = (float) jsonObject.optDouble(KEY_FILTER_CONTRAST, 1);
        brightness = (float) jsonObject.optDouble(KEY_FILTER_BRIGHTNESS, 0);
        temperature = (float) jsonObject.optDouble(KEY_FILTER_TEMPERATURE, 0);
        tint = (float) jsonObject.optDouble(KEY_FILTER_TINT, 0);
        highlight = (float) jsonObject.optDouble(KEY_FILTER_HIGHLIGHT, 0);
        shadows = (float) jsonObject.optDouble(KEY_FILTER_SHADOW, 0);
        return true;
    }

    /**
     * org.json rejects NaN values, so NaN tone fields are written as their neutral defaults, and a
     * NaN timeline is left out.
     */
    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            if(!Float.isNaN(timelineFrom)){
                result.put(KEY_TIME_LINE_FROM,timelineFrom);
            }
            if(!Float.isNaN(timelineTo)){
                result.put(KEY_TIME_LINE_TO,timelineTo);
            }

            result.put(KEY_FILTER_VIGNETTE, Float.isNaN(vignette)?0:vignette);
            result.put(KEY_FILTER_SHARPNESS, Float.isNaN(sharpness)?0:sharpness);
            result.put(KEY_FILTER_SATURATION, Float.isNaN(saturation)?1:saturation);
            result.put(KEY_FILTER_CONTRAST, Float.isNaN(contrast)?1:contrast);
            result.put(KEY_FILTER_BRIGHTNESS, Float.isNaN(brightness)?0:brightness);
            result.put(KEY_FILTER_TEMPERATURE, Float.isNaN(temperature)?0:temperature);
            result.put(KEY_FILTER_TINT, Float.isNaN(tint)?0:tint);
            result.put(KEY_FILTER_HIGHLIGHT, Float.isNaN(highlight)?0:highlight);
            result.put(KEY_FILTER_SHADOW, Float.isNaN(shadows)?0:shadows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
