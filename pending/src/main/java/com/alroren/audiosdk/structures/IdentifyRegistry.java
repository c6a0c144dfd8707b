/*
 * Maps an item's class to an identify code and that code to an IdentifyRule, so findRule resolves
 * an item's rule in two map lookups. The single instance fills both maps in its constructor: rules
 * first, then class mappings.
 */
package com.alroren.audiosdk.structures;

import com.alroren.audiosdk.enums.SAMICoreDataType;
import com.alroren.audiosdk.enums.SAMICoreIdentify;

import java.util.HashMap;
import java.util.Map;

public class IdentifyRegistry {
    private Map<Integer, IdentifyRule> identifyRules = new HashMap<>();
    private Map<Class, Integer> identifierByClass = new HashMap<>();
    
    /**
     * The JVM initializes this holder class once, on the first getInstance call, and that builds
     * the shared registry.
     */
    private static class InstanceHolder {
        private static final IdentifyRegistry instance = new IdentifyRegistry();
    }
    
    public static IdentifyRegistry getInstance() {
        return InstanceHolder.instance;
    }
    
    private IdentifyRegistry() {
        registerDefaultRules();
        registerClassMappings();
    }
    
    private void registerDefaultRules() {
        IdentifyRule speechToSongRule = new IdentifyRule();
        speechToSongRule.identify = SAMICoreIdentify.SAMICoreIdentify_SpeechToSong_Online;
        // propertyId and secondaryPropertyId stay null in this rule.
        speechToSongRule.dataType = SAMICoreDataType.SAMICoreDataType_String;
        identifyRules.put(SAMICoreIdentify.SAMICoreIdentify_SpeechToSong_Online.getValue(), speechToSongRule);
    }
    
    private void registerClassMappings() {
        identifierByClass.put(SpeechToSongItem.class,
            SAMICoreIdentify.SAMICoreIdentify_SpeechToSong_Online.getValue());
    }
    
    public IdentifyRule findRule(BaseItem baseItem) {
        if (baseItem instanceof SpeechToSongItem) {
            SpeechToSongItem item = (SpeechToSongItem) baseItem;
            Class itemClass = item.getClass();
            // Uses the runtime class, so a subclass of SpeechToSongItem finds no mapping, and the
            // null code then makes the rule lookup return null.
            Integer identifyCode = identifierByClass.get(itemClass);
            return identifyRules.get(identifyCode);
        }
        return null;
    }
}
