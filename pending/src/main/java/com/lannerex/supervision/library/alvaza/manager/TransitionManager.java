/*
 * Turns TransitionInfo entries into Transition objects and caches the filter ids that registration
 * gives to json and glsl transition files, keyed by MD5.getMD5 of the file path or URL.
 * initialize(Context) empties the cache and pre-registers every json or glsl entry from
 * TransitionRepository. fixTransition checks the cache first and registers on a miss; otherwise it
 * maps jpg files, built-in names or the entry's own type to a TransitionType. recoverTransition
 * uses a Transition's tag to give it back a filter id. One cache, held by the singleton, serves
 * all of these calls.
 */
package com.lannerex.supervision.library.alvaza.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.model.TransitionInfo;
import com.lannerex.supervision.library.alvaza.model.TransitionTagInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.alvaza.base.http.MD5;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import repository.TransitionRepository;

/**
 * 转场滤镜管理类
 *
 */
public class TransitionManager {

    /**
     * The only context this singleton keeps is the application context assigned in
     * initialize(Context).
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile TransitionManager instance;
    /**
     * Keys are MD5.getMD5 strings of paths, never raw paths. add refuses id 0 and empty or "null"
     * paths, and recycle empties the map.
     */
    private final HashMap<String, Integer> filterIds = new HashMap<>();
    private Context appContext;

    /**
     * Passes transitionId 0, which becomes the tag's data id.
     */
    public Transition fixTransition(Context context, TransitionInfo transitionInfo) {
        return fixTransition(context, transitionInfo, 0);
    }

    /**
     * recycle runs first, so ids cached by an earlier run are dropped before the repository list
     * is registered again. Entries that are not json or glsl are left to fixTransition.
     */
    public void initialize(Context context) {
        recycle();
        appContext = context.getApplicationContext();
        List<TransitionInfo> transitionInfoList = TransitionRepository.getInstance().getTransitionList();

        if (transitionInfoList != null && transitionInfoList.size() > 0) {
            int size = transitionInfoList.size();
            for (int i = 0; i < size; i++) {
                TransitionInfo info = transitionInfoList.get(i);
                if (info.isJson() || info.isGlsl()) {
                    if (initialize(info)) {
                        add(info.getFile(), info.getCoreFilterId());
                    }
                }
            }
        }
    }

    public Transition fixTransition(Context context, @NonNull TransitionInfo transitionInfo, int transitionId) {
        TransitionType tt = null;
        TransitionTagInfo tagInfo = new TransitionTagInfo();
        tagInfo.setSortId(transitionInfo.getCategory());
        tagInfo.setResourceId(transitionInfo.getResourceId());
        tagInfo.setDataId(transitionId);
        // This overwrites any id already on the info with the cached one, or with -1 on a miss.
        transitionInfo.setCoreFilterId(getFilterId(transitionInfo.getFile()));
        if (transitionInfo.isJson() || transitionInfo.isGlsl()) {
            if (transitionInfo.getCoreFilterId() == -1) {
                initialize(transitionInfo);
                add(transitionInfo.getFile(), transitionInfo.getCoreFilterId());
            }
        } else if (transitionInfo.isJpg()) {
            tt = TransitionType.TRANSITION_GRAY;
        } else if (transitionInfo.isBuiltIn()) {
            String name = transitionInfo.getUrl();
            if (name == null)
                name = transitionInfo.getName();
            if (name != null) {
                if (name.equals(context.getString(R.string.none))) {
                    tt = TransitionType.TRANSITION_NULL;
                } else if (name.equals(context.getString(R.string.show_style_item_recovery)) || name.equals(context.getString(R.string.show_style_item_recovery_2))) {
                    tt = TransitionType.TRANSITION_OVERLAP;
                } else if (name.equals(context.getString(R.string.show_style_item_to_up))) {
                    tt = TransitionType.TRANSITION_TO_UP;
                } else if (name.equals(context.getString(R.string.show_style_item_to_down))) {
                    tt = TransitionType.TRANSITION_TO_DOWN;
                } else if (name.equals(context.getString(R.string.show_style_item_to_left))) {
                    tt = TransitionType.TRANSITION_TO_LEFT;
                } else if (name.equals(context.getString(R.string.show_style_item_to_right))) {
                    tt = TransitionType.TRANSITION_TO_RIGHT;
                } else if (name.equals(context.getString(R.string.show_style_item_flash_white))) {
                    tt = TransitionType.TRANSITION_BLINK_WHITE;
                } else if (name.equals(context.getString(R.string.show_style_item_flash_black))) {
                    tt = TransitionType.TRANSITION_BLINK_BLACK;
                }
            }
        } else {
            // An unrecognised file kind returns at once, so this error transition gets no tag and
            // no title.
            Transition transition = new Transition(TransitionType.TRANSITION_NULL);
            transition.setIsError(true);
            return transition;
        }
        Transition trans;
        // The gray case is checked first, so a jpg uses its local path even if a filter id happens
        // to be cached for it.
        if (tt == TransitionType.TRANSITION_GRAY) {
            trans = new Transition(tt, transitionInfo.getLocalPath());
        } else if (transitionInfo.getCoreFilterId() != -1) {
            trans = new Transition(transitionInfo.getCoreFilterId());
        } else {
            // For example, a json whose registration returned -3 has filter id -1 and tt null, so
            // it becomes TransitionType.values()[3].
            if (tt == null || tt == TransitionType.TRANSITION_NULL) {
                tt = transitionInfo.getType();
                if (tt == null)
                    tt = TransitionType.TRANSITION_NULL;
            }
            trans = new Transition(tt);
        }
        // The path, file and file type are stored in the tag so that recoverTransition can resolve
        // the transition again later.
        tagInfo.setPath(transitionInfo.getLocalPath());
        tagInfo.setUrl(transitionInfo.getFile());
        tagInfo.setType(transitionInfo.getFileType());
        trans.setTag(tagInfo);
        trans.setTitle(transitionInfo.getName());
        return trans;
    }

