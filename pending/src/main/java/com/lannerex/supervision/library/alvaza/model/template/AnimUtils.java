/*
 * Builds animation entries from fixed tables of seven entry animations and seven exit animations,
 * each with a name, cover image, resource id and download URL. getOld2Anim takes a 1-based
 * position and a direction flag, reads the matching row from the chosen tables and wraps it in an
 * AnimInfo. It then tags the entry with a category and resource id, computes its local file path
 * through PathUtils and sets the downloaded flag by checking whether that file exists. The tables
 * are never changed, so each call with the same arguments rebuilds the same entry.
 */
package com.lannerex.supervision.library.alvaza.model.template;

import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;

public class AnimUtils {
    /**
     * Category ids passed as the first argument of setNetworkId: inCategoryId for entry animations
     * and outCategoryId for exit animations.
     */
    private static final String inCategoryId = "16112384";
    private static final String outCategoryId = "77465977";
    /**
     * The four in-arrays are parallel: position i of inName, inResourceId, inCover and inFile
     * together describe one animation, so reordering or resizing one array without the others
     * mismatches names, ids, covers and files.
     */
    private static final String[] inName = {
            "向左滑动",
            "向右滑动",
            "向上滑动",
            "向下滑动",
            "放大",
            "向右擦除",
            "渐显"
    };
    private static final String[] inResourceId = {
            "1012181",
            "1012179",
            "1012175",
            "1012177",
            "1012185",
            "1012178",
            "1012188"
    };

    /**
     * Cover image URL for each entry animation, passed as the second AnimInfo constructor
     * argument.
     */
    private static final String[] inCover = {
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534176078/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534172476/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534179996/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534173530/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534181105/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534171729/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534187987/cover.gif"
    };
    /**
     * Download URL for each entry animation, passed as the fourth AnimInfo constructor argument;
     * the local path is later derived from the URL the AnimInfo reports.
     */
    private static final String[] inFile = {
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012181&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=33407581&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534176078/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012179&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=52939173&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534172476/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012175&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=10175951&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534179996/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012177&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=38164275&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534173530/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012185&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=72819341&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534181105/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012178&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=34628563&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534171729/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012188&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=96292701&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534187987/file.zip"
    };
    /**
     * The four out-arrays mirror the in-arrays position by position and must keep the same length
     * of seven, because the bounds check in getOld2Anim tests only inCover.length for both
     * directions.
     */
    private static final String[] outName = {
            "向左滑动",
            "向右滑动",
            "向上滑动",
            "向下滑动",
            "缩小",
            "向右擦除",
            "渐隐"
    };
    private static final String[] outResourceId = {
            "1012199",
            "1012197",
            "1012193",
            "1012195",
            "1012206",
            "1012196",
            "1012205"
    };

    private static final String[] outCover = {
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534196531/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534195796/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534186960/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534191527/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534207733/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534196896/cover.gif",
            "http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534207873/cover.gif"
    };

    private static final String[] outFile = {
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012199&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=84843836&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534196531/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012197&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=97872560&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534195796/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012193&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=64594698&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534186960/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012195&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=51259860&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534191527/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012206&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=68732853&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534207733/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012196&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=15484572&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534196896/file.zip",
            "http://downloads.example/filemanage/file/getDownloadCount?fid=1012205&type=ani_subtitle&appkey=YOUR_APP_KEY&ufid=99772304&file=http://files.example/filemanage/6ecb39f1c12f1a35/ani_subtitle/16288534207873/file.zip"
    };


    /**
     * Returns null when index is zero, negative or above seven, so callers must handle a null
     * result; otherwise it returns a new AnimInfo on each call.
     */
    public static AnimInfo getOld2Anim(int index, boolean isIn) {
        AnimInfo animInfo = null;
        // Only inCover's length is checked, which also covers the out-arrays only while every
        // table has the same length.
        if (index > 0 && index <= inCover.length) {
            // Converts the 1-based argument to an array position, for example index 3 with isIn
            // true reads position 2, giving resource id "1012175" under inCategoryId.
            --index;

            if (isIn) {
                animInfo = new AnimInfo(inName[index], inCover[index], 1, inFile[index]);
                animInfo.setNetworkId(inCategoryId, inResourceId[index]);
            } else {
                animInfo = new AnimInfo(outName[index], outCover[index], 1, outFile[index]);
                animInfo.setNetworkId(outCategoryId, outResourceId[index]);
            }

            // The path comes from the URL the AnimInfo reports, and the downloaded flag reflects
            // whether that file is on disk at the moment of this call; later downloads or
            // deletions are not picked up.
            String file = PathUtils.getLocalPath(animInfo.getInternetFile());
            animInfo.setLocalFilePath(file);
            animInfo.setDownloaded(FileUtils.isExist(file));
        }
        return animInfo;
    }

}