    /**
     * Returns true for a positive filter id, which is also cached, or for a negative result whose
     * absolute value indexes TransitionType.values(); -2, for example, sets values()[2]. A result
     * of 0, or a negative one out of range, returns false and leaves the info unchanged.
     */
    public boolean initialize(TransitionInfo info) {
        // 负值表示内置转场类型的序号，正值表示注册得到的filterId
        int ou = TemplateUtils.registeredTransition(info.getLocalPath());
        if (ou < 0) {
            if (Math.abs(ou) >= 0 && Math.abs(ou) < TransitionType.values().length) {
                info.setType(TransitionType.values()[Math.abs(ou)]);
                return true;
            }
        } else if (ou > 0) {
            int fid = ou;
            info.setCoreFilterId(fid);
            add(info.getFile(), info.getCoreFilterId());
            return true;
        }
        return false;
    }

    private TransitionManager() {

    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static TransitionManager getInstance() {
        if (instance == null) {
            synchronized (TransitionManager.class) {
                if (instance == null)
                    instance = new TransitionManager();
            }
        }
        return instance;
    }


    /**
     * 添加新的filter
     */
    public void add(String path, int filterId) {
        // A filterId of 0 counts as "no filter", so it is never cached.
        if (filterId != 0 && !TextUtils.isEmpty(path) && !"null".equals(path)) {
            String key = MD5.getMD5(path);
            filterIds.put(key, filterId);
        }
    }

    /**
     * 获取filterId
     *
     * @param path 文件路径或URL
     */
    public int getFilterId(String path) {
        // -1 means the path is not cached; a cached null value also gives -1.
        int id = -1;
        if (!TextUtils.isEmpty(path) && !"null".equals(path)) {

            String key = MD5.getMD5(path);
            for (Map.Entry<String, Integer> entry : filterIds.entrySet()) {
                if (entry.getKey().equals(key)) {
                    Integer fid = entry.getValue();
                    if (fid != null)
                        id = fid.intValue();
                    break;
                }
            }
        }
        return id;
    }

    /**
     * 恢复filterId
     */
    public void recoverTransition(Context context, Transition mTransition) {
        // A null transition, or a tag that is neither a String nor a TransitionTagInfo, leaves the
        // transition unchanged.
        if (mTransition != null) {
            Object tag = mTransition.getTag();
            if (tag instanceof String) {
                String path = (String) tag;
                int fid = getFilterId(path);
                if (fid == -1) {
                    // On a miss, only String tags that start with "asset" in any letter case are
                    // rebuilt; other paths keep their current filter id.
                    if (path.toLowerCase(Locale.getDefault()).startsWith("asset")) {// assets
                        TransitionInfo info = new TransitionInfo(path, null, "transition", path, 0L);

                        mTransition.setFilterId(fixTransition(context, info).getFilterId());
                    }

                } else {
                    mTransition.setFilterId(fid);
                }
            } else if (tag instanceof TransitionTagInfo) {
                TransitionTagInfo ti = (TransitionTagInfo) tag;
                String path = ti.getPath();
                String url = ti.getUrl();
                int fid = -1;
                // The lookup uses the URL, which fixTransition stored as the file, and not the
                // local path.
                fid = getFilterId(url);
                if (fid == -1) {
                    // fixTransition registers the file on a miss, which also fills the cache for
                    // later lookups.
                    TransitionInfo info = new TransitionInfo(url, null, mTransition.getTitle(), path, 0L);
                    fid = fixTransition(context, info).getFilterId();
                    if (fid == -1) {
                        // A result still at -1 means no filter could be registered, so the
                        // transition's own type decides what is restored.
                        TransitionType type = mTransition.getType();
                        if (type == TransitionType.TRANSITION_GRAY) {
                            mTransition.setGrayAlphaPath(ti.getPath());
                        } else if (type == TransitionType.TRANSITION_CUSTOM_FILTER_ID) {
                            // Same sign rule as initialize(TransitionInfo): a negative result
                            // changes the type, a positive one sets the filter id, and 0 changes
                            // nothing.
                            int ou = TemplateUtils.registeredTransition(ti.getPath());
                            if (ou < 0) {
                                if (Math.abs(ou) >= 0 && Math.abs(ou) < TransitionType.values().length)
                                    mTransition.setType(TransitionType.values()[Math.abs(ou)]);
                            } else if (ou > 0) {
                                int mfid = ou;
                                mTransition.setFilterId(mfid);
                            }
                        }

                    } else {
                        mTransition.setFilterId(fid);
                    }

                } else {
                    mTransition.setFilterId(fid);
                }

            }
        }
    }


    /**
     * Only the cache is cleared; Transition objects keep the filter ids they were given earlier.
     */
    public void recycle() {
        filterIds.clear();
    }

}
